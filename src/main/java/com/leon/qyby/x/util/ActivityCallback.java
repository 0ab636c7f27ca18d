/*
 * Callback that receives a payment's order reference, success flag and message.
 */
package com.leon.qyby.x.util;

public interface ActivityCallback {
	public void Result(String orderid, boolean isSuccess, String msg);
}
