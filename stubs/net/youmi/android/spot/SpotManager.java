// Stand-in for the Youmi spot ads, which can't be had here: no ad loads or shows.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager{
	public static SpotManager getInstance(Context context){
		return new SpotManager();
	}
	
	public void loadSpotAds(){
	}
	
	public void showSpotAds(Context context){
	}
}
