package com.clock.intel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GdPay billing SDK. No billing service is reached: init always finishes, and
 * every pay request is answered as unpaid (RESULT_CANCELED).
 */
public class GdPay {

    public static void init(Context context, GdInitListener listener, String appId, String appKey) {
        listener.onInitFinish(0, "init finished for app " + appId);
    }

    public static void requestPay(Context context, boolean showUi, int price, int count, String goodsId,
                                  String goodsName, String userOrderId, int requestCode, String extro,
                                  GdPayListener listener) {
        Intent data = new Intent();
        data.putExtra("pay_result_msg", "unpaid: no billing service for order " + userOrderId);
        listener.onPayResult(requestCode, Activity.RESULT_CANCELED, data);
    }
}
