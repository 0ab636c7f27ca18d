/*
 * Receives the outcome of an asynchronous HTTP request: either a response object or the exception.
 */
package com.leon.qyby.x.util;

/**
 * 第三方HTTP请求结果回调
 */

public interface IThirdHttpListener {
	void onResponse(Object msg);

	void onError(Exception e);

}
