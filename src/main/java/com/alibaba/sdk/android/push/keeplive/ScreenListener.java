/*
 * Keeps one process-wide listener that registers a receiver for screen-on, screen-off and
 * user-present broadcasts and drives PushExtActivity through a Handler. scheduleStart posts
 * StartTransparentActivityRunnable with a 3-second delay, and stopActivity finishes the registered
 * activity and removes any pending post. The static context must be set before the first
 * getInstance call, because the constructor registers the receiver on it.
 */
package com.alibaba.sdk.android.push.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

/**
 * 屏幕监听
 *
 */
public final class ScreenListener {

	public static AmsLogger logger = AmsLogger.getLogger("MPS:ScreenListener");

	public BroadcastReceiver screenReceiver = null;
	public Handler handler = null;
	public Runnable startActivityRunnable = null;
	public static ScreenListener instance = null;
	public static Context context = null;
    public PushExtActivity activity = null;
	
	public static AmsLogger getLogger() {
		return logger;
	}

	/**
	 * Created on the first call and reused afterwards, so that first call also performs the
	 * receiver registration.
	 */
	public static ScreenListener getInstance() {
		if (instance == null) {
			instance = new ScreenListener();
		}
		return instance;
	}
	
	public ScreenListener() {
		//注册屏幕广播接收者
		try{
			screenReceiver = new ScreenListeneReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			// With a null context this throws, the catch returns early, and handler and
			// startActivityRunnable stay null, so scheduleStart then does nothing.
			context.registerReceiver(screenReceiver, filter);
		}catch(Throwable t){
			logger.e("register ScreenListeneReceiver failed.", t);
			return;
		}
		
		try{
			// A Handler built without a Looper binds to the calling thread's Looper and throws on
			// a thread that has none, leaving handler null.
			handler = new Handler();
		}catch(Throwable t){
			logger.e("create handler failed", t);
		}
		
		try{
			startActivityRunnable = new StartTransparentActivityRunnable(this);
		}catch(Throwable t){
			logger.e("create StartTransparentActivityRunnable failed.", t);
		}
	}

	public static Context getContext(){
		return context;
	}
	
	public final void scheduleStart() {
		try{
			if(handler != null){
				// Posting for 3000 ms means the activity appears only if nothing cancels it within
				// three seconds.
				handler.postDelayed(startActivityRunnable, 3000);
			}
		}catch(Throwable t){
			logger.e("start PushExtActivity failed.", t);
		}
	}

	public final void stopActivity() {
		try{
			if (activity != null) {
				activity.finishActivity();
			}
			// This cancels a start still waiting from scheduleStart.
			handler.removeCallbacks(startActivityRunnable);
		}catch(Throwable t){
			logger.e("stop PushExtActivity failed.", t);
		}
	}

	public final void setActivity(PushExtActivity activity) {
		this.activity = activity;
	}
	
	public static PushExtActivity getActivity(ScreenListener listener){
		return listener.activity;
	}
}
