package com.ixtetia.lang_delegate;

/**
 * 常量
 *
 */
public class Const {

        /**
         * 广播的action
         */
        public static final String ACTION_BROADCASE_WEIXINPAY = "com.ixtetia.langsdk.weixinpay.broadcast";
        /**
         * 广播的intent  errorCode
         */
        public static final String EXTRA_ERRORCODE = "EXTRA_ERRORCODE";


        /**
         * 成功
         */
        public static final int WEIXIN_PAY_ERR_OK = 0;
        /**
         * 一般错误
         */
        public static final int WEIXIN_PAY_ERR_COMM = -1;
        /**
         * 用户取消
         */
        public static final int WEIXIN_PAY_ERR_USER_CANCEL = -2;
        /**
         * 发送失败
         */
        public static final int WEIXIN_PAY_ERR_SENT_FAILED = -3;
        /**
         * 授权失败
         */
        public static final int WEIXIN_PAY_ERR_AUTH_DENIED = -4;
        /**
         * 不支持
         */
        public static final int WEIXIN_PAY_ERR_UNSUPPORT = -5;
        /**
         * 支付失败
         */
        public static final int WEIXIN_PAY_ERR_FAILURE = -6;
        /**
         * 未安装
         */
        public static final int WEIXIN_PAY_ERR_NOTINSTALL = -7;
        /**
         * 微信版本不支持支付
         */
        public static final int WEIXIN_PAY_ERR_NOTSUPPORT = -8;
}
