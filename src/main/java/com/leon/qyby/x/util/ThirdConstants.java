/*
 * Groups the string constants of the payment flow: failure result codes passed to
 * ActivityCallback, the WeChat package name, channel and phone-type values, and the order query
 * and create endpoints.
 */
package com.leon.qyby.x.util;

/**
 * 基础常量类
 */
public class ThirdConstants {
    /**
     * WXManager.expresultCode reports a response equal to one of these codes as that code and
     * anything else as RESULT_EXCEPTION_OTHER; a failed HTTP request is stored as
     * RESULT_EXCEPTION_CHANNEL_NET.
     */
    public class RESULT {
        /**
         * 第三方key获取失败
         */
        public static final String RESULT_EXCEPTION_KEY = "1002";
        /**
         * 第三方key 生成签名失败
         */
        public static final String RESUTL_EXCEPTION_SIGN = "1003";
        /**
         * 输入参数有误
         */
        public static final String RESULT_EXCEPTION_PARAM = "1004";
        /**
         * 没有支持的渠道
         */
        public static final String RESULT_EXCEPTION_CHANNEL = "1005";
        /**
         * 第三方订单生成失败
         */
        public static final String RESULT_EXCEPTION_ORDER = "1006";
        /**
         * 第三方支付网络错误
         */
        public static final String RESULT_EXCEPTION_CHANNEL_NET = "1007";
        /**
         * 第三方支付通道，渠道请求信息获取失败 or 请求信息提交不正确
         */
        public static final String RESULT_EXCEPTION_CHANNEL_REQUEST_FALI = "1008";
        /**
         * 运营商不支持
         */
        public static final String RESULT_EXCEPTION_ZONE_UNSUPPORT = "1009";
        /**
         * 其他异常
         */
        public static final String RESULT_EXCEPTION_OTHER = "1010";
        /**
         * 超过最大金额
         */
        public static final String RESULT_OUT_OF_MAX_AMOUNT = "1014";
    }

    public class PA_TYPE {
    	public static final String WX_PACKAGE = "com.tencent.mm";
    }

    public class VER {

        /**
         * Trimmed and stored as the channel in each ThirdInfo that WXManager builds.
         */
        public static final String QD = "";
        /**
         * android手机类型
         */
        public static final String PHONE_TYPE = "Android";

    }

    public class URI {
        /**
         * Ends with '?' because qureyParam appends the partner_id, app_id, out_trade_no and sign
         * query parameters directly after it.
         */
        public static final String URI_QURRY = "http://billing-a.example:8000/queryOrder.e?";
        public static final String URI_REQUEST = "http://billing-b.example:8000/createOrder.e?";
    }

}
