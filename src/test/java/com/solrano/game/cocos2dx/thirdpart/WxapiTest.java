/*
 * Each test starts the game, installs WeChat where needed, calls one Wxapi entry point and
 * inspects the intent sent to WeChat. For answers it creates the callback activity with a made-up
 * answer intent and reads the resulting Lua call. Native graphics mode makes Bitmap encode and
 * decode real PNG pixels, so image sizes can be checked.
 */
package com.solrano.game.cocos2dx.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.leon.qyby.x.wxapi.WXPayEntryActivity;
import com.lx.game.roomcards.wxapi.WXEntryActivity;
import com.solrano.game.cocos2dx.AppHost;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Wxapi's requests reach WeChat (played here by the test) and WeChat's answers reach Lua. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WxapiTest {

    @Before
    public void startGame() {
        AppHost.startGame();
    }

    /**
     * Only create() runs, so a callback activity must handle the answer in onCreate.
     */
    private static void answer(Class<? extends android.app.Activity> callback, Intent answer) {
        Robolectric.buildActivity(callback, answer).create();
    }

    @Test
    public void loginGivesWeChatsCodeToLua() {
        AppHost.installWeChat(0x27000000);
        // 11 is the Lua callback id; the login answer's code reaches Lua as "11 c0de".
        Wxapi.callWxlogin("wxA", "snsapi_userinfo", "st1", 11);

        Intent sent = AppHost.sentToWeChat();
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        assertEquals("st1", sent.getStringExtra("state"));

        answer(WXEntryActivity.class, AppHost.answer(1, 0).putExtra("code", "c0de"));
        assertEquals("11 c0de", AppHost.luaGot());
    }

    @Test
    public void shareTextReachesWeChatAndItsAnswersReachLua() {
        AppHost.installWeChat(0x27000000);
        Wxapi.wxSharingTxt("wxA", "hello", "d", Wxapi.SessionSharing, 12);

        Intent sent = AppHost.sentToWeChat();
        assertEquals("hello", sent.getStringExtra("text"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));

        // Pairs of WeChat errCode and what Lua gets: 0 (success) gives 200, -2 (user cancelled)
        // gives -1, -4 (auth denied) gives -2.
        int[][] answers = {{0, 200}, {-2, -1}, {-4, -2}};
        for (int[] errCodeToLua : answers) {
            answer(WXEntryActivity.class, AppHost.answer(2, errCodeToLua[0]));
            assertEquals("12 " + errCodeToLua[1], AppHost.luaGot());
        }
    }

    @Test
    public void shareImageSendsTheImageAndA150Thumbnail() throws Exception {
        AppHost.installWeChat(0x27000000);
        // The 40 by 30 image is sent at its own size, while the 300 by 200 thumbnail must come out
        // at 150 by 150.
        File image = writePng("image.png", 40, 30);
        File thumb = writePng("thumb.png", 300, 200);

        Wxapi.wxSharingImg("wxA", image.getPath(), thumb.getPath(), Wxapi.TimelineSharing, 13);

        Intent sent = AppHost.sentToWeChat();
        Bitmap sentImage = decode(sent.getByteArrayExtra("imageData"));
        Bitmap sentThumb = decode(sent.getByteArrayExtra("thumbData"));
        assertEquals(40, sentImage.getWidth());
        assertEquals(30, sentImage.getHeight());
        // 150 by 150 from a 300 by 200 source means the thumbnail is scaled without keeping its
        // aspect ratio.
        assertEquals(150, sentThumb.getWidth());
        assertEquals(150, sentThumb.getHeight());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));

        // An empty thumbnail path still shares the image, only without thumbData.
        Wxapi.wxSharingImg("wxA", image.getPath(), "", Wxapi.TimelineSharing, 13);
        sent = AppHost.sentToWeChat();
        assertEquals(40, decode(sent.getByteArrayExtra("imageData")).getWidth());
        assertNull(sent.getByteArrayExtra("thumbData"));
    }

    @Test
    public void shareUrlSendsItsPage() {
        AppHost.installWeChat(0x27000000);
        Wxapi.wxSharingUrl("wxA", "Join", "room 8", "", "https://game.example/room/8", Wxapi.SessionSharing, 14);

        Intent sent = AppHost.sentToWeChat();
        assertEquals("https://game.example/room/8", sent.getStringExtra("webpageUrl"));
        assertEquals("Join", sent.getStringExtra("title"));

        // A thumbnail path to a file that does not exist must not stop the share; the page goes
        // out without thumbData.
        String missing = new File(com.solrano.game.cocos2dx.Lua_SDK.context.getCacheDir(), "missing.png").getPath();
        Wxapi.wxSharingUrl("wxA", "Join", "room 9", missing, "https://game.example/room/9", Wxapi.SessionSharing, 14);
        sent = AppHost.sentToWeChat();
        assertEquals("https://game.example/room/9", sent.getStringExtra("webpageUrl"));
        assertNull(sent.getByteArrayExtra("thumbData"));
    }

    @Test
    public void publicNoJumpsToTheProfileAndClientIsFoundOnceInstalled() {
        // Availability follows the installed package: false before installWeChat and true after.
        assertFalse(Wxapi.isWXClientAvailable());
        AppHost.installWeChat(0x27000000);
        assertTrue(Wxapi.isWXClientAvailable());

        Wxapi.callWxPublicNo("wxA", "gh_origin", "from-game");

        Intent sent = AppHost.sentToWeChat();
        assertEquals("gh_origin", sent.getStringExtra("toUserName"));
        assertEquals("from-game", sent.getStringExtra("extMsg"));
    }

    @Test
    public void weChatPayToastsWithoutWeChatAndElsePaysAndAnswersLua() {
        // Without WeChat a toast asks the player to install WeChat first, and nothing is started.
        Wxapi.callWeChatPay("wxA", "p", "pre", "Sign=WXPay", "n", "1700000000", "s", "", 15);
        assertEquals("没有安装微信，请先安装！", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.sentToWeChat());

        AppHost.installWeChat(0x27000000);
        Wxapi.callWeChatPay("wxA", "p", "pre", "Sign=WXPay", "n", "1700000000", "s", "", 15);
        Intent sent = AppHost.sentToWeChat();
        assertEquals("pre", sent.getStringExtra("prepayId"));
        // The Lua callback id goes out as the extData string "15". The answers below carry no
        // extData, yet Lua still gets 15, so the id is also kept on the app's side.
        assertEquals("15", sent.getStringExtra("extData"));

        answer(WXPayEntryActivity.class, AppHost.answer(5, 0));
        assertEquals("15 0", AppHost.luaGot());
        // Pay error codes reach Lua unchanged (-2 stays -2), unlike share answers, which are
        // mapped.
        answer(WXPayEntryActivity.class, AppHost.answer(5, -2));
        assertEquals("15 -2", AppHost.luaGot());
    }

    private static File writePng(String name, int width, int height) throws Exception {
        File file = new File(com.solrano.game.cocos2dx.Lua_SDK.context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The new bitmap is fully transparent; for PNG the quality of 100 is ignored because
            // the format is lossless.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap decode(byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, and a missing extra (null)
        // throws NullPointerException at bytes.length.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
