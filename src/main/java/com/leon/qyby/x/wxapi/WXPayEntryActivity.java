/*
 * Empty subclass that inherits BaseWXPayEntryActivity's payment-result handling.
 */
package com.leon.qyby.x.wxapi;

import com.ixtetia.lang_delegate.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
