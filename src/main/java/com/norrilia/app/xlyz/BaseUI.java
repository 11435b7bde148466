/*
 * Base for AppCompat activities. It registers each one with MyApp, keeps OkGo's common language
 * and location parameters current, and provides the shared header helpers, navigation menu and
 * debounced click routing. It also owns a loading dialog driven through a Handler: message 1 shows
 * the dialog after a 200 ms delay and message 0 hides it. The type parameter T is the item passed
 * through checkWifiAndCallback to clickCallback, which asks the user before continuing when the
 * device is not on Wi-Fi.
 */
package com.norrilia.app.xlyz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.norrilia.app.xlyz.dlg.NavListMenuDlg;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.MyApp;
import com.wl.android.utils.LoadingDialog;

public class BaseUI<T> extends AppCompatActivity implements View.OnClickListener {
    /**
     * This starts at construction time, so clicks in the first 600 ms of the activity's life are
     * also dropped.
     */
    long lastClickTime = System.currentTimeMillis();
    private NavListMenuDlg mNavMenuDlg;
    /**
     * Created before super.onCreate and only shown or cancelled from the handler.
     */
    LoadingDialog mLoadingDialog;
    private Handler mLoadinghandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.getInstance().addActivity(this);
        String tname = Hawk.get("lang.key", "zh");
        double latItude = Hawk.get("latItude", 0d);
        double longItude = Hawk.get("longItude", 0d);
        HttpParams httpParams = new HttpParams();
        httpParams.put("langTname", tname, true);
        httpParams.put("latItude", String.valueOf(latItude), true);
        httpParams.put("longItude", String.valueOf(longItude), true);
        // Set before super.onCreate with the stored language (default zh) and coordinates (default
        // 0), sent as strings.
        OkGo.getInstance().addCommonParams(httpParams);
        mLoadingDialog = new LoadingDialog(this);

        super.onCreate(savedInstanceState);

        // The handler is created after super.onCreate; until then it is null and the show and hide
        // methods do nothing.
        mLoadinghandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after the activity starts finishing are dropped, so the
                // dialog is not shown or cancelled on a closing window.
                if (mLoadingDialog == null || isFinishing())
                    return;
                switch (msg.what) {
                    case 0:
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.cancel();
                        }
                        break;
                    case 1:
                        if (!mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                        break;
                }
            }
        };
    }

    public void showLoadingDialog() {
        if (mLoadinghandler != null) {
            // The show is delayed 200 ms, so short loads finish without the dialog ever appearing.
            mLoadinghandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    public void hiddenLoadingDialog() {
        if (mLoadinghandler != null) {
            // Removing the pending show first means a hide within 200 ms cancels it. For example,
            // a show at 0 ms and a hide at 150 ms leave the dialog hidden.
            mLoadinghandler.removeMessages(1);
            mLoadinghandler.sendEmptyMessage(0);
        }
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
                BaseUI.this.finish();
            }
        };

        findViewById(btnResId).setOnClickListener(this);
    }

    public void showNav() {
        mNavMenuDlg.show();
    }

    public void updateMemu() {
        // Does nothing when initMenuDlg has not run.
        if (mNavMenuDlg != null)
            mNavMenuDlg.update();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Needs a layout with lab_title, so setContentView must come first.
        TextView mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(title);
    }

    @Override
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

    @TargetApi(19)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    ConnectivityManager connectivityManager;

    private boolean isWifi() {
        // The service is looked up once and reused.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, as well as on any network type other than
        // Wi-Fi.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    void checkWifiAndCallback(final T object) {
        if (isWifi()) {
            clickCallback(object);
        } else {
            // Off Wi-Fi the user must choose: the button labelled ok runs clickCallback, and the
            // one labelled cancel only closes the dialog. Back presses and outside touches do not
            // dismiss it.
            final AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.tips_dlg_title)
                    .setMessage(R.string.tips_dlg_wifi)
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickCallback(object);
                        }
                    }).setPositiveButton(R.string.cancel, null).create();
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
        }
    }

    /**
     * Empty hook for subclasses, called with the object given to checkWifiAndCallback.
     */
    public void clickCallback(T object) {
    }

    /**
     * Returns true if GPS or network location is enabled.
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
        // NEW_TASK allows starting from a context that is not an activity.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so values stored while another screen was active reach the
        // next requests.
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
