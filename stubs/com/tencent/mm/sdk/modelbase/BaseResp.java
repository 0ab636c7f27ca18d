package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response, built from WeChat's answer by IWXAPI.handleIntent.
 */
public class BaseResp {

    public int errCode;

    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
