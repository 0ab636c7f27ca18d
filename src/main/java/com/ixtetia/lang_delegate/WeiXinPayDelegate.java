/*
 * Short-lived activity that turns signed payment fields from intent extras into a WeChat PayReq
 * and sends it to the WeChat app. Before sending, it checks that WeChat is installed and that its
 * API level is above a fixed threshold. Each of these early exits, and any exception, is reported
 * through a package-local broadcast carrying a Const error code, and the finally block finishes
 * the activity in every case.
 */
package com.ixtetia.lang_delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixtetia.lang_delegate.helper.WeiXinPayBroadCaseHelper;

/**
 * 微信支付的代理。此类用于转发一个签好名的交易信息到微信APP上。
 *
 */
public class WeiXinPayDelegate extends Activity {

    private final static String TAG = "WeiXinPayDelegate";

    /**
     * Extra keys a caller must put on the launching intent; each maps to one PayReq field, and
     * EXTRA_APPID also creates and registers the API object.
     */
    private final static String EXTRA_APPID = "EXTRA_APPID";
    private final static String EXTRA_PARTNERID = "EXTRA_PARTNERID";
    private final static String EXTRA_PREPAYID = "EXTRA_PREPAYID";
    private final static String EXTRA_PACKAGEVALUE = "EXTRA_PACKAGEVALUE";
    private final static String EXTRA_NONCESTR = "EXTRA_NONCESTR";
    private final static String EXTRA_TIMESTAMP = "EXTRA_TIMESTAMP";
    private final static String EXTRA_SIGN = "EXTRA_SIGN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent=getIntent();
            // An intent without extras gives null here, so the next line throws and the catch
            // broadcasts WEIXIN_PAY_ERR_FAILURE.
            Bundle extras=intent.getExtras();
            String appId = extras.getString(EXTRA_APPID);
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this,appId , false);
            boolean wxAppInstalled = iwxapi.isWXAppInstalled();
            if(!wxAppInstalled)
            {
                WeiXinPayBroadCaseHelper.sendPayBroadCase(this,Const.WEIXIN_PAY_ERR_NOTINSTALL);
                return;
            }
            int wxAppSupportAPI = iwxapi.getWXAppSupportAPI();
            // Any level at or below this threshold is rejected before anything is registered or
            // sent.
            if(wxAppSupportAPI <= 0x22000001)
            {
                WeiXinPayBroadCaseHelper.sendPayBroadCase(this,Const.WEIXIN_PAY_ERR_NOTSUPPORT);
                return;
            }
            iwxapi.registerApp(appId);
            PayReq payReq=new PayReq();
            payReq.appId=appId;
            payReq.partnerId=extras.getString(EXTRA_PARTNERID);
            payReq.prepayId=extras.getString(EXTRA_PREPAYID);
            payReq.packageValue=extras.getString(EXTRA_PACKAGEVALUE);
            payReq.nonceStr=extras.getString(EXTRA_NONCESTR);
            payReq.timeStamp=extras.getString(EXTRA_TIMESTAMP);
            payReq.sign=extras.getString(EXTRA_SIGN);

            iwxapi.sendReq(payReq);
        }catch (Exception except)
        {
            Log.d(TAG, "onCreate: "+except);
            WeiXinPayBroadCaseHelper.sendPayBroadCase(this,Const.WEIXIN_PAY_ERR_FAILURE);
        } finally {
            // The payment result is not delivered to this activity, so it closes right after the
            // send, return or failure.
            finish();
        }
    }
}
