package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request: its public fields travel to WeChat as Intent extras.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
