/*
 * Shows an about screen with the app's version name in a text view, an HTML page in a web view,
 * and a button that asks Bugly's Beta to check for an upgrade. The HTML is first read from the
 * Hawk store under about.content, so stored content appears at once. When the network is up, the
 * page is fetched again from the server's system-configuration endpoint, saved back under the same
 * key and reloaded.
 */
package com.norrilia.app.xlyz;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.model.SysConfigureModel;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.beta.Beta;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.HttpHelper;
import com.wl.net.manmager.RetrofitManager;

public class AboutUI extends BaseUI {

    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.version)
    TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTitle, which looks up lab_title, and before
        // ButterKnife.bind looks up the views.
        setContentView(R.layout.ui_about);
        setTitle(R.string.my_m7);
        Beta.strToastYourAreTheLatestVersion = getString(R.string.str_toast_your_are_the_latest_version);
        ButterKnife.bind(this);
        // If getAppInfo fails it returns null, and the label then ends in the text null.
        mVersion.setText(getText(R.string.current_version) + getAppInfo());
        String content = (String) Hawk.get("about.content");

        if (content != null) {
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        if (HttpHelper.checkNet()) {
            OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/common/getsysconfigure.json")
                    .params("type", "USER_BOND")
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .execute(new ObjCallback<SysConfigureModel>(SysConfigureModel.class) {
                        @Override
                        public void onSuccess(SysConfigureModel resp) {
                            // Only a response that passes isOk and carries data replaces the
                            // stored and shown page.
                            if (resp != null && resp.isOk() && resp.data != null) {
                                Hawk.put("about.content", resp.data.value);
                                mWebView.loadDataWithBaseURL(null, resp.data.value, "text/html", "utf-8", null);
                            }
                        }
                    });
        }
    }

    private String getAppInfo() {
        try {
            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
            return versionName;
        } catch (Exception e) {
        }
        return null;
    }

    @OnClick(R.id.btn_ok)
    void checkUpdate() {

        if (HttpHelper.checkNet()){
            Beta.checkUpgrade(true,false);
        }else {
            App.showToast(R.string.tips_offline_do_not);
        }
    }
}
