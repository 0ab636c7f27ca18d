/*
 * Static methods that a Cocos2d-x Lua game calls to start and use several SDKs through the shared
 * activity Lua_SDK.context. initLuaClass sets up the identifier library, WeChat registration and
 * GdPay. GDingPay and BfbWeChatPay post their SDK calls to the UI thread. Most results are only
 * printed; getMAS is the exception and returns identifiers to a Lua function by its handle.
 */
package com.solrano.game.cocos2dx;

import android.content.Intent;
import android.os.Bundle;

import com.bun.miitmdid.core.JLibrary;
import com.clock.intel.GdInitListener;
import com.clock.intel.GdPay;
import com.clock.intel.GdPayListener;
import com.galtenor.lbsdk.IQueryUpdateCallback;
import com.galtenor.lbsdk.LebianSdk;
import com.leon.qyby.x.util.ActivityCallback;
import com.leon.qyby.x.util.WXManager;
import com.sdk.MiitHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaToJavaFunc{

    /**
     * Registered with WeChat in initWeChatPay and used to create the API in BfbWeChatPay, while
     * the id in each PayReq comes from the order JSON.
     */
    static String appid = "YOUR_WECHAT_APP_ID";

    /**
     * Runs the three initialisations in order on the calling thread, and failures inside them are
     * not caught here.
     */
    public static void initLuaClass() {
        //mdid初始化
        JLibrary.InitEntry(Lua_SDK.context);

        //微信支付初始化
        initWeChatPay();
        //GdPay 支付初始化
        initGDingPay();
    }

    private static void initGDingPay() {
        GdInitListener gdInitListener = new GdInitListener() {
            @Override
            public void onInitFinish(int code, String msg) {
                // The init result code is only printed; nothing is stored or passed back to Lua.
                System.out.println("---------------------initGDingPay:"+code);
            }

            @Override
            public boolean onUpdateStart() {
                return false;
            }

            @Override
            public boolean onUpdateEnd() {
                return false;
            }
        };
        GdPay.init(Lua_SDK.context,gdInitListener,"YOUR_GDPAY_APP_ID","YOUR_GDPAY_APP_KEY");
    }

    /**
     * Price and count are parsed with Integer.valueOf inside the UI-thread runnable, so a
     * non-numeric value throws NumberFormatException there rather than to the caller.
     */
    private static void GDingPay(String price, String count, String goods_id, String goods_name, String user_order_id, String extro) {
        System.out.println("---------------------GDingPay requestCode11");
        Lua_SDK.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("---------------------GDingPay requestCode1122");
                GdPayListener gdPayListener = new GdPayListener() {
                    @Override
                    public void onPayResult(int requestCode, int resultCode, Intent data) {
                        // A missing intent or bundle is skipped silently, and a missing message
                        // prints as the text null.
                        if(data!=null){
                            Bundle bundle = data.getExtras();
                            if(bundle!=null){
                                String error_msg = "" + bundle.getString("pay_result_msg");
                                System.out.println("---------------------GDingPay requestCode:"+requestCode+",resultCode:"+resultCode+",error_msg:"+error_msg);
                            }
                        }
                    }
                };
                GdPay.requestPay(Lua_SDK.context, false, Integer.valueOf(price), Integer.valueOf(count), goods_id, goods_name, user_order_id, 1, extro, gdPayListener);
            }
        });
    }

    private static void initWeChatPay() {
        //weixinsdk
        IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context, null);
        api.registerApp(appid);
    }

    /**
     * Expects a JSON object with appid, prepayid, noncestr, sign, partnerid and timestamp. The
     * casts throw ClassCastException for non-string values, while getString also accepts a number
     * for timestamp.
     */
    private static void BfbWeChatPay(String mJsons){
        System.out.println("---------------------YmBfbPay:"+mJsons);
        try {
            JSONObject obj = new JSONObject(mJsons);
            final String appId = (String) obj.get("appid");
            final String prepayId = (String) obj.get("prepayid");
            final String nonceStr = (String) obj.get("noncestr");
            final String sign = (String) obj.get("sign");
            final String partnerId = (String) obj.get("partnerid");
            final String timestamp = obj.getString("timestamp");
            Lua_SDK.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context, appid);
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timestamp;
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;
                    api.sendReq(req);
                }
            });
        } catch (JSONException e) {
            // Malformed JSON or a missing key only prints a stack trace, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 获取设备oaid
     */
    public static void getMAS(final int callback){
        System.out.println("--------------getMAS------111 ");
        //使用内部mdid获取oaid类
        MiitHelper.AppIdsUpdater _listener = new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                // The Lua handle receives the JSON with OAID, VAID and AAID keys built in
                // MiitHelper.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, ids); //ids 为 jsonString
                System.out.println("--------------getMAS------222 "+ids);
            }
        };

        MiitHelper.DirectCall(Lua_SDK.context, _listener);
    }

    /**微信支付
     * @param orderInfo
     * @param callBackID
     */
    public static void PalmCloudPay(final String orderInfo, final int callBackID) {
        // The callback body is empty, so nothing in this class reacts to the payment result.
        ActivityCallback activityCallback = new ActivityCallback() {
            @Override
            public void Result(String orderId, boolean hasPayed, String resultCode) {
            }
        };
        WXManager.getInstance().sendRequest(Lua_SDK.context, orderInfo, callBackID, activityCallback);
    }

    public static void checkSDKUpdate(){
        System.out.println("--------------checkSDKUpdate------1111 ");
        IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int result) {
                System.out.println("--------------checkSDKUpdate------222 "+result);
            }
        };
        LebianSdk.queryUpdate(Lua_SDK.context, callBack, null);
    }

    public static String getUserAgent() {
        // Returns null if the runtime does not set http.agent.
        return System.getProperty("http.agent");
    }
}
