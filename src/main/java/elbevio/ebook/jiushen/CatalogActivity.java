/*
 * Lists the book's chapters and opens the one picked. Titles come from the "t" field of each entry
 * in the application's chapter info array, the current chapter's row shows a check image, and a
 * tap stores the new chapter index with scroll zero in the application before starting the reader.
 */
package elbevio.ebook.jiushen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class CatalogActivity extends Activity{
	public static void launch(final Context context){
		Intent intent = new Intent(context, CatalogActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(final Bundle saved_instance_state){
		super.onCreate(saved_instance_state);
		setContentView(R.layout.catalog_activity);
		
		// Read once and captured by the adapter below, so the check follows the chapter that was
		// current when the list was built.
		final int cur_chapter_index = EbookApplication.instance().getCurChapterIndex();
		JSONArray chapter_infos = EbookApplication.instance().getChapterInfos();
		ArrayList<String> chapter_names = new ArrayList<String>();
		// A null array leaves the list empty instead of failing.
		for (int i = 0; chapter_infos != null && i < chapter_infos.length(); ++i)
			chapter_names.add(chapter_infos.optJSONObject(i).optString("t"));
		
		ListView list_chapter = (ListView) findViewById(R.id.list_chapter);
		list_chapter.setAdapter(new ArrayAdapter<String>(this, 
				R.layout.chapter_item, R.id.text_chapter_name, chapter_names){
			@Override
			public View getView(int position, View convert_view, ViewGroup parent){
				View item_view = super.getView(position, convert_view, parent);
				// Set both ways because recycled row views keep whatever visibility an earlier row
				// left; INVISIBLE keeps the image's space, so titles stay aligned.
				item_view.findViewById(R.id.image_check).setVisibility(
						position == cur_chapter_index ? View.VISIBLE : View.INVISIBLE);
				return item_view;
			}
		});
		list_chapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Scroll 0 so the picked chapter opens at its top.
				EbookApplication.instance().setChapterIndexAndScroll(position, 0);
				ChapterActivity.launch(CatalogActivity.this);
			}
		});
	}
}
