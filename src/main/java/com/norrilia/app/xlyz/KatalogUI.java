/*
 * Lists catalog sections for a destination taken from the "badge" extra. The badge is split into a
 * type and a code and posted to the katalog endpoint, and the returned sections fill
 * KatalogAdapter. Each row shows a section title and its stories, each story preceded by a thin
 * divider, plus a "more" link. Data objects travel as view tags, so the title opens CityLine2UI,
 * "more" opens StoriesUI, and a story opens StoryInfoUI.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.KataLog;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.RecNategsBDestCode;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.KataLogModel;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.framework.utils.Utils;
import com.wl.net.manmager.RetrofitManager;

public class KatalogUI extends BaseUI {
    ListView mListView;
    KatalogAdapter mAdapter;
    String destType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_katalog);
        initMenuDlg();
        setTitle(R.string.title_katalog, Color.WHITE);
        setHeaderBg(Color.BLACK);

        mListView = (ListView) findViewById(R.id.list);

        String badge = this.getIntent().getStringExtra("badge");
        // The first character is the type and everything from index 2 on is the code, while index
        // 1 is dropped. For example, "3-X9" gives "3" and "X9". A badge shorter than two
        // characters throws here.
        destType = badge.substring(0, 1);
        String destCode = badge.substring(2);

        mAdapter = new KatalogAdapter(this);
        mListView.setAdapter(mAdapter);
        PostRequest pr = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/storyrela/katalog.json")
                .params("destCode", destCode)
                .params("destType", destType)
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1");
        pr.execute(new ObjCallback<KataLogModel>(KataLogModel.class) {
            @Override
            public void onSuccess(KataLogModel resp) {
                if (resp.data != null) {
                    // The returned sections replace the adapter's contents; a null list leaves it
                    // unchanged.
                    mAdapter.notifyDataSetChanged(resp.data);
                }
            }
        });
    }

    class KatalogAdapter extends FastBaseAdapter<KataLog>
            implements View.OnClickListener {
        /**
         * Full-width, 0.5dp-high params shared by every divider line.
         */
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dip2px(KatalogUI.this.getBaseContext(), 0.5f));

        public KatalogAdapter(Context context) {
            // The adapter starts with no items until the request returns.
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled, and the holder is created and bound only when a new view is
            // inflated.
            if (convertView == null) {
                convertView = inflate(R.layout.item_katalog, parent);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            KataLog kataLog = (KataLog) getItem(position);
            holder.mTitle.setText(kataLog.scspdestName);
            // Tags are reset on every call so a recycled row's title and "more" link point at the
            // current section.
            holder.mTitle.setTag(kataLog);
            holder.mMore.setTag(kataLog);

            // The story list is rebuilt from scratch; otherwise a recycled row would keep the
            // previous section's stories.
            holder.mKatas.removeAllViews();
            if (kataLog.recNategsBDestCode != null) {
                for (RecNategsBDestCode kata : kataLog.recNategsBDestCode) {
                    View mChild = inflate(R.layout.item_kata, null);
                    mChild.setTag(kata);
                    ((TextView) mChild.findViewById(R.id.item_title)).setText(kata.destinationTitle);

                    // A divider is added before each story, so the first story also has a line
                    // above it.
                    View line = new View(KatalogUI.this.getBaseContext());
                    line.setBackgroundColor(0xFFEEEEEE);
                    holder.mKatas.addView(line, mParams);
                    holder.mKatas.addView(mChild);
                    // The adapter handles story clicks itself, reading the RecNategsBDestCode back
                    // from the tag.
                    mChild.setOnClickListener(this);
                }
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            //跳转到故事详情
            RecNategsBDestCode kata = (RecNategsBDestCode) v.getTag();
            // Builds an online Store from the story's path and id for StoryInfoUI.
            Store store = new Store();
            store.isOffline = false;
            store.destPath = kata.destPath;
            store.stroyId = kata.stroyId;
            KatalogUI.this.startActivity(StoryInfoUI.newIntent(store));
        }

        class ViewHolder {
            @Bind(R.id.item_title)
            TextView mTitle;
            @Bind(R.id.katas)
            LinearLayout mKatas;
            @Bind(R.id.go_more)
            View mMore;

            @OnClick(R.id.item_title)
            void goD(View v) {
                // The tag is the section set in getView, and its code and name become the
                // SSDestScsp passed as "dest".
                KataLog kataLog = (KataLog) v.getTag();
                SSDestScsp sd = new SSDestScsp();
                sd.scspdestCode = kataLog.scspdestCode;
                sd.scspdestName = kataLog.scspdestName;
                KatalogUI.this.startActivity(new Intent(getContext(), CityLine2UI.class).putExtra("dest", sd));
            }

            @OnClick(R.id.go_more)
            void goMore(View v) {
                //跳转到故事列表
                KataLog kataLog = (KataLog) v.getTag();
                NatDest nd = new NatDest();
                // The section code is sent as natestCode, with the section name as the StoriesUI
                // title.
                nd.natestCode = kataLog.scspdestCode;
                nd.ncType = 4;
                KatalogUI.this.startActivity(new Intent(getContext(), StoriesUI.class).putExtra("storyName", kataLog.scspdestName).putExtra("item.data", nd));
            }
        }
    }
}
