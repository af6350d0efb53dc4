// Stand-in for the push SDK's message service (not served): the service TaobaoRecvService hands
// received messages to; it logs each one.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

public class AliyunPushIntentService extends Service {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:AliyunPushIntentService");

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.i("message received: " + (intent == null ? null : intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
