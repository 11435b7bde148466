/*
 * Home screen that lists destinations grouped by continent and routes taps to city screens.
 * onCreate binds mNates through Butter Knife, asks for an app upgrade check and registers the
 * stored language and coordinates as OkGo common parameters. It then posts the home-page request,
 * may open a city screen named by the intent's level and destCode extras, and calls init, which
 * sets up the header and menu and posts the same request. Each successful response rebuilds mNates
 * through init(List), one section per continent with a GridView of nations. Taps on a nation reach
 * onItemClick, which opens a level-one or level-two city screen depending on its ncType.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.Nate;
import com.norrilia.app.xlyz.entity.SSDest;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.model.NateModel;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.beta.Beta;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.net.manmager.RetrofitManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainUI extends BaseUI implements AdapterView.OnItemClickListener {

    @Bind(R.id.nates)
    LinearLayout mNates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        setHeaderBg(Color.WHITE);
        // Must run after setContentView so that R.id.nates can be found.
        ButterKnife.bind(this);

        ((ImageView) findViewById(R.id.btn_right)).setImageResource(R.drawable.icon_more);
        ((ImageView) findViewById(R.id.btn_search)).setImageResource(R.drawable.icon_serach);

        // 更新
        Beta.checkUpgrade(false, false);

        // The stored language defaults to zh and the coordinates to 0.0 when nothing has been
        // saved; the coordinates are sent as strings, so 0.0 becomes "0.0".
        String tname = Hawk.get("lang.key", "zh");
        double latItude = Hawk.get("latItude", 0.0);
        double longItude = Hawk.get("longItude", 0.0);
        HttpParams httpParams = new HttpParams();
        httpParams.put("langTname", tname, true);
        httpParams.put("latItude", String.valueOf(latItude), true);
        httpParams.put("longItude", String.valueOf(longItude), true);
        // The params are added to the global OkGo instance, so every later OkGo request in the app
        // carries them, not only this screen's.
        OkGo.getInstance()
                .addCommonParams(httpParams);

        PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/homepages/homepageinfo.json")
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1");
        request.execute(new ObjCallback<NateModel>(NateModel.class) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable String content, @Nullable Exception exception) {
                super.onAfter(content, exception);
                hiddenLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                hiddenLoadingDialog();
            }

            @Override
            public void onSuccess(NateModel resp) {
                // A null or not-ok response leaves the current list unchanged.
                if (resp != null && resp.isOk()) {
                    init(resp.data);
                }
            }
        });

        // Launch extras may name a destination directly: level 1 opens CityLine1UI with an SSDest
        // and level 2 opens CityLine2UI with an SSDestScsp, both with an empty name. Any other
        // level, or no level, opens nothing.
        String level = getIntent().getStringExtra("level");
        if (level != null) {
            String destCode = getIntent().getStringExtra("destCode");
            if ("1".equals(level)) {
                SSDest dest = new SSDest();
                dest.ssdestCode = destCode;
                dest.ssdestName = "";
                startActivity(new Intent(this, CityLine1UI.class).putExtra("dest", dest));
            } else if ("2".equals(level)) {
                SSDestScsp destScsp = new SSDestScsp();

                destScsp.scspdestName = "";
                destScsp.scspdestCode = destCode;
                startActivity(new Intent(this, CityLine2UI.class).putExtra("dest", destScsp));
            }
        }

        // Runs after any redirect, so the home page still loads behind the started screen.
        init();
    }

    /**
     * A reused instance reruns init to refresh the header, menu and list; the level extras are
     * read only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    /**
     * Sets the home title, hides the left header button and calls initMenuDlg, then fetches the
     * home page with the same params as onCreate. The loading dialog is shown in onBefore and
     * hidden in both onAfter and onError.
     */
    void init() {
        setTitle(getString(R.string.title_home), 0xff2c2b2c);
        hideLeft();
        initMenuDlg();

        PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/homepages/homepageinfo.json")
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1");
        request.execute(new ObjCallback<NateModel>(NateModel.class) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable String content, @Nullable Exception exception) {
                super.onAfter(content, exception);
                hiddenLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                hiddenLoadingDialog();
            }

            @Override
            public void onSuccess(NateModel resp) {
                if (resp != null && resp.isOk()) {
                    init(resp.data);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateMemu runs on every resume, including the first one after onCreate.
        updateMemu();
    }

    /**
     * Rebuilds from scratch: removeAllViews stops repeated responses from stacking duplicate
     * sections, and an empty list leaves the container empty. Each section is inflated with a null
     * parent and gets its continent name and a grid adapter over twolevelinfo. All sections share
     * this activity as item click listener.
     */
    void init(List<Nate> nates) {
        mNates.removeAllViews();
        for (Nate nate : nates) {
            View item = getLayoutInflater().inflate(R.layout.item_main_nate, null);

            TextView mName = (TextView) item.findViewById(R.id.name);
            mName.setText(nate.continentName);

            GridView mNations = (GridView) item.findViewById(R.id.nations);
            mNations.setOnItemClickListener(this);
            mNations.setAdapter(new NationAdapter(this, nate.twolevelinfo));
            mNates.addView(item);
        }
    }

    @Override
    protected void click(View v) {
        // Every click routed here opens search, whichever view was pressed.
        startActivity(new Intent(this, GoodsSearchUI.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every grid using this listener gets a NationAdapter in init, so the cast holds. ncType 1
        // opens CityLeve1UI and any other value opens CityLeve2UI, each receiving the NatDest
        // under item.data.
        NatDest dest = ((NationAdapter) parent.getAdapter()).getItem(position);
        if (dest.ncType == 1) {
            startActivity(new Intent(this, CityLeve1UI.class).putExtra("item.data", dest));
        } else {
            startActivity(new Intent(this, CityLeve2UI.class).putExtra("item.data", dest));
        }
    }


    /**
     * Grid adapter over one continent's nations; each cell shows only the nation name.
     */
    static class NationAdapter extends FastBaseAdapter<NatDest> {
        NationAdapter(Context mContext, List<NatDest> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given and inflates only when convertView is null.
            if (convertView == null) {
                convertView = inflate(R.layout.item_home_nation, parent);
            }
            NatDest dest = getItem(position);

            TextView nation = (TextView) convertView.findViewById(R.id.nation);
            nation.setText(dest.natdestName);
            return convertView;
        }
    }
}
