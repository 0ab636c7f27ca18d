/*
 * Empty subclass that inherits all its behaviour from WXCallBackActivity.
 */
package com.leon.qyby.x.wxapi;

import com.clock.intel.plugin.WXCallBackActivity;

public class WXEntryActivity extends WXCallBackActivity {
}
