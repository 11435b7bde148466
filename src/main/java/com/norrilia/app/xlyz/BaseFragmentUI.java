/*
 * Base for fragment activities that share a header with a title, left and right buttons and an
 * optional search button. Before creation and on every resume it pushes the stored language and
 * location into OkGo's common request parameters, so later requests carry current values. Clicks
 * on views registered here go through one debounced onClick, which opens the navigation menu,
 * opens the goods search screen, or calls the click hook that subclasses override. initMenuDlg
 * must run after the layout is set and before showNav.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.norrilia.app.xlyz.dlg.NavListMenuDlg;
import com.orhanobut.hawk.Hawk;

public class BaseFragmentUI extends FragmentActivity implements View.OnClickListener {
    /**
     * This starts at construction time, so clicks in the first 600 ms of the activity's life are
     * also dropped.
     */
    long lastClickTime = System.currentTimeMillis();
    private NavListMenuDlg mNavMenuDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language defaults to zh and each coordinate defaults to 0 when nothing is stored; the
        // values are sent as strings.
        String tname = Hawk.get("lang.key", "zh");
        double latItude = Hawk.get("latItude", 0d);
        double longItude = Hawk.get("longItude", 0d);
        HttpParams httpParams = new HttpParams();
        httpParams.put("langTname", tname, true);
        httpParams.put("latItude", String.valueOf(latItude), true);
        httpParams.put("longItude", String.valueOf(longItude), true);
        // This is set before super.onCreate, so anything started during that call already carries
        // these parameters.
        OkGo.getInstance().addCommonParams(httpParams);
        super.onCreate(savedInstanceState);
    }


    public void initMenuDlg() {
        initMenuDlg(R.id.btn_right);
        View v = findViewById(R.id.btn_search);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    public void initMenuDlg(int btnResId) {
        mNavMenuDlg = new NavListMenuDlg(this) {
            @Override
            public void back() {
                BaseFragmentUI.this.finish();
            }
        };

        // Clicks on the given button go to onClick, where only R.id.btn_right opens the menu; any
        // other id falls through to click.
        findViewById(btnResId).setOnClickListener(this);
    }

    public void showNav() {
        mNavMenuDlg.show();
    }

    /**
     * Each setTitle overload also writes to the header's lab_title view, so the layout must
     * contain that view.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(title);
    }

    public void setTitle(int title) {
        super.setTitle(title);
        TextView mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(title);
    }

    public void setTitle(CharSequence title, int color) {
        super.setTitle(title);
        TextView mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(title);
        mTitle.setTextColor(color);
    }

    public void setTitle(int title, int color) {
        super.setTitle(title);
        TextView mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(title);
        mTitle.setTextColor(color);
    }

    public void setHeaderBg(int color) {
        findViewById(R.id.header_container).setBackgroundColor(color);
    }

    public void hideLeft() {
        findViewById(R.id.btn_left).setVisibility(View.INVISIBLE);
    }

    public void hideRight() {
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // For example, a click at 1000 ms passes, and one at 1500 ms is dropped without moving
        // lastClickTime. A click at 1700 ms then passes again.
        long l = System.currentTimeMillis();
        // ignore clicks that follow each other within 600 ms
        if ((l - this.lastClickTime) < 600L) {
            return;
        }
        this.lastClickTime = l;

        switch (v.getId()) {
            case R.id.btn_right:
                onBtnRightClick();
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, GoodsSearchUI.class));
                break;
            default:
                click(v);
                break;
        }
    }

    protected void click(View v) {
    }

    public void onBtnRightClick() {
        showNav();
    }

    AlertDialog locDlg;

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    public final boolean isOPen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public static void gotoLocServiceSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the onCreate step, so the parameters pick up language or location stored
        // while this screen was in the background.
        String tname = Hawk.get("lang.key", "zh");
        double latItude = Hawk.get("latItude", 0d);
        double longItude = Hawk.get("longItude", 0d);
        HttpParams httpParams = new HttpParams();
        httpParams.put("langTname", tname, true);
        httpParams.put("latItude", String.valueOf(latItude), true);
        httpParams.put("longItude", String.valueOf(longItude), true);
        OkGo.getInstance().addCommonParams(httpParams);
    }
}
