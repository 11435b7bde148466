/*
 * Login screen that reuses one form for three modes held in type: signing in, registering and
 * resetting a password. onCreate looks up the fields and buttons and sends their clicks to click.
 * There the confirm button checks the phone number and posts to the login, register or reset
 * endpoint for the current mode. The code button asks for an SMS captcha, and the left and right
 * buttons switch modes by rewriting hints, icons, filters and visibility. In register and reset
 * mode mPass carries the SMS code and mPass2 the password. Back navigation and the success dialogs
 * click the right button, which from either of those modes returns to login.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.norrilia.app.xlyz.base.BaseCallback;
import com.norrilia.app.xlyz.base.MapStringCallback;
import com.norrilia.app.xlyz.model.BaseModel;
import com.norrilia.app.xlyz.model.MapModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class LoginUI extends BaseUI {

    EditText mPhone;
    /**
     * Password in login mode, SMS code in register and reset mode, where it is limited to 6
     * digits.
     */
    EditText mPass;
    /**
     * Second input holding the password to set; made visible when entering register or reset mode
     * and hidden again on returning to login.
     */
    EditText mPass2;

    TextView mTitle;

    /**
     * Used to hide the soft keyboard when the form switches mode.
     */
    InputMethodManager imm;
    ImageView mLoginIcon;

    TextView mBtnGetCode;
    TextView mBtnLeft;
    TextView mBtnRight;
    TextView mBtnOk;

    /**
     * Changed only by the left and right buttons; besides choosing the endpoint it is sent as the
     * type of an SMS captcha request.
     */
    int type = 0; // 0 登录  1 注册 2 找回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_login);

        mPhone = (EditText) findViewById(R.id.ed_phone);
        mPass = (EditText) findViewById(R.id.ed_pass);
        mPass2 = (EditText) findViewById(R.id.ed_pass2);

        mTitle = (TextView) findViewById(R.id.lab_title);
        mTitle.setText(R.string.login_login);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLoginIcon = (ImageView) findViewById(R.id.login_icon);

        mBtnGetCode = (TextView) findViewById(R.id.btn_getcode);
        mBtnLeft = (TextView) findViewById(R.id.btn_login_left);
        mBtnRight = (TextView) findViewById(R.id.btn_login_right);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);

        mBtnGetCode.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * Header back action: outside login mode it returns the form to login through the right button
     * instead of closing the screen.
     */
    @Override
    public void back(View view) {
        if (type != 0) {
            mBtnRight.performClick();
        } else {
            super.back(view);
        }
    }

    /**
     * The system back key follows the same rule, so back closes the activity only from login mode.
     */
    @Override
    public void onBackPressed() {
        if (type != 0) {
            mBtnRight.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void click(View v) {
        // Both values are read once before dispatch and shared by every branch below.
        String phone = mPhone.getText().toString();
        String pass = mPass.getText().toString();
        switch (v.getId()) {
            case R.id.btn_ok:
                // The phone must be 11 digits starting with 1: 12345678901 passes, while a
                // ten-digit entry or one starting with 2 only shows a toast and sends nothing.
                if (!phone.matches("1\\d{10}")) {
                    App.showToast(R.string.login_tip_2);
                } else if (type == 0) { // 登录
                    // An empty password stops here, before the loading dialog appears.
                    if (pass.length() < 1) {
                        App.showToast(R.string.login_tip_1);
                        return;
                    }
                    // Shown before execute because this callback has no onBefore; onAfter and
                    // onError both hide it.
                    showLoadingDialog();
                    // The password goes through IdCreater.crypt before sending; the a, d, s and t
                    // params are the same in the login, register and reset requests.
                    PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/user/login.json")
                            .params("userPhone", phone)
                            .params("userPwd", IdCreater.crypt(pass))
                            .params("a", "0")
                            .params("d", "1")
                            .params("s", "1")
                            .params("t", "1");
                    request.execute(new MapStringCallback() {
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
                        public void onSuccess(MapModel resp) {
                            // A null response is dropped without feedback; a response that is not
                            // ok only shows its msg.
                            if (resp != null) {
                                if (resp.isOk()) {
                                    String userId = resp.data.get("userId");
                                    // The userId from the response data is stored in Hawk under
                                    // key "a" before setLogin is called.
                                    Hawk.put("a", userId);
                                    App.getInstance().setLogin();

                                    // 创建根文件夹

                                    String SDir = Environment.getExternalStorageDirectory().getPath()
                                            + "/ty/S" + File.separator + "." + userId;
                                    // Per-user folder on external storage; for example userId 42
                                    // gives the path <external>/ty/S/.42.
                                    File fDir = new File(SDir);
                                    if (fDir.exists()) {
                                        // A plain file already at that path is deleted so mkdirs
                                        // can create the folder; an existing folder is kept as it
                                        // is.
                                        if (!fDir.isDirectory()) {
                                            fDir.delete();
                                        }
                                    }
                                    if (!fDir.exists()) {
                                        fDir.mkdirs();
                                    }
                                    // The screen closes only after a successful login; failures
                                    // leave the form open.
                                    finish();
                                } else {
                                    App.showToast(resp.msg);
                                }
                            }
                        }
                    });

                    // 注册
                } else if (type == 1) {
                    // In register mode the first field holds the SMS code, so its empty-field
                    // message differs from the password check below.
                    if (pass.length() < 1) {
                        App.showToast(R.string.login_tip_3);
                        return;
                    }
                    String pass2 = mPass2.getText().toString();
                    if (pass2.length() < 1) {
                        App.showToast(R.string.login_tip_1);
                        return;
                    }
                    // The code is sent raw as captchaCode, and only the password from mPass2 goes
                    // through IdCreater.crypt.
                    PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/user/register.json")
                            .params("userPhone", phone)
                            .params("captchaCode", pass)
                            .params("userPwd", IdCreater.crypt(pass2))
                            .params("userSource", "Android")
                            .params("a", "0")
                            .params("d", "1")
                            .params("s", "1")
                            .params("t", "1");
                    request.execute(new MapStringCallback() {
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
                        public void onSuccess(MapModel resp) {
                            if (resp != null) {
                                if (resp.isOk()) {
                                    // Success shows the server message in a dialog that back and
                                    // outside touches cannot dismiss, so the user must press OK.
                                    // That press clicks the right button, which switches from
                                    // register back to login.
                                    AlertDialog dlg = new AlertDialog.Builder(LoginUI.this)
                                            .setTitle(R.string.tips_dlg_title)
                                            .setMessage(resp.msg)
                                            .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    mBtnRight.performClick();
                                                }
                                            }).setCancelable(false).create();
                                    dlg.setCanceledOnTouchOutside(false);
                                    dlg.show();
                                } else {
                                    App.showToast(resp.msg);
                                }
                            }
                        }
                    });
                } else if (type == 2) { // 找回密码
                    // Reset mode checks the code and the new password in the same way as
                    // registration.
                    if (pass.length() < 1) {
                        App.showToast(R.string.login_tip_3);
                        return;
                    }
                    String pass2 = mPass2.getText().toString();
                    if (pass2.length() < 1) {
                        App.showToast(R.string.login_tip_1);
                        return;
                    }

                    // The fields are the same as for registration minus userSource; a BaseCallback
                    // is enough because only the ok flag and msg are read.
                    PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/user/resetpassword.json")
                            .params("userPhone", phone)
                            .params("userPwd", IdCreater.crypt(pass2))
                            .params("captchaCode", pass)
                            .params("a", "0")
                            .params("d", "1")
                            .params("s", "1")
                            .params("t", "1");
                    request.execute(new BaseCallback() {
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
                        public void onSuccess(BaseModel resp) {
                            if (resp != null) {
                                if (resp.isOk()) {
                                    // As after registration, OK on this blocking dialog returns
                                    // the form to login.
                                    AlertDialog dlg = new AlertDialog.Builder(LoginUI.this)
                                            .setTitle(R.string.tips_dlg_title)
                                            .setMessage(resp.msg)
                                            .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    mBtnRight.performClick();
                                                }
                                            })
                                            .setCancelable(false).create();
                                    dlg.setCanceledOnTouchOutside(false);
                                    dlg.show();
                                } else {
                                    App.showToast(resp.msg);
                                }
                            }
                        }
                    });
                }


                break;
            case R.id.btn_getcode:
                // Same phone check as the confirm button. The current type tells the server which
                // flow the code is for; the button is made visible only when entering register (1)
                // or reset (2).
                if (!phone.matches("1\\d{10}")) {
                    App.showToast(R.string.login_tip_2);
                } else {
                    PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/common/getSMSCaptcha.json")
                            .params("userPhone", phone)
                            .params("type", String.valueOf(type));
                    // No loading dialog here, and the server msg is toasted whether or not the
                    // response is ok.
                    request.execute(new BaseCallback() {
                        @Override
                        public void onSuccess(BaseModel resp) {
                            if (resp != null) {
                                App.showToast(resp.msg);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_login_left:
                // Acts only from login mode; the button is hidden in the other modes.
                if (type == 0) {
                    type = 2;
                    mPass2.setVisibility(View.VISIBLE);
                    mTitle.setText(R.string.login_forget_password);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnOk.setText(R.string.login_find_password);
                    mBtnRight.setText(R.string.login_login);

                    mPhone.setHint(R.string.login_hint_input_phone);
                    mPass.setHint(R.string.login_hint_input_code);
                    mPass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkcode, 0, 0, 0);

                    // Clears any typed password before the field becomes a code field. setFilters
                    // replaces the earlier filter list, so the 30-character login limit no longer
                    // applies and the limit becomes 6.
                    mPass.setText("");
                    mPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    // Shows the code digits in plain text instead of masking them.
                    mPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPass.setInputType(InputType.TYPE_CLASS_NUMBER);


                    mLoginIcon.setVisibility(View.GONE);
                    mBtnLeft.setVisibility(View.GONE);
                    // The keyboard is hidden only while the input method is active, using the
                    // window token of the focused view.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    mPhone.setTextColor(0xff7f8284);
                    mPass.setTextColor(0xff7f8284);
                    mPass2.setTextColor(0xff7f8284);

                    mPhone.setTextColor(Color.BLACK);
                    mPass.setTextColor(Color.BLACK);
                    mPass2.setTextColor(Color.BLACK);
                }
                break;
            case R.id.btn_login_right:
                // The keyboard is hidden in both directions before the form changes.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // From login this goes to register; from register or reset the else branch returns
                // to login.
                if (type == 0) { // 到注册
                    type = 1;
                    mPass2.setVisibility(View.VISIBLE);

                    mPhone.setHint(R.string.login_hint_input_phone);
                    mPass.setHint(R.string.login_hint_input_code);
                    mPass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkcode, 0, 0, 0);

                    mTitle.setText(R.string.login_reg);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnOk.setText(R.string.login_reg);
                    mBtnRight.setText(R.string.login_login);

                    // Same code-field setup as reset mode: cleared, 6 digits, numeric, unmasked.
                    mPass.setText("");
                    mPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    mPass.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());



                    mLoginIcon.setVisibility(View.GONE);
                    mBtnLeft.setVisibility(View.GONE);

                } else { // 到登录
                    // Reached from register or reset mode, including through back and the success
                    // dialogs.
                    type = 0;
                    mPass2.setVisibility(View.GONE);

                    mTitle.setText(R.string.login_login);

                    mPhone.setHint(R.string.login_hint_input_card);
                    mPass.setHint(R.string.login_hint_input_password);
                    mPass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pasword, 0, 0, 0);

                    mBtnOk.setText(R.string.login_login);
                    mPass.setText("");
                    mBtnRight.setText(R.string.login_reg);
                    mBtnGetCode.setVisibility(View.GONE);

                    // Login mode restores the 30-character limit, masking and password text input;
                    // the field was cleared just above so a typed code does not carry over as a
                    // password.
                    mPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    mPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


                    // The icon and the forgot-password button are shown again only in login mode.
                    mLoginIcon.setVisibility(View.VISIBLE);
                    mBtnLeft.setVisibility(View.VISIBLE);

                }
                mPhone.setTextColor(0xff7f8284);
                mPass.setTextColor(0xff7f8284);
                mPass2.setTextColor(0xff7f8284);

                mPhone.setTextColor(Color.BLACK);
                mPass.setTextColor(Color.BLACK);
                mPass2.setTextColor(Color.BLACK);
                break;
        }
    }

}
