/*
 * Holds process-wide state for the reader: a static instance set in onCreate, the parsed chapter
 * catalog, and a private preferences file with the reading position and a first-launch flag.
 * Callers reach it through instance(), which is null until onCreate has run. The catalog is parsed
 * from an asset on first request and reused after that.
 */
package elbevio.ebook.jiushen;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EbookApplication extends Application {
	private static final String CACHE_NAME = "cache.xml";
	private static final String KEY_CHAPTER_INDEX = "chapter_index";
	private static final String KEY_CHAPTER_SCROLL = "chapter_scroll";
	private static final String KEY_FIRST_LAUNCH = "first_launch";
	
	private static EbookApplication s_instance;
	
	private SharedPreferences m_cache_pref;
	
	private JSONArray m_chapter_infos;
	
	@Override
    public void onCreate(){
		super.onCreate();
		s_instance = this;
		
    	m_cache_pref = getSharedPreferences(CACHE_NAME, MODE_PRIVATE);
	}
	
	public static EbookApplication instance(){
		return s_instance;
	}
	
	public JSONArray getChapterInfos(){
		// Lazy load: the first successful call reads book.dat as GBK text, takes the "catalog"
		// array of its top-level object and caches it. On any failure it returns null, and the
		// next call tries again.
		JSONArray ret = null;
		if (m_chapter_infos != null)
			ret = m_chapter_infos;
		else{
			do{
	    		try {
	    			AssetManager asset_manager = EbookApplication.s_instance.getAssets();
	    			InputStream in_stream = 
	    					asset_manager.open("book.dat");
	    			int avail_len = in_stream.available();
	    			byte[] buff = new byte[avail_len];
	    			in_stream.read(buff);
	    			in_stream.close();
					String file_data = new String(buff, "GBK");
					JSONTokener json_parser = new JSONTokener(file_data);
					// The cast throws, and is caught below, if the top-level value is not an
					// object.
					JSONObject book_obj = (JSONObject) json_parser.nextValue();
					m_chapter_infos = book_obj.getJSONArray("catalog");
					ret = m_chapter_infos;
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}while(false);
		}
		
		return ret;
	}
	
	public SharedPreferences getCachePreferences(){
		return m_cache_pref;
	}
	
	public int getCurChapterIndex(){
		// Defaults to 0, the first chapter, when nothing has been saved yet.
		return EbookApplication.instance().getCachePreferences()
				.getInt(KEY_CHAPTER_INDEX, 0);
	}
	
	public int getChapterScroll(){
		return EbookApplication.instance().getCachePreferences()
				.getInt(KEY_CHAPTER_SCROLL, 0);
	}
	
	public void setChapterIndexAndScroll(int chapter_index, int scroll){
		SharedPreferences cache_pref = EbookApplication.instance()
				.getCachePreferences();
		
		Editor editor = cache_pref.edit();
		editor.putInt(KEY_CHAPTER_INDEX, chapter_index);
		editor.putInt(KEY_CHAPTER_SCROLL, scroll);
		// commit writes synchronously, so the position is stored before onPause returns.
		editor.commit();
	}
	
	public boolean isFirstLaunch(){
		// Reading has a side effect: every call stores false, so only the first call after install
		// returns true.
		boolean ret = m_cache_pref.getBoolean(KEY_FIRST_LAUNCH, true);
		
		Editor editor = m_cache_pref.edit();
		editor.putBoolean(KEY_FIRST_LAUNCH, false);
		editor.commit();
		
		return ret;
	}
}
