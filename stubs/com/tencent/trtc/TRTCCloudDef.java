// Stand-in for Tencent's real-time audio SDK definitions (com.tencent.trtc.TRTCCloudDef, not served): the room
// params and the anchor role.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;

    /**
     * TRTC's params also have strRoomId, privateMapKey and more.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
    }
}
