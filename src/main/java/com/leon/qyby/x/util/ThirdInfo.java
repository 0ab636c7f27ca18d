/*
 * Carries one order's parameters from WXManager.initParams to the payment task and to the
 * status-query builder; every field is a plain string with a getter and setter.
 */
package com.leon.qyby.x.util;

import java.io.Serializable;

public class ThirdInfo implements Serializable{
    private String partnerId; //第三方合作方ID
    private String appId; //第三方appid
    /**
     * The value "12" makes WXManager fetch url over HTTP, and any other value hands url to a Lua
     * function instead.
     */
    private String wapType; //支付类型
    private String qd; //渠道
    /**
     * Holds the URL-encoded order number followed by "invoice" and the formatted time, and is sent
     * as out_trade_no in the status query.
     */
    private String cpparam; //cp自定义参数
    private String money; //计费金额
    /**
     * URL-encoded product subject.
     */
    private String priciePointName; //商品名称
    /**
     * Used as the MD5 key when signing the status query and is not itself sent in that query.
     */
    private String sign; //签名密钥
    private String url; //请求地址

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWapType() {
        return wapType;
    }

    public void setWapType(String wapType) {
        this.wapType = wapType;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getCpparam() {
        return cpparam;
    }

    public void setCpparam(String cpparam) {
        this.cpparam = cpparam;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPriciePointName() {
        return priciePointName;
    }

    public void setPriciePointName(String priciePointName) {
        this.priciePointName = priciePointName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

	public void setUrl(String url) {
		this.url= url;
	}

	public String getUrl() {
		return url;
	}
}
