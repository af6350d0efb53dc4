/*
 * Answers a start request carrying the check-service action by handing a CheckServiceTask to the
 * shared thread pool. That task waits five seconds and calls back through notifyService, which
 * broadcasts whether AppRegister reports the channel as initialized. Binding is not supported.
 * Starts with any other action, or with a null intent, only reach the base Service.
 */
package com.alibaba.sdk.android.push.channel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.common.util.ThreadPoolFactory;
import com.alibaba.sdk.android.push.vip.AppRegister;
import com.taobao.accs.ChannelService;

public class CheckService extends Service {

    public static final String serviceClassName = ChannelService.class.getName();
    public static final AmsLogger logger = AmsLogger.getLogger("MPS:CheckService");

    public static AmsLogger getLogger() {
        return logger;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is compared only when present, so a null intent or a blank action skips the
        // check without throwing.
        if (intent != null && !StringUtil.isEmpty(intent.getAction()) && intent.getAction().equals("com.alibaba.sdk.android.push.CHECK_SERVICE")) {
            try {
                // If submitting the task throws, the exception is logged and the start still
                // returns the base Service's result.
                ThreadPoolFactory.execute(new CheckServiceTask(this));
            } catch (Exception e) {
                logger.e("Notify main process failed.", e);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void notifyService(CheckService service) {
        service.notifyMainProcess();
    }

    private void notifyMainProcess() {
        try {
            logger.d("notify main process");
            Intent intent = new Intent("channel_initial_info");
            // The state is encoded as 1 when initialized and -1 otherwise. Any Throwable from the
            // lookup or the send is logged rather than rethrown.
            intent.putExtra("isChannelInitialized", AppRegister.isChannelInitialized() ? 1 : -1);
            logger.d("isChannelInitialized:" + AppRegister.isChannelInitialized());
            this.sendBroadcast(intent);
        } catch (Throwable throwable) {
            logger.e("notify main process failed.", throwable);
        }
    }
}
