/*
 * Screen the WeChat SDK opens with a payment result: onCreate passes the launching intent to the
 * SDK, the SDK calls back onResp, and the screen then finishes. A success is broadcast with the
 * PAY_WX_RESULT permission, so only receivers holding that permission get it; any other code shows
 * a toast.
 */
package com.norrilia.app.xlyz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrilia.app.xlyz.Manifest;
import com.norrilia.app.xlyz.Ty2Application;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：成功时发出 PayWayUI 等待的 "wxapi.pay.callback" 广播，否则提示错误。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the result to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendBroadcast(new Intent("wxapi.pay.callback"), Manifest.permission.PAY_WX_RESULT);
        } else {
            // If the SDK gives no message, the numeric code is shown instead; for example, code -2
            // with an empty errStr shows 支付失败(-2).
            Ty2Application.showToast(TextUtils.isEmpty(resp.errStr) ? "支付失败(" + resp.errCode + ")" : resp.errStr);
        }
        // Both branches finish, so the screen closes once the result has been handled.
        finish();
    }
}
