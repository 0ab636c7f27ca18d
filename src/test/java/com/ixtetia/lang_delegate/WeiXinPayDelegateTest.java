/*
 * Creates WeiXinPayDelegate and WXPayEntryActivity under Robolectric and checks the pay broadcasts
 * they send. lastPayBroadcast scans every broadcast the application has sent so far, so each
 * assertion sees the newest pay broadcast's code, even when the step under test sent none.
 */
package com.ixtetia.lang_delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.leon.qyby.x.wxapi.WXPayEntryActivity;
import com.solrano.game.cocos2dx.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The pay delegate library: its delegate activity and its pay callback activity. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinPayDelegateTest {

    /**
     * Keeps the code of the last matching broadcast, reading 1 when the extra is absent, and
     * returns null when none was sent; the callers unbox it, so null would throw
     * NullPointerException.
     */
    private static Integer lastPayBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Integer errCode = null;
        for (Intent intent : sent) {
            if (Const.ACTION_BROADCASE_WEIXINPAY.equals(intent.getAction())) {
                errCode = intent.getIntExtra(Const.EXTRA_ERRORCODE, 1);
            }
        }
        return errCode;
    }

    private static void delegate(Intent intent) {
        // Only create() runs, so the delegate must do its work in onCreate for these checks to see
        // it.
        Robolectric.buildActivity(WeiXinPayDelegate.class, intent).create();
    }

    @Test
    public void delegateSendsThePayReqOrBroadcastsWhyNot() {
        // An intent with no order extras must end in a failure broadcast.
        delegate(new Intent());
        assertEquals(Const.WEIXIN_PAY_ERR_FAILURE, (int) lastPayBroadcast());

        Intent order = new Intent().putExtra("EXTRA_APPID", "wxD").putExtra("EXTRA_PARTNERID", "p")
                .putExtra("EXTRA_PREPAYID", "pre").putExtra("EXTRA_PACKAGEVALUE", "Sign=WXPay")
                .putExtra("EXTRA_NONCESTR", "n").putExtra("EXTRA_TIMESTAMP", "17").putExtra("EXTRA_SIGN", "s");
        // All order extras are set but no WeChat package is installed yet, so the delegate reports
        // NOTINSTALL.
        delegate(order);
        assertEquals(Const.WEIXIN_PAY_ERR_NOTINSTALL, (int) lastPayBroadcast());

        // At support level 0x22000001 the delegate reports NOTSUPPORT and starts nothing; at
        // 0x22000002 below, the request goes out.
        AppHost.installWeChat(0x22000001);
        delegate(order);
        assertEquals(Const.WEIXIN_PAY_ERR_NOTSUPPORT, (int) lastPayBroadcast());
        assertNull(AppHost.sentToWeChat());

        AppHost.installWeChat(0x22000002);
        delegate(order);
        // The EXTRA_ order values reach WeChat under the pay request's own extra names:
        // EXTRA_APPID as appId, EXTRA_PREPAYID as prepayId, EXTRA_SIGN as sign.
        Intent sent = AppHost.sentToWeChat();
        assertEquals("wxD", sent.getStringExtra("appId"));
        assertEquals("pre", sent.getStringExtra("prepayId"));
        assertEquals("s", sent.getStringExtra("sign"));
        // Three broadcasts in all, one for each earlier step, means a successful send broadcasts
        // nothing itself.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void payEntryBroadcastsWeChatsPayAnswer() {
        // Type 5 is a pay answer, and its errCode is broadcast unchanged.
        Robolectric.buildActivity(WXPayEntryActivity.class, AppHost.answer(5, Const.WEIXIN_PAY_ERR_COMM)).create();
        assertEquals(Const.WEIXIN_PAY_ERR_COMM, (int) lastPayBroadcast());

        // An answer of type 2 is not a pay answer, and the newest broadcast must then carry
        // WEIXIN_PAY_ERR_FAILURE.
        Robolectric.buildActivity(WXPayEntryActivity.class, AppHost.answer(2, 0)).create();
        assertEquals(Const.WEIXIN_PAY_ERR_FAILURE, (int) lastPayBroadcast());
    }
}
