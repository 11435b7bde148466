/*
 * Lets a signed-in user change their password. The OK button checks the three fields in order and
 * stops at the first failure with a toast, then posts the old and new passwords to the server. A
 * successful reply shows its message in a dialog that closes the screen when dismissed; a failing
 * one shows the message as a toast.
 */
package com.norrilia.app.xlyz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.norrilia.app.xlyz.base.MapStringCallback;
import com.norrilia.app.xlyz.model.MapModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.net.manmager.RetrofitManager;

public class UpassUI extends BaseUI {
    /**
     * Old password, new password and its confirmation, in that order.
     */
    EditText mPass1, mPass2, mPass3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_upass);

        mPass1 = (EditText) findViewById(R.id.pass1);
        mPass2 = (EditText) findViewById(R.id.pass2);
        mPass3 = (EditText) findViewById(R.id.pass3);
        // The activity itself is the OK button's listener, and click below handles it by id.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        setTitle(R.string.title_update_password);
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                String pass1 = mPass1.getText().toString();
                String pass2 = mPass2.getText().toString();
                String pass3 = mPass3.getText().toString();
                // Checks run in order: old not empty, new not empty, new differs from old,
                // confirmation not empty, confirmation equals new. For old "abc" and new "abc",
                // the third check stops with a toast.
                if (pass1.length() < 1) {
                    App.showToast("原密码不能为空");
                    break;
                }
                if (pass2.length() < 1) {
                    App.showToast("新密码不能为空");
                    break;
                }

                if (pass1.equals(pass2)) {
                    App.showToast("原密码与新密码不能一致");
                    break;
                }

                if (pass3.length() < 1) {
                    App.showToast("确认密码不能为空");
                    break;
                }
                if (!pass3.equals(pass2)) {
                    App.showToast("确认密码与新密码不一致");
                    break;
                }


                // The user id is the Hawk value under "a"; both passwords are sent as their
                // IdCreater.crypt results.
                String userId = (String) Hawk.get("a");
                OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/user/modifyPassword.json")
                        .params("userId", userId)
                        .params("oldLoginPassword", IdCreater.crypt(pass1))
                        .params("newLoginPassword", IdCreater.crypt(pass2))
                        .params("a", "0")
                        .params("d", "1")
                        .params("s", "1")
                        .params("t", "1")
                        .execute(new MapStringCallback() {
                            @Override
                            public void onSuccess(MapModel resp) {
                                // A null response changes nothing; a non-ok one shows the server's
                                // message as a toast.
                                if (resp != null) {
                                    if (resp.isOk()) {
                                        // Back and outside taps cannot cancel the dialog, so the
                                        // only way out is OK, which dismisses it and finishes this
                                        // screen.
                                        final AlertDialog dlg = new AlertDialog.Builder(UpassUI.this)
                                                .setTitle(R.string.tips_dlg_title)
                                                .setMessage(resp.msg)
                                                .setCancelable(false)
                                                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        UpassUI.this.finish();
                                                    }
                                                }).create();
                                        dlg.setCanceledOnTouchOutside(false);
                                        dlg.show();
                                    } else {
                                        App.showToast(resp.msg);
                                    }
                                }
                            }
                        });
                break;
            }
        }
    }
}
