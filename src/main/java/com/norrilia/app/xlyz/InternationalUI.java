/*
 * Lets the user choose the app language from a list fetched by POST from the languageinfo
 * endpoint. The response builds a single-choice dialog, pre-checks the language stored under
 * "lang.key", and shows its label on the lang view. Picking an item stores "lang.name" and
 * "lang.key", sets the "bTyInit" flag on the first pick, and restarts the app from LoadingUI.
 * choose only shows the dialog once the response has built it, and ok marks the first-run choice
 * as made before leaving.
 */
package com.norrilia.app.xlyz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.Lang;
import com.norrilia.app.xlyz.model.LangModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;

public class InternationalUI extends BaseUI {
    @Bind(R.id.lang)
    TextView mLang;
    /**
     * Stays null until a usable response arrives, so tapping the language before then does
     * nothing.
     */
    AlertDialog mDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_international);
        ButterKnife.bind(this);

        findViewById(R.id.btn_search).setVisibility(View.GONE);
        setTitle(R.string.title_language_money, Color.WHITE);
        setHeaderBg(Color.BLACK);
        hideRight();
        // The cached response is read only when the network request fails.
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/common/languageinfo.json")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new ObjCallback<LangModel>(LangModel.class) {
                    @Override
                    public void onSuccess(final LangModel resp) {
                        // A missing, failed or empty-data response returns without building the
                        // dialog.
                        if (resp == null || !resp.isOk() || resp.data == null) {
                            return;
                        }
                        final CharSequence[] items = new CharSequence[resp.data.size()];
                        int i = 0, checked = -1;
                        // "zh" is used when no language has been stored yet.
                        final String lang_key = Hawk.get("lang.key", "zh");
                        for (Lang l : resp.data) {
                            // If the stored key matches no server entry, checked stays -1 and no
                            // item is pre-selected.
                            if (lang_key.equals(l.langTname)) {
                                ((TextView) findViewById(R.id.lang)).setText(l.langName + "（" + l.langFy + "）");
                                checked = i;
                            }
                            // Items keep the server's order, so the dialog index "which" maps
                            // straight back to resp.data.
                            items[i++] = l.langName + "（" + l.langFy + "）";
                        }
                        mDlg = new AlertDialog.Builder(InternationalUI.this)
                                .setTitle(R.string.lab_choose_lan)
                                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String tname = resp.data.get(which).langTname;
                                        Hawk.put("lang.name", items[which]);
                                        Hawk.put("lang.key", tname);
                                        boolean bTyInit = Hawk.get("bTyInit", false);
                                        // After the first setup, picking the language already in
                                        // use just closes the dialog and screen without a restart.
                                        // On first run, even the same language goes through the
                                        // restart path and sets the flag.
                                        if (bTyInit) {
                                            if (tname.equals(lang_key)) {
                                                dialog.cancel();
                                                InternationalUI.this.finish();
                                                return;
                                            }
                                        } else {
                                            Hawk.put("bTyInit", true);
                                        }
                                        InternationalUI.this.mLang.setText(items[which]);
                                        dialog.cancel();
                                        XlyzApp.showToast(R.string.tip_change_lang);
                                        Intent i = new Intent(App.getInstance(), LoadingUI.class);
                                        // NEW_TASK is needed because the intent is built from the
                                        // application context; CLEAR_TOP drops activities above
                                        // LoadingUI.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        InternationalUI.this.startActivity(i);
                                    }
                                })
                                .create();
                    }
                });
    }

    @OnClick(R.id.lang)
    void choose() {
        if (mDlg != null) {
            mDlg.show();
        }
    }

    @OnClick(R.id.btn_ok)
    void ok() {
        boolean bTyInit = Hawk.get("bTyInit", false);
        if (!bTyInit) {
            // Writes the current key, or "zh" if none is stored, so the key is explicitly present
            // once setup is marked done.
            Hawk.put("lang.key", Hawk.get("lang.key", "zh"));
            Hawk.put("bTyInit", true);
        }
        finish();
    }

}
