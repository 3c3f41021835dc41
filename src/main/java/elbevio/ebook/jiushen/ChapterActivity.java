/*
 * Shows one chapter of the book at a time in a scroll view and lets the reader move between
 * chapters with buttons or the volume keys. Chapter text comes from an asset file named by the
 * chapter entry's "i" number in the catalog that EbookApplication loads, and the catalog length
 * sets the range of valid indexes. The current index and scroll offset are written to
 * EbookApplication on pause and read back on resume, so the reader returns to the same place. Ad
 * views are set up once in onCreate, and switchToChapter decides on certain chapters whether to
 * show one.
 */
package elbevio.ebook.jiushen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.DomobUpdater;

import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

import org.json.JSONArray;

public class ChapterActivity extends Activity{
	private final static String YOUMI_V4 = "ymv4";
	
	/**
	 * Index into the catalog array of the chapter on screen; only switchToChapter changes it, and
	 * only after its range check passes.
	 */
	int m_cur_chapter_index;
	/**
	 * Catalog length; it stays 0 if the catalog fails to load, and then every switch is rejected
	 * by the upper bound, including index 0.
	 */
	int m_chapter_nums;
	
	ScrollView m_scroll_chapter;
	
	/**
	 * Set once the banner reports a fresh ad. It picks the shorter volume-key paging step and
	 * enables the request-to-click toast.
	 */
	boolean m_ad_received;
	
	public static void launch(final Context context){
		Intent intent = new Intent(context, ChapterActivity.class);
		context.startActivity(intent);
	}
	
	@Override
    public void onCreate(final Bundle saved_instance_state){
        super.onCreate(saved_instance_state);
        setContentView(R.layout.chapter_activity);
        
        MobclickAgent.updateOnlineConfig(this);
        
        init();
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);

        // Runs on every resume, so the saved index and offset are reapplied each time the screen
        // returns to the front.
        setChapter();
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
        
        // Persist before leaving so the next onResume reopens the same chapter at the same offset.
        EbookApplication.instance().
        	setChapterIndexAndScroll(
        			m_cur_chapter_index, m_scroll_chapter.getScrollY());
    }
    
    /**
     * initResBind must run first so m_scroll_chapter exists, and initBookInfos must run before
     * onResume calls switchToChapter, which relies on m_chapter_nums.
     */
    private void init(){
    	initResBind();
    	initBookInfos();
    	initYoumi();
    	initDomob();
    }
    
    private void initYoumi(){
    	AdManager.getInstance(this).init(getString(R.string.youmi_id), 
    			getString(R.string.youmi_key), false);
    	
    	SpotManager.getInstance(this).loadSpotAds();
    }
    
    private void showYoumi(){
    	MobclickAgent.onEvent(this, YOUMI_V4, getString(R.string.app_name));
    	SpotManager.getInstance(this).showSpotAds(this);
    }
    
    private void initDomob(){
    	String publish_id = getString(R.string.domob_id);
    	
    	RelativeLayout ad_container = 
    			(RelativeLayout)findViewById(R.id.adcontainer);
    	
    	DomobAdView ad_view320x50 = new DomobAdView(this, publish_id, "320x50");
    	ad_container.addView(ad_view320x50);
    	ad_view320x50.setOnAdListener(new DomobAdListener() {
    		public void onLandingPageOpening() {
    		}
    		
    		public void onLandingPageClose() {
    		}
    		
    		public void onFailedToReceiveFreshAd(DomobAdView ad_view) {
    		}
    		
    		// Only this callback sets the flag, and nothing clears it, so it stays true for the
    		// life of the activity.
    		public void onReceivedFreshAd(DomobAdView ad_view) {
    			m_ad_received = true;
    		}
    	});
    	
    	DomobUpdater.checkUpdate(this, publish_id);
    }
    
    private void initResBind(){
    	m_scroll_chapter = (ScrollView) findViewById(R.id.scroll_chapter);
    	m_scroll_chapter.setOnTouchListener(
    			new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent e) {
						switch(e.getAction()){
						case MotionEvent.ACTION_UP:{
							View child_view = ((ScrollView) v).getChildAt(0);
							// On finger lift at the bottom of the first chapter, a toast points to
							// the next-chapter button. False is returned so the scroll view still
							// handles the touch itself.
							if (m_cur_chapter_index == 0 && 
									child_view.getMeasuredHeight() <= 
									v.getScrollY() + v.getHeight()){
								Toast.makeText(ChapterActivity.this, "请点击下一章", 
										Toast.LENGTH_SHORT).show();
							}
						}
						break;
						}
						return false;
					}
				});
    	
    	Button btn_next_chapter = (Button) findViewById(R.id.btn_next_chapter);
    	btn_next_chapter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switchToChapter(m_cur_chapter_index + 1);
			}
		});
    	
    	Button btn_last_chapter = (Button) findViewById(R.id.btn_last_chapter);
    	btn_last_chapter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switchToChapter(m_cur_chapter_index - 1);
			}
		});
    	
    	Button btn_catalog = (Button) findViewById(R.id.btn_catalog);
    	btn_catalog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CatalogActivity.launch(ChapterActivity.this);
			}
		});
    }
    
    private void initBookInfos(){
    	JSONArray chapter_infos = EbookApplication.instance().getChapterInfos();
    	if (chapter_infos != null)
    		m_chapter_nums = chapter_infos.length();
    }
    
    private void setChapter(){
    	switchToChapter(EbookApplication.instance().getCurChapterIndex());
    	
    	// Posted so it runs after switchToChapter has reset the scroll to 0; otherwise the saved
    	// offset would be overwritten by that reset.
    	m_scroll_chapter.post(new Runnable() {
			public void run() {
				m_scroll_chapter.scrollTo(0, 
						EbookApplication.instance().getChapterScroll());
			}
		});
    }

    private void switchToChapter(final int chapter_index){
    	// Out-of-range indexes only show a toast and return, leaving the current chapter and
    	// m_cur_chapter_index unchanged.
    	if (chapter_index < 0){
    		Toast.makeText(ChapterActivity.this, "已经是第一章", 
    				Toast.LENGTH_SHORT).show();
			return;
    	}else if (chapter_index >= m_chapter_nums){
    		Toast.makeText(ChapterActivity.this, "欲知后事如何，且看下回更新", 
    				Toast.LENGTH_SHORT).show();
			return;
    	}
    	
    	// isFirstLaunch clears its flag as it reads it, so this hint appears on the first switch
    	// after install only, and that switch skips the ad check.
    	if (EbookApplication.instance().isFirstLaunch()){
    		Toast.makeText(ChapterActivity.this, "可使用音量键进行上下翻页!", 
    					Toast.LENGTH_LONG).show();
    	}else if (10 == chapter_index ||
    			0 == (chapter_index + 1) % 30){
    		// The full-screen ad needs Wi-Fi and an online config value other than "0"; without
    		// them, a toast asks for a banner click, but only if a banner ad has arrived.
    		if (isWifiConnected() && !MobclickAgent.getConfigParams(this, 
    				YOUMI_V4).equals("0")){
    			showYoumi();
    		}else if (m_ad_received){
    			Toast.makeText(ChapterActivity.this, "麻烦点击下广告吧，谢谢支持!", 
    					Toast.LENGTH_LONG).show();
    		}
    	}
    	
    	do{
    		try {
    			JSONArray chapter_infos = 
    					EbookApplication.instance().getChapterInfos();
    			AssetManager asset_manager = getAssets();
    			// The asset file name is the decimal form of the entry's integer "i", for example
    			// "12".
    			InputStream in_stream = 
    					asset_manager.open(String.valueOf(
    							chapter_infos.getJSONObject(chapter_index)
    												.getInt("i")));
    			int avail_len = in_stream.available();
    			byte[] buff = new byte[avail_len];
    			in_stream.read(buff);
    			in_stream.close();
				// Chapter files are decoded as GBK, the same charset as the catalog file.
				String chapter_data = new String(buff, "GBK");
				
				TextView txt_chapter = (TextView) findViewById(R.id.txt_chapter);
				txt_chapter.setText(chapter_data);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}while(false);
    	
    	m_cur_chapter_index = chapter_index;
    	// A new chapter always opens at the top.
    	m_scroll_chapter.scrollTo(0, 0);
    }
    
    // volume down pages forward, volume up pages back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = true;
    	if(KeyEvent.KEYCODE_VOLUME_DOWN == keyCode){
    		View child_view = m_scroll_chapter.getChildAt(0);
    		// True when the visible bottom edge has reached the end of the content, so no more
    		// paging is possible in this chapter.
    		if (child_view.getMeasuredHeight() <= 
    				m_scroll_chapter.getScrollY() + 
    				m_scroll_chapter.getHeight())
    		{
    			switchToChapter(m_cur_chapter_index + 1);
    		}else{
    			// The step is just under one screen, which keeps a strip of the previous page
    			// visible. For a 760-pixel view, 760*37/38 = 740 with an ad and 760*48/49 = 744
    			// without, using integer division.
    			if (m_ad_received)
    				m_scroll_chapter.scrollBy(0, 
    						m_scroll_chapter.getHeight() * 37 / 38);
    			else
    				m_scroll_chapter.scrollBy(0, 
    						m_scroll_chapter.getHeight() * 48 / 49);
    		}
    	}else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode)
    	{
    		// At the very top, volume up goes back a chapter, which then also opens at its top.
    		if (m_scroll_chapter.getScrollY() == 0)
    			switchToChapter(m_cur_chapter_index - 1);
    		else{
    			if (m_ad_received)
    				m_scroll_chapter.scrollBy(0, -m_scroll_chapter.getHeight() * 37 / 38);
    			else
    				m_scroll_chapter.scrollBy(0, -m_scroll_chapter.getHeight() * 48 / 49);
    		}
    	}else{
    		// Volume keys return true and are consumed, so the system volume does not change.
    		// Other keys get default handling.
    		ret = super.onKeyDown(keyCode, event);
    	}
    	
    	return ret;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean ret = true;
    	// Volume keys are also consumed on release, matching onKeyDown.
    	if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || 
    			KeyEvent.KEYCODE_VOLUME_DOWN == keyCode){
    		
    	}else{
    		ret = super.onKeyUp(keyCode, event);
    	}
    	
    	return ret;
    }
    
  	//wifi是否可用
  	private boolean isWifiConnected(){
		boolean ret = false;
		
		ConnectivityManager conn_manager = 
				(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		do{
			if (conn_manager == null)
				break;
			
			NetworkInfo[] net_infos = conn_manager.getAllNetworkInfo();
			// The first Wi-Fi entry decides the result. The loop stops there whether or not that
			// entry is connected.
			for (NetworkInfo net_info : net_infos){
				if (ConnectivityManager.TYPE_WIFI == net_info.getType()){
					if (net_info.isConnected()){
						ret = true;
					}
					
					break;
				}
			}
		}while(false);
		
		return ret;
	}
}
