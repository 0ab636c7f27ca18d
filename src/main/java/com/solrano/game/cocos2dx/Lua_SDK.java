/*
 * On creation the activity publishes itself in the static context, runs LuaToJavaFunc.initLuaClass
 * and registers a receiver that passes the error code of each WeChat pay broadcast to
 * Wxapi.payHandler. context is assigned before initLuaClass runs, so anything that init reaches
 * already sees this activity.
 */
package com.solrano.game.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import com.ixtetia.lang_delegate.Const;
import com.solrano.game.cocos2dx.thirdpart.Wxapi;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity and the app's start: every bridge class reads {@link #context}.
 */
public class Lua_SDK extends Cocos2dxActivity {

    /**
     * Overwritten by every onCreate, so it holds the most recently created instance; nothing here
     * ever clears it.
     */
    public static Lua_SDK context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LuaToJavaFunc.initLuaClass();
        // WeChat pay answers arrive as the pay broadcast; Wxapi.payHandler hands them to Lua.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The Message is bound to payHandler, so the code is handled on that handler's
                // looper, not inside onReceive.
                Message msg = Wxapi.payHandler.obtainMessage();
                // A broadcast without the error-code extra counts as WEIXIN_PAY_ERR_FAILURE; the
                // int is boxed, so msg.obj holds an Integer.
                msg.obj = intent.getIntExtra(Const.EXTRA_ERRORCODE, Const.WEIXIN_PAY_ERR_FAILURE);
                Wxapi.payHandler.sendMessage(msg);
            }
        }, new IntentFilter(Const.ACTION_BROADCASE_WEIXINPAY), RECEIVER_NOT_EXPORTED);
    }
}
