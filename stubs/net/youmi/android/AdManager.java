// Stand-in for the Youmi ad manager, which can't be had here.
package net.youmi.android;

import android.content.Context;

public class AdManager{
	public static AdManager getInstance(Context context){
		return new AdManager();
	}
	
	public void init(String app_id, String app_key, boolean test_mode){
	}
}
