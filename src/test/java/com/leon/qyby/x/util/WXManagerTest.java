/*
 * Runs WXManager.sendRequest against a local HttpServer whose /order context answers with whatever
 * reply holds, then polls until the callback fills result. Each test sets reply before calling
 * pay. The game is started first because sendRequest is handed Lua_SDK.context.
 */
package com.leon.qyby.x.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrano.game.cocos2dx.AppHost;
import com.solrano.game.cocos2dx.Lua_SDK;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** PalmCloudPay's order flow: WXManager.sendRequest against an order server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WXManagerTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread; volatile makes the new
     * value visible there.
     */
    private volatile String reply;
    /**
     * Stays null until the sendRequest callback fires; pay resets it before each request.
     */
    private String result;

    @Before
    public void startGameAndOrderServer() throws Exception {
        AppHost.startGame();
        // Port 0 lets the system choose a free port, which pay reads back from getAddress to build
        // the order url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the string length, so a non-ASCII reply
            // is not cut short.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopOrderServer() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    private String pay(String payType) throws Exception {
        // The order JSON names its pay type under the key that WXManager reads ("").
        JSONObject order = new JSONObject().put("", payType).put("out_trade_no", "T1").put("sign", "k3y")
                .put("subject", "gold").put("money", "6").put("partner_id", "P9").put("app_id", "A7")
                .put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/order");
        result = null;
        // The callback joins orderId, isSuccess and msg with spaces, and the tests compare against
        // that string (for example "null false 1003").
        WXManager.getInstance().sendRequest(Lua_SDK.context, order.toString(), 8,
                (orderId, isSuccess, msg) -> result = orderId + " " + isSuccess + " " + msg);
        // Polls for up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds;
        // idling runs work posted to the main thread, which under Robolectric would otherwise
        // never run. If nothing arrives, pay returns null.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void miniProgramOrderLaunchesWeChatAndHandsOnTheSignedQuery() throws Exception {
        AppHost.installWeChat(0x27000000);
        // The expected text is URI_QURRY plus a query in the order partner_id, app_id,
        // out_trade_no, with "invoice" appended to T1, then the sign, then isSuccess false and msg
        // YES. The sign covers the same names in sorted order, app_id, out_trade_no, partner_id,
        // as the comment below spells out.
        reply = "{\"reqUserName\":\"gh_1\",\"openAppId\":\"wxOpen\",\"orderNo\":\"N1\",\"money\":\"6\","
                + "\"body\":\"gold\",\"reqPath\":\"pages/pay\"}";

        // sign: MD5 of "app_id=A7&out_trade_no=T1invoice&partner_id=P9&key=k3y"
        assertEquals(ThirdConstants.URI.URI_QURRY + "partner_id=P9&app_id=A7&out_trade_no=T1invoice"
                + "&sign=afa01df53767e7e58f530ffab165c4b1 false YES", pay("12"));
        // The openAppId from the server's reply is what gets saved as the WeChat app id.
        assertEquals("wxOpen", SharedPerferUtil.getWxAppId(Lua_SDK.context));
        assertNotNull("the mini-program launch reached WeChat", AppHost.sentToWeChat());
    }

    @Test
    public void failedOrdersGiveTheirCodes() throws Exception {
        // A reply equal to RESUTL_EXCEPTION_SIGN ends the order with a null orderId, false and
        // code 1003.
        reply = ThirdConstants.RESULT.RESUTL_EXCEPTION_SIGN;
        assertEquals("null false 1003", pay("12"));

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
        // Pay type 3 ends in RESULT_EXCEPTION_OTHER, and Lua still receives callback id 8 with the
        // order url.
        assertEquals("null false " + ThirdConstants.RESULT.RESULT_EXCEPTION_OTHER, pay("3"));
        assertEquals("8 " + url, AppHost.luaGot());
    }
}
