/*
 * Exposes a SendMessage binder that other apps call. Each intent passed to doSend is logged and
 * forwarded to AliyunPushIntentService through BaseIntentService.runIntentInService, using the
 * application context. Every bind gets the same stub, whatever its action.
 */
package com.alibaba.sdk.android.push.channel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.AliyunPushIntentService;

import org.android.agoo.control.BaseIntentService;

public class TaobaoRecvService extends Service {

    public static AmsLogger logger = AmsLogger.getLogger("MPS:TaobaoRecvService");
    public SendMessage.Stub messageStub = new SendMessage.Stub() {
        @Override
        public int doSend(Intent intent) throws RemoteException {
            logger.i("[AMS]receive message from other app:" + intent);
            BaseIntentService.runIntentInService(getApplicationContext(), intent, AliyunPushIntentService.class.getName());
            // The result is always 0 and carries no delivery status back to the caller.
            return 0;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        logger.d("Message receiver aidl was binded {}" + intent.getAction());
        // Return the interface
        if ("org.android.agoo.client.MessageReceiverService".equals(intent.getAction())) {
            return messageStub;
        }
        return messageStub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
