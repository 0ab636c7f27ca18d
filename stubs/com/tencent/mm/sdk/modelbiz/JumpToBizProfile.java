package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK's jump to an official account's profile (type 7 here).
 */
public class JumpToBizProfile {

    public static final int JUMP_TO_BIZ_PROFILE_NORMAL = 0;

    public static class Req extends BaseReq {

        public String toUserName;
        public int profileType;
        public String extMsg;

        @Override
        public int getType() {
            return 7;
        }
    }
}
