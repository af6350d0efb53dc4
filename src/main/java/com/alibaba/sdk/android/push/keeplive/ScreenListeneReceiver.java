/*
 * Forwards screen broadcasts to the ScreenListener it was built with, logging each action; other
 * actions are ignored. Screen on and screen off are only delivered to receivers registered at run
 * time.
 */
package com.alibaba.sdk.android.push.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕广播接收者: screen off schedules the keep-alive activity; screen on or user present stops it.
 */
public final class ScreenListeneReceiver extends BroadcastReceiver {

	public final ScreenListener screenListener;

	public ScreenListeneReceiver(ScreenListener listener) {
		this.screenListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Constant-first equals means a null action matches nothing instead of throwing.
		String action = intent.getAction();
		ScreenListener.getLogger().d("screen action:" + action);
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			screenListener.scheduleStart();
		} else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
			screenListener.stopActivity();
		}
	}
}
