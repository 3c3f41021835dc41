// Stand-in for the Domob update check, which can't be had here: there is never an update.
package cn.domob.android.ads;

import android.content.Context;

public class DomobUpdater{
	public static void checkUpdate(Context context, String publish_id){
	}
}
