/*
 * Activity that receives payment results coming back from the WeChat app and hands every lifecycle
 * and callback event to one WXPayEntryHelper. onCreate and onNewIntent pass the incoming intent so
 * the helper can dispatch it back to onReq or onResp here, and onResp broadcasts the result and
 * closes the activity.
 */
package com.ixtetia.lang_delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ixtetia.lang_delegate.helper.WXPayEntryHelper;

/**
 * 微信支付后的回调activity。
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 帮助类
     */
    private WXPayEntryHelper wxPayEntryHelper=new WXPayEntryHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxPayEntryHelper.onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxPayEntryHelper.onNewIntent(this,intent);
    }

    @Override
    public void onReq(BaseReq req) {
        wxPayEntryHelper.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        wxPayEntryHelper.onWXPayEntryResp(this,resp);
    }
}
