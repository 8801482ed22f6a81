/*
 * Has no layout: onCreate hands the launching intent to a fresh IWXAPI, which calls back onReq or
 * onResp, and then the activity finishes at once.
 */
package com.brataza.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brataza.ui.MessageEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权成功后把 code 交给登录页（"WxLogin"）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The app id PhoneLoginActivity registers.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent runs before finish, so the response is read from the intent that launched
        // this activity.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied authorization, or any other response type, posts nothing, so the
        // login screen gets no event for it.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEventBus("WxLogin", ((SendAuth.Resp) resp).code));
        }
    }
}
