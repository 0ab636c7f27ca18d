/*
 * Each test starts the game, then calls LuaToJavaFunc either directly or through AppHost's
 * reflective call, and checks what reached Lua, WeChat or the console.
 */
package com.solrano.game.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.galtenor.lbsdk.LebianSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaToJavaFuncTest {

    @Before
    public void startGame() {
        AppHost.startGame();
    }

    @Test
    public void getMasGivesTheDeviceIdsToLua() {
        // The MdidSdk stub reports ANDROID_ID as the OAID, so this value becomes the OAID handed
        // to Lua.
        Settings.Secure.putString(Lua_SDK.context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        LuaToJavaFunc.getMAS(4);

        // 4 is the Lua callback id; the VAID and AAID, both null in the stub, do not appear in the
        // JSON.
        assertEquals("4 {\"OAID\":\"a1b2c3\"}", AppHost.luaGot());
    }

    @Test
    public void bfbWeChatPaySendsTheOrderToWeChat() throws Exception {
        AppHost.installWeChat(0x27000000);
        // The timestamp is a JSON number but must arrive in WeChat's extras as the string
        // "1700000000".
        AppHost.callLuaToJava("BfbWeChatPay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n1\",\"timestamp\":1700000000,\"sign\":\"s1\"}");

        Intent sent = AppHost.sentToWeChat();
        // Each pay field is looked up under the "_wxapi_payreq_" prefix plus its JSON name.
        for (String field : "appid=wx1 partnerid=p1 prepayid=pre1 noncestr=n1 timestamp=1700000000 sign=s1".split(" ")) {
            String[] nameValue = field.split("=");
            assertEquals(nameValue[1], sent.getStringExtra("_wxapi_payreq_" + nameValue[0]));
        }

        // An order missing noncestr, timestamp and sign must start nothing.
        AppHost.callLuaToJava("BfbWeChatPay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\"}");
        assertNull(AppHost.sentToWeChat());
    }

    @Test
    public void gDingPayLogsTheUnpaidAnswer() throws Exception {
        // All six arguments are strings because callLuaToJava looks up an all-String signature.
        // The GdPay stub answers RESULT_CANCELED, which is 0, hence resultCode:0.
        String printed = AppHost.stdout(() -> AppHost.callLuaToJava("GDingPay", "600", "1", "g1", "gold", "order-9", "x"));

        assertTrue(printed, printed.contains("resultCode:0,error_msg:unpaid"));
    }

    @Test
    public void checkSdkUpdateLogsTheUpdateResult() throws Exception {
        // The LebianSdk stub calls back before returning, so the line is printed inside the
        // capture.
        String printed = AppHost.stdout(LuaToJavaFunc::checkSDKUpdate);

        assertTrue(printed, printed.contains("checkSDKUpdate------222 " + LebianSdk.NO_UPDATE));
    }

    @Test
    public void getUserAgentIsTheHttpAgent() {
        // The property stays set for the rest of the JVM run; getUserAgent must return it
        // unchanged.
        System.setProperty("http.agent", "Dalvik/2.1.0");

        assertEquals("Dalvik/2.1.0", LuaToJavaFunc.getUserAgent());
    }
}
