// Stand-in for Tencent's real-time audio SDK (com.tencent.trtc.TRTCCloud, not served): there is no audio device
// or room server here, so entering a room only checks the params and answers on the main thread; no remote user
// ever comes.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class TRTCCloud {

    /** onEnterRoom's error when the params lack the app id, user id, room id or user signature. */
    public static final int ERR_ENTER_ROOM_PARAM_INVALID = -1;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    /**
     * The context is ignored here, unlike TRTC, which uses it to set up the SDK.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Answers onEnterRoom on the main thread: the time taken in ms, or a negative error when params are incomplete. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final boolean complete = params.sdkAppId != 0 && params.roomId != 0
                && !TextUtils.isEmpty(params.userId) && !TextUtils.isEmpty(params.userSig);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(complete ? Math.max(1, SystemClock.elapsedRealtime() - start)
                            : ERR_ENTER_ROOM_PARAM_INVALID);
                }
            }
        });
    }

    /** No microphone is captured here. */
    public void startLocalAudio() {
    }

    /** Answers onExitRoom on the main thread. */
    public void exitRoom() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }
}
