// Stand-in for the Umeng analytics agent, which can't be had here: it sends nothing and has no
// online config, so every config value is "".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent{
	public static void updateOnlineConfig(Context context){
	}
	
	public static void onResume(Context context){
	}
	
	public static void onPause(Context context){
	}
	
	public static void onEvent(Context context, String event_id, String label){
	}
	
	public static String getConfigParams(Context context, String key){
		return "";
	}
}
