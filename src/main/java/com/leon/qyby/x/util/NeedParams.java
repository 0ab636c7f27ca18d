/*
 * Holds fixed order parameters as static strings (app id, amount, order number, payment type,
 * partner id and product name), plus a private helper that formats the current time.
 */
package com.leon.qyby.x.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NeedParams{
	
    public static final String QN = "";
    public static final String APP_ID = "5254";
    // 支付金额
    public static String MONEY = "1";
    // 订单号
    public static final String OUT_TRADE_NO = "test2";
    // 支付类型
    public static final String WAP_TYPE = "1";
    // 合作方ID
    public static final String PARTNER_ID = "";
    // 商品名
    public static final String SUBJECT = "";
    // 提交订单时间
    private static String getTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        return dateFormat.format(date);
    }
  
}
