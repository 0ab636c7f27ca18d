package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's shared text.
 */
public class WXTextObject {

    public String text;
}
