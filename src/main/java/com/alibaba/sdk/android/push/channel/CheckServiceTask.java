/*
 * Runs on a pool thread, sleeps five seconds, then asks the held CheckService to broadcast its
 * channel state; an interrupted sleep skips the broadcast.
 */
package com.alibaba.sdk.android.push.channel;

public final class CheckServiceTask implements Runnable {

    public final CheckService service;

    public CheckServiceTask(CheckService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            CheckService.getLogger().d("sleep for 5000");
            Thread.sleep(5000);
            CheckService.notifyService(service);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
