/*
 * Shows a one-pixel window pinned to the top-left corner while the screen is off, and reports
 * keep-alive state 1 when it is created and 2 when it is destroyed. On creation it registers
 * itself with the ScreenListener singleton so that stopActivity can reach it, and finishActivity
 * clears that registration before finishing. Each resume checks whether the device is interactive
 * and finishes at once if it is, so the window only stays while the screen is off.
 */
package com.alibaba.sdk.android.push.keeplive;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.report.ReportManager;

/**
 * 后台1个像素Activity
 *
 */
public class PushExtActivity extends Activity {
	
	public static final AmsLogger logger = AmsLogger.getLogger("MPS:PushExtActivity");
	/**
	 * The report goes out only when both the report manager and the security box are available; if
	 * either is null it is dropped without logging.
	 */
	private void reportState(int appState){
		ReportManager reportManager = ReportManager.getOrCreate(this.getApplicationContext());
		SecurityBoxService securityBox = SecurityBoxServiceFactory.getSecurityBoxService();
		if(reportManager != null && securityBox != null){
			reportManager.reportKeepAlive(appState, securityBox.getMpsDeviceId());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			logger.d("Activity created");
			super.onCreate(savedInstanceState);
			
			//设置Activity的Window宽和高是1个像素
			Window window = getWindow();
			// LEFT|TOP gravity with x and y at 0 places the 1x1 window at the top-left corner of
			// the screen.
			window.setGravity(Gravity.LEFT | Gravity.TOP);
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = 0;
			params.y = 0;
			params.height = 1;
			params.width = 1;
			window.setAttributes(params);
	
			reportState(1);
			// While this reference is set, StartTransparentActivityRunnable does not launch a
			// second instance.
			ScreenListener.getInstance().setActivity(this);
		}catch(Throwable t){
			logger.e("create PushExtActivity failed.", t);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		logger.d("Activity resumed");
		
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		boolean isScreenOn;
		// isInteractive exists only from API 20, so older releases fall back to isScreenOn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) { // API 20以下调用isScreenOn()方法
			isScreenOn = pm.isInteractive();
		} else {
			isScreenOn = pm.isScreenOn();
		}
		
		if(isScreenOn){
			finishActivity();
		}
	}
	
	@Override
	public void onDestroy() {
		// State 2 is reported on every destroy, whether finishActivity or the system ended the
		// activity.
		reportState(2);
		super.onDestroy();
		logger.d("Activity destroyed");
	}
	
	public final void finishActivity(){
		// The listener's reference is cleared first so that a later scheduled run can start a new
		// instance.
		ScreenListener.getInstance().setActivity(null);
		finish();
	}
}
