package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the old WeChat SDK. WeChat is the installed package com.tencent.mm; the API level
 * that it supports is its versionCode. A request starts WeChat with ACTION_REQUEST, its type
 * (extra "type"), the registered app id ("appId") and every public field of the request and of the
 * objects it holds, each under its field name. WeChat answers to the app's callback activity with
 * an Intent holding "type", "errCode" and, for a login (type 1), "code".
 */
public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ACTION_REQUEST = "com.tencent.mm.sdk.REQUEST";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, whereas the SDK, given true, verifies the installed WeChat's
     * signing certificate.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String appId) {
                // Only stores the id and always returns true, whereas the SDK's registerApp
                // registers the app with WeChat.
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return weChat() != null;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = weChat();
                return info == null ? 0 : (int) info.getLongVersionCode();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // No argument check runs on req here, unlike the SDK, which validates the request
                // before sending.
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("type", req.getType()).putExtra("appId", registeredAppId);
                putFields(intent, req);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only answers reach the handler, through onResp, whereas the SDK also hands
                // requests from WeChat to onReq.
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                int type = intent.getIntExtra("type", 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("code");
                    resp = auth;
                } else {
                    resp = new BaseResp(type);
                }
                resp.errCode = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
                return true;
            }

            private PackageInfo weChat() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }

    private static void putFields(Intent intent, Object object) {
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof String) {
                intent.putExtra(field.getName(), (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(field.getName(), (int) (Integer) value);
            } else if (value instanceof byte[]) {
                intent.putExtra(field.getName(), (byte[]) value);
            } else if (value != null) {
                putFields(intent, value);
            }
        }
    }
}
