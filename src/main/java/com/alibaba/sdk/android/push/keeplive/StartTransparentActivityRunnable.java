/*
 * Runnable posted by ScreenListener.scheduleStart that launches PushExtActivity from the
 * listener's static context, but only when no activity is registered with the listener.
 */
package com.alibaba.sdk.android.push.keeplive;

import android.content.Intent;

public final class StartTransparentActivityRunnable implements Runnable{
	
	public final ScreenListener screenListener;
	
	public StartTransparentActivityRunnable(ScreenListener listener){
		this.screenListener = listener;
	}
	
	@Override
	public final void run() {
	    if(ScreenListener.getActivity(screenListener) == null){
	    	try{
	    		Intent intent = new Intent(ScreenListener.getContext(), PushExtActivity.class);
				// NEW_TASK is needed to start an Activity from a context that is not itself an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ScreenListener.getContext().startActivity(intent);
	    	}catch(Throwable t){
	    		ScreenListener.getLogger().e("Create Transparent Activity failed.", t);
	    	}
	    }
	}
}
