/*
 * Sends a payment result code as a broadcast that only receivers in the sending app's own package
 * get.
 */
package com.ixtetia.lang_delegate.helper;

import android.content.Context;
import android.content.Intent;

import com.ixtetia.lang_delegate.Const;

/**
 * 发送微信支付的广播的辅助类
 *
 */
public class WeiXinPayBroadCaseHelper {

    /**
     * 发送微信支付的广播
     *
     * @param context
     * @param errCode 错误码。 ERR_OK表示成功
     */
    public static void sendPayBroadCase(Context context, int errCode) {
        Intent intent = new Intent(Const.ACTION_BROADCASE_WEIXINPAY);
        intent.putExtra(Const.EXTRA_ERRORCODE, errCode);
        // Restricting delivery to the caller's package keeps other apps from receiving the result.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
