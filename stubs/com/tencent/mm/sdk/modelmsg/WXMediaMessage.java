package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's shared message.
 */
public class WXMediaMessage {

    public Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
