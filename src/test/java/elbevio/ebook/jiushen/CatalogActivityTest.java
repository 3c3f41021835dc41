/*
 * Drives the path from reader to catalog and back: it moves one chapter forward, opens the catalog
 * from the reader, checks the titles and the check mark, then picks the third chapter and hands
 * the resulting intent back to the same reader controller.
 */
package elbevio.ebook.jiushen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogActivityTest{
	@Test
	public void catalogShowsChaptersAndOpensThePickedOne() throws Exception{
		ActivityController<ChapterActivity> reader = Start.launch();
		reader.get().findViewById(R.id.btn_next_chapter).performClick();
		reader.get().findViewById(R.id.btn_catalog).performClick();
		// The reader is paused and stopped, as when the catalog covers it.
		reader.pause().stop();
		CatalogActivity catalog = 
				Start.<CatalogActivity>open(shadowOf(reader.get()).getNextStartedActivity()).get();
		
		ListView list_chapter = (ListView) catalog.findViewById(R.id.list_chapter);
		String[] chapter_names = {"第一章 山门", "第二章 扫院", "第三章 下山"};
		assertEquals(chapter_names.length, list_chapter.getChildCount());
		for (int i = 0; i < chapter_names.length; ++i){
			View item_view = list_chapter.getChildAt(i);
			assertEquals(chapter_names[i], ((TextView) item_view.findViewById(
					R.id.text_chapter_name)).getText().toString());
			// Only index 1 is checked, because the reader moved one chapter forward before the
			// catalog opened.
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, 
					item_view.findViewById(R.id.image_check).getVisibility());
		}
		
		shadowOf(list_chapter).performItemClick(2);
		// Passing the intent to the existing reader through newIntent matches the singleTask
		// launch mode asserted below, under which the running reader receives the intent instead
		// of a new instance being made.
		reader.newIntent(shadowOf(catalog).getNextStartedActivity()).restart().start().resume();
		// Runs tasks posted to the main thread so the reader finishes showing the new chapter.
		shadowOf(getMainLooper()).idle();
		assertTrue(((TextView) reader.get().findViewById(R.id.txt_chapter)).getText().toString()
				.startsWith("第三章"));
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, 
				reader.get().getPackageManager().getActivityInfo(reader.get().getComponentName(), 0).launchMode);
	}
}
