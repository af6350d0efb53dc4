/*
 * Entry point that fills global state and then starts the push service. init casts its argument to
 * Application, so it must receive the Application object itself. It then stores the app context,
 * sets the environment to "ONLINE", copies the platform from the security box and saves the
 * environment in default shared preferences under MPS_ENV. CloudPushServiceImpl is initialized
 * last. getCloudPushService returns whatever CloudPushServiceImpl.getInstance gives.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.ams.common.global.AmsGlobalSetter;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;

/**
 * 消息推送服务封装类
 *
 */
public class PushServiceFactory {
    
    /**
     * 获取消息推送服务
     * @return 消息推送服务
     */
    public static CloudPushService getCloudPushService() {
        return CloudPushServiceImpl.getInstance();
    }

    /**
     * 创建推送服务
     * 
     * @param context
     *            应用程序级别上下文即getApplicationContext()
     */
    public static void init(Context context) {
    	
    	/**
    	 * 更新global数据
    	 */
		AmsGlobalSetter.setAndroidApplication((Application)context);
		AmsGlobalSetter.setAndroidAppContext(context.getApplicationContext());
		
		AmsGlobalSetter.setEnvironment("ONLINE");
		
		SecurityBoxService securityBox = SecurityBoxServiceFactory.getSecurityBoxService();
		AmsGlobalSetter.setPlatform(securityBox.getPlatform());
		
		// This runs after setEnvironment so the stored value matches the one just set, and commit
		// writes synchronously before the service starts.
		AmsGlobalHolder.getDefaultSharedPreferences()
			.edit().putString("MPS_ENV", AmsGlobalHolder.getEnvironment().toString()).commit();
    	
        // Kept last so every global value above is already in place when the service initializes.
        CloudPushServiceImpl.getInstance().init(context.getApplicationContext());
    }
}
