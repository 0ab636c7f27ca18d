/*
 * Holds the mini-program launch data that WXJsonParser reads from an order response; WXManager
 * uses it to build the launch request.
 */
package com.leon.qyby.x.util;

public class WXInfo {

    private String order_no; //订单号
    private String body; //商品描述
    private String money; //金额
    private String openAppId;// 开放平台Appid
    private String req_user_name;// 小程序id
    /**
     * If this path has no '?', order_no, money and body are appended to it as query parameters.
     */
    private String req_path;// 拉起小程序页面路径
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getReq_user_name() {
		return req_user_name;
	}
	public void setReq_user_name(String req_user_name) {
		this.req_user_name = req_user_name;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getReq_path() {
		return req_path;
	}
	public void setReq_path(String req_path) {
		this.req_path = req_path;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getOpenAppId() {
		return openAppId;
	}
	public void setOpenAppId(String openAppId) {
		this.openAppId = openAppId;
	}
    
	
}
