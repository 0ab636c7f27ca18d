/*
 * Holds the WeChat API object for a payment-entry activity and turns each response into a
 * broadcast via WeiXinPayBroadCaseHelper. onCreate must run first because it creates the api field
 * that onNewIntent also uses. Both pass the intent to handleIntent, which calls back into the
 * activity cast to IWXAPIEventHandler. The response methods broadcast a code and then finish the
 * activity.
 */
package com.ixtetia.lang_delegate.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixtetia.lang_delegate.Const;

/**
 * 微信支付回调辅助类
 *
 */
public class WXPayEntryHelper {

    private static final String TAG = "WXPayEntryHelper";

    private IWXAPI api;

    public void onCreate(Activity payEntryActivity) {
        api = WXAPIFactory.createWXAPI(payEntryActivity, "");
        // The cast throws ClassCastException if the activity does not implement
        // IWXAPIEventHandler.
        api.handleIntent(payEntryActivity.getIntent(), (IWXAPIEventHandler) payEntryActivity);
    }

    public void onNewIntent(Activity payEntryActivity, Intent intent) {
        // Replacing the stored intent keeps getIntent consistent with the intent just handled.
        payEntryActivity.setIntent(intent);
        api.handleIntent(intent, (IWXAPIEventHandler) payEntryActivity);
    }

    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: " + req);
    }

    /**
     * 总是广播支付失败并关闭页面
     */
    public void onWXEntryResp(Activity payEntryActivity, BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        WeiXinPayBroadCaseHelper.sendPayBroadCase(payEntryActivity, Const.WEIXIN_PAY_ERR_FAILURE);
        payEntryActivity.finish();
    }

    /**
     * 支付回调时转发微信返回的错误码，否则广播支付失败
     */
    public void onWXPayEntryResp(Activity payEntryActivity, BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        //判断是否是支付回调（类型 5）。并转发广播
        if(resp.getType()== 5){
            // The errCode goes out unchanged, so a receiver compares it with the Const codes, for
            // example 0 as WEIXIN_PAY_ERR_OK.
            WeiXinPayBroadCaseHelper.sendPayBroadCase(payEntryActivity, resp.errCode);
        }else{
            WeiXinPayBroadCaseHelper.sendPayBroadCase(payEntryActivity, Const.WEIXIN_PAY_ERR_FAILURE);
        }
        payEntryActivity.finish();
    }
}
