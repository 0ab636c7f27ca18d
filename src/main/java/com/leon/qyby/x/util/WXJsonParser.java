/*
 * Builds a WXInfo from an order response JSON string.
 */
package com.leon.qyby.x.util;

import org.json.JSONException;
import org.json.JSONObject;

public class WXJsonParser {
	public static WXInfo parse(String wxJson) {
        WXInfo wxInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(wxJson);
            // Without reqUserName the result is null; with it, every other key must also be
            // present, because getString throws JSONException on a missing key and the catch then
            // returns null.
            if (jsonObject.has("reqUserName")) {
                wxInfo = new WXInfo();
                wxInfo.setOpenAppId(jsonObject.getString("openAppId"));
                wxInfo.setOrder_no(jsonObject.getString("orderNo"));
                wxInfo.setMoney(jsonObject.getString("money"));
                wxInfo.setBody(jsonObject.getString("body"));
                wxInfo.setReq_path(jsonObject.getString("reqPath"));
                wxInfo.setReq_user_name(jsonObject.getString("reqUserName"));
            }

        } catch (JSONException e) {
			/**第三方支付下单，json解析异常*/
			System.err.println("");
			e.printStackTrace();
			wxInfo = null;
		}
        return wxInfo;
    }
}
