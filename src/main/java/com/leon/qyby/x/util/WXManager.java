/*
 * Runs a payment: sendRequest parses the order JSON into a ThirdInfo, then an AsyncTask either
 * fetches the order response over HTTP or hands the order URL to a Lua function. A response naming
 * a mini program launches it through the WeChat SDK and sends a signed order-query URL to the
 * ActivityCallback. Any other response is mapped to a ThirdConstants result code and reported as a
 * failure. The single instance keeps the current order, callback and HTTP result in fields, so
 * each sendRequest replaces the previous request's state.
 */
package com.leon.qyby.x.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class WXManager {
    /**
     * Set by each sendRequest and read later by the task, processResult and qureyParam, so a new
     * request started before the previous task finishes changes the data that task uses.
     */
    private ThirdInfo mThirdInfo;
    private ActivityCallback uiCallback;
    private static WXManager instance = null;

    private String URL_ORDER=null;
    /**
     * 用于存放http响应的信息
     */
    private String httpResult;


    /**
     * Creates the single instance lazily, under the class lock.
     */
    public static WXManager getInstance() {
        synchronized (WXManager.class) {
            if (instance == null) {
                instance = new WXManager();
            }
        }
        return instance;

    }

    private WXManager() {

    }

    /**
     * uiCallback and mThirdInfo are assigned before startPay because the task and its result
     * handlers read both of them.
     */
    public void sendRequest(Context context, String mJsons, int callback,ActivityCallback a_callback) {
        uiCallback = a_callback;
        mThirdInfo = initParams(mJsons);
        startPay(context, callback); 
    }

    /**
     * The result is built in the mThirdInfo field itself, so when the JSON fails to parse or a key
     * is missing, the previous request's info (or null) is returned.
     */
    private ThirdInfo initParams(String mJsons) {
        try {
            JSONObject json = new JSONObject(mJsons);
            String pay_type = (String) json.get("");
            String out_trade_no = (String) json.get("out_trade_no");
            String sign = (String) json.get("sign");
            String subject = (String) json.get("subject");
            String money = (String) json.get("money");
            String partner_id = json.getString("partner_id");
            String app_id = json.getString("app_id");
            String url=json.getString("url");
            mThirdInfo = new ThirdInfo();
            mThirdInfo.setAppId(app_id);
            mThirdInfo.setPartnerId(partner_id);
            mThirdInfo.setSign(sign);
            mThirdInfo.setWapType(pay_type);
            mThirdInfo.setQd(ThirdConstants.VER.QD
                    .trim());
            mThirdInfo.setPriciePointName(getUtf8(subject));
            mThirdInfo.setMoney(money);
            mThirdInfo.setUrl(url);
            // For out_trade_no "A1" this is "A1invoice" followed by the formatted time, with the
            // whole string URL-encoded.
            mThirdInfo.setCpparam(getUtf8(out_trade_no + "invoice"
                    + getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mThirdInfo;
    }

    /**
     * 使用UTF-8进行URL编码
     *
     * @param param
     * @return
     */
    private String getUtf8(String param) {
        // param must be non-null because trim is called on it; for " a b " the result is "a+b".
        String tmp = param;
        try {
            tmp = URLEncoder.encode(tmp.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            /**编码失败，使用原值*/
        }
        return tmp;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    private static String getTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        return dateFormat.format(date);
    }

    /**
     * 请求订单地址并处理返回值
     */
    private void startPay(final Context context, final int  callback) {

        final class Task extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                URL_ORDER=mThirdInfo.getUrl();
                // Only type "12" does a network fetch. Any other type returns the URL itself,
                // which processResult treats as the response, so unless the URL contains
                // reqUserName it ends as RESULT_EXCEPTION_OTHER.
                if (mThirdInfo.getWapType().equals("12")) {

                    return getHttpResult(context, URL_ORDER);
                } else {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, URL_ORDER);
                    return URL_ORDER;
                }

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null or empty result is reported as RESULT_EXCEPTION_OTHER.
                if (!TextUtils.isEmpty(s)) {
                    processResult(context, s);
                } else {
                    setPayFailedResult(ThirdConstants.RESULT.RESULT_EXCEPTION_OTHER);
                }

            }
        }
        Task task = new Task();
        task.execute();
    }

    /**
     * Returns whatever httpResult holds at the moment getAsync returns; a listener call that
     * happens later only changes what a following request reads. An error stores
     * RESULT_EXCEPTION_CHANNEL_NET, which expresultCode reports as that same code.
     */
    private String getHttpResult(final Context context, final String urlOrder) {
        ThirdHttpManager.getAsync(urlOrder, new IThirdHttpListener() {
            @Override
            public void onResponse(Object msg) {
                httpResult= (String) msg;
            }

            @Override
            public void onError(Exception e) {
				/**HTTP请求获取返回值失败*/
                e.printStackTrace();
                httpResult = ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL_NET;
            }
        });
        System.out.println("--------------startPay------2222 :"+ httpResult);
        return  httpResult;
    }

    private void processResult(final Context context, String rets) {
    	
    	// When parsing yields null, or the app is not installed and only a toast is shown,
    	// uiCallback is never called.
    	if (rets.contains("reqUserName")) {
			WXInfo mWxInfo = WXJsonParser.parse(rets);
			if (mWxInfo != null) {
				IWXAPI api = WXAPIFactory.createWXAPI(context,mWxInfo.getOpenAppId());
				boolean isWXAppInstalled = api.isWXAppInstalled();
				if (!isWXAppInstalled) {
					Toast.makeText(context, "",
							Toast.LENGTH_SHORT).show();
				} else {
					SharedPerferUtil.setWxAppId(context,
							mWxInfo.getOpenAppId());
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = mWxInfo.getReq_user_name();// 小程序原始ID
					// For reqPath "pages/pay", orderNo "N1", money "5" and body "B", the path
					// becomes "pages/pay?orderNo=N1&money=5&body=B"; a path that already has '?'
					// is sent unchanged, and appended values are not encoded.
					if (mWxInfo.getReq_path().contains("?")) {
						req.path = mWxInfo.getReq_path();// 拉起小程序页面的路径
					} else {
						req.path = mWxInfo.getReq_path() + "?orderNo="
								+ mWxInfo.getOrder_no() + "&money="
								+ mWxInfo.getMoney() + "&body="
								+ mWxInfo.getBody();// 拉起小程序页面的路径
					}
					// 0 is the SDK's release mini-program type.
					req.miniprogramType = 0;
					api.sendReq(req);

					// Success is signalled by a non-null query URL with the message "YES", while
					// setPayFailedResult passes a null first argument; isSuccess is false in both
					// cases.
					qureyParam(context, "YES");
				}
			}

		} else {
			expresultCode(rets);
		}
    	
    }

    /**
     * Known codes pass through unchanged and anything else becomes RESULT_EXCEPTION_OTHER; for
     * example "1007" stays "1007", while an HTML error page yields "1010".
     */
    private  void expresultCode(String rets){
    	
    	String resultCode = null;
    	
    	if (ThirdConstants.RESULT.RESULT_EXCEPTION_KEY.equals(rets)) {
    		/**第三方KEY值失败*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_KEY;
    	} else if (ThirdConstants.RESULT.RESUTL_EXCEPTION_SIGN.equals(rets)) {
    		/**第三方签名失败 */
    		resultCode = ThirdConstants.RESULT.RESUTL_EXCEPTION_SIGN;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_PARAM.equals(rets)) {
    		/**第三方支付渠道参数错误*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_PARAM;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL.equals(rets)) {
    		/**第三方没有支持的渠道*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_ORDER.equals(rets)) {
    		/**第三方订单获取失败*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_ORDER;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL_REQUEST_FALI.equals(rets)) {
    		/**第三方支付通道返回错误*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL_REQUEST_FALI;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL_NET.equals(rets)) {
    		/**第三方网络请求支付通道失败*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_CHANNEL_NET;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_ZONE_UNSUPPORT.equals(rets)) {
    		/**第三方不支持的区域*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_ZONE_UNSUPPORT;
    	} else if (ThirdConstants.RESULT.RESULT_EXCEPTION_OTHER.equals(rets)) {
    		/**第三方其他异常*/
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_OTHER;
    	} else if (ThirdConstants.RESULT.RESULT_OUT_OF_MAX_AMOUNT.equals(rets)) {
    		/**第三方超过最大金额无法支持计费*/
    		resultCode = ThirdConstants.RESULT.RESULT_OUT_OF_MAX_AMOUNT;
    	}else {
    		resultCode = ThirdConstants.RESULT.RESULT_EXCEPTION_OTHER;
    	}
    	
    	setPayFailedResult(resultCode);
    }
    
    /**
     * Signs "partner_id=P&app_id=A&out_trade_no=C" with the order's sign as key, then appends the
     * same parameters plus that signature to URI_QURRY. cpparam is already URL-encoded, so it
     * holds no raw '&' or '=' that would break the split in Md5SignUtils.
     */
    private void qureyParam(Context mContext, String resultCode) {
        String qurr_sign = "partner_id=" + mThirdInfo.getPartnerId() + "&"
                + "app_id=" + mThirdInfo.getAppId() + "&" + "out_trade_no="
                + mThirdInfo.getCpparam();
        String qurr_sign_md5 = Md5SignUtils.Third_MD5_Sign(qurr_sign,
                mThirdInfo.getSign());
        String qurr_sign_URL = ThirdConstants.URI.URI_QURRY
                + "partner_id="
                + mThirdInfo.getPartnerId()
                + "&"
                + "app_id="
                + mThirdInfo.getAppId()
                + "&"
                + "out_trade_no="
                + mThirdInfo.getCpparam()
                + "&sign=" + qurr_sign_md5;
        uiCallback.Result(qurr_sign_URL, false, resultCode);
    }

    /**
     * Failure reports carry a null order reference and the result code as the message.
     */
    private void setPayFailedResult(String failedResult) {
        uiCallback.Result(null, false, failedResult);
    }

}
