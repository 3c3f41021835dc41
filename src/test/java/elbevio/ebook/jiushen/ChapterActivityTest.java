/*
 * Tests the chapter reader: a fresh reader is launched before each test, and the tests check the
 * opening chapter and its one-time hint, the chapter buttons and their limits, paging with volume
 * keys, keeping chapter and scroll across a new activity, and the hint when a touch ends at the
 * bottom of the first chapter.
 */
package elbevio.ebook.jiushen;

import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterActivityTest{
	/**
	 * Reassigned by launch(), which one test also calls mid-test to get a new activity.
	 */
	ActivityController<ChapterActivity> m_controller;
	ChapterActivity m_activity;
	ScrollView m_scroll_chapter;
	
	@Before
	public void launch() throws Exception{
		m_controller = Start.launch();
		m_activity = m_controller.get();
		m_scroll_chapter = (ScrollView) m_activity.findViewById(R.id.scroll_chapter);
	}
	
	String chapterText(){
		return ((TextView) m_activity.findViewById(R.id.txt_chapter)).getText().toString();
	}
	
	void click(int id){
		m_activity.findViewById(id).performClick();
	}
	
	@Test
	public void opensFirstChapterFromGbkWithHintOnce(){
		assertTrue(chapterText().startsWith("第一章 山门"));
		// The view must hold the first chapter through to its last line.
		assertTrue(chapterText().endsWith("梦里，还是那一级一级的石阶。\n"));
		assertEquals("可使用音量键进行上下翻页!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A pause and resume shows no toast, so the hint appears only on first showing.
		m_controller.pause().resume();
		assertEquals(0, ShadowToast.shownToastCount());
	}
	
	@Test
	public void buttonsSwitchChapterAndStopAtEnds(){
		click(R.id.btn_last_chapter);
		assertEquals("已经是第一章", ShadowToast.getTextOfLatestToast());
		assertTrue(chapterText().startsWith("第一章"));
		click(R.id.btn_next_chapter);
		assertTrue(chapterText().startsWith("第二章"));
		// From the second chapter, the first click reaches the third and the second finds no next
		// chapter, so it only shows a toast.
		click(R.id.btn_next_chapter);
		click(R.id.btn_next_chapter);
		assertEquals("欲知后事如何，且看下回更新", ShadowToast.getTextOfLatestToast());
		assertTrue(chapterText().startsWith("第三章"));
		click(R.id.btn_last_chapter);
		assertTrue(chapterText().startsWith("第二章"));
	}
	
	@Test
	public void volumeKeysPageAndTurnChapters(){
		assertTrue(m_activity.onKeyDown(KEYCODE_VOLUME_DOWN, null));
		// One volume-down step scrolls 48/49 of the view height; a height of 490 gives 480 pixels.
		assertEquals(m_scroll_chapter.getHeight() * 48 / 49, m_scroll_chapter.getScrollY());
		assertTrue(m_activity.onKeyDown(KEYCODE_VOLUME_UP, null));
		assertEquals(0, m_scroll_chapter.getScrollY());
		assertTrue(chapterText().startsWith("第一章"));
		
		// 100000 is past the chapter's height and ScrollView clamps it to the bottom, where
		// volume-down turns to the next chapter and starts it at the top.
		m_scroll_chapter.scrollTo(0, 100000);
		m_activity.onKeyDown(KEYCODE_VOLUME_DOWN, null);
		assertTrue(chapterText().startsWith("第二章"));
		assertEquals(0, m_scroll_chapter.getScrollY());
		m_activity.onKeyDown(KEYCODE_VOLUME_UP, null);
		assertTrue(chapterText().startsWith("第一章"));
		// Key-up of both volume keys is consumed as well.
		assertTrue(m_activity.onKeyUp(KEYCODE_VOLUME_DOWN, null));
		assertTrue(m_activity.onKeyUp(KEYCODE_VOLUME_UP, null));
	}
	
	@Test
	public void chapterAndScrollRestoredInNewActivity() throws Exception{
		m_activity.onKeyDown(KEYCODE_VOLUME_DOWN, null);
		int scroll_y = m_scroll_chapter.getScrollY();
		// Destroying the activity and launching anew shows that chapter and scroll are kept
		// outside the activity instance.
		m_controller.pause().stop().destroy();
		launch();
		assertTrue(chapterText().startsWith("第一章"));
		assertEquals(scroll_y, m_scroll_chapter.getScrollY());
		
		click(R.id.btn_next_chapter);
		m_controller.pause().stop().destroy();
		launch();
		assertTrue(chapterText().startsWith("第二章"));
	}
	
	void touchUp(){
		m_scroll_chapter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}
	
	@Test
	public void touchAtBottomOfFirstChapterHintsNext(){
		// Clears the launch hint toast so the count starts at zero.
		ShadowToast.reset();
		touchUp();
		assertEquals(0, ShadowToast.shownToastCount());
		m_scroll_chapter.scrollTo(0, 100000);
		touchUp();
		assertEquals("请点击下一章", ShadowToast.getTextOfLatestToast());
		
		click(R.id.btn_next_chapter);
		ShadowToast.reset();
		touchUp();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
