/*
 * Shows a map web page, taken from the "map" intent extra, in a JavaScript-enabled WebView under a
 * titled black header. Links on the map page's own host load in place, and every other URL goes to
 * the system as a view intent. The page calls back through the "android" bridge with a destination
 * code, which opens CityLine2UI. On each resume the activity asks the user to turn on location if
 * isOPen reports it off, and otherwise starts TyLocationService.
 */
package com.norrilia.app.xlyz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.wl.android.service.TyLocationService;

/**
 * 线路详情页：详情页地图view
 */
public class CityLine1MapUI extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_line1_map);
        initMenuDlg();
        setTitle(getIntent().getStringExtra("name"), Color.WHITE);
        setHeaderBg(Color.BLACK);
        WebView mMaps = (WebView) findViewById(R.id.maps);
        final String mapUrl = getIntent().getStringExtra("map");
        // Without a "map" extra, mapHost stays null and every navigation is sent out of the
        // WebView.
        final String mapHost = mapUrl == null ? null : Uri.parse(mapUrl).getHost();
        mMaps.clearHistory();
        mMaps.clearCache(true);
        mMaps.setWebChromeClient(new WebChromeClient());
        mMaps.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Hosts are compared case-insensitively and must match exactly, so a subdomain of
                // the map host is handed to another app.
                if (mapHost != null && mapHost.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                // If no app can open the URL, the failure is ignored; true is still returned, so
                // the WebView never loads a foreign URL itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog opened just before loadUrl; this runs for each page
                // that finishes, including in-place navigations.
                hiddenLoadingDialog();
            }
        });
        WebSettings settings = mMaps.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        // Exposes Callback to page scripts as window.android, so the map can call
        // android.callback(type, code).
        mMaps.addJavascriptInterface(new Callback(this), "android");
        showLoadingDialog();
        mMaps.loadUrl(mapUrl);
    }

    /**
     * Built once and reused on later resumes, so at most one location prompt instance exists.
     */
    AlertDialog locDlg;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning early here means the service starts only after location is on; coming back
        // from the settings screen triggers onResume and checks again.
        if (!isOPen(this)) {
            if (locDlg == null) {
                locDlg = new AlertDialog.Builder(this).setTitle(R.string.location_service).setMessage(R.string.location_service_ts)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoLocServiceSettings(CityLine1MapUI.this);
                            }
                        }).setNegativeButton(R.string.cancel, null).setCancelable(false).create();
                // Since the dialog is not cancelable, only its two buttons close it.
                locDlg.setCanceledOnTouchOutside(false);
            }
            locDlg.show();
            return;
        }
        startService(new Intent(this, TyLocationService.class));
    }

    class Callback {
        Context context;

        public Callback(Context context) {
            this.context = context;
        }

        /**
         * Runs on the WebView's background thread, not the UI thread; type is ignored, and null,
         * empty or "undefined" codes are dropped.
         */
        @JavascriptInterface
        public void callback(final String type, String code) {
            if (code == null || "undefined".equals(code) || "".equals(code))
                return;
            // Only the code is filled in; the name is left empty for CityLine2UI.
            SSDestScsp dest = new SSDestScsp();
            dest.scspdestName = "";
            dest.scspdestCode = code;
            startActivity(new Intent(context, CityLine2UI.class).putExtra("dest", dest));
        }
    }
}
