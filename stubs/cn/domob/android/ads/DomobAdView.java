// Stand-in for the Domob ad banner, which can't be had here: no ad arrives, so it takes no room.
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View{
	public DomobAdView(Context context, String publish_id, String size){
		super(context);
	}
	
	public void setOnAdListener(DomobAdListener listener){
	}
	
	@Override
	protected void onMeasure(int width_spec, int height_spec){
		setMeasuredDimension(0, 0);
	}
}
