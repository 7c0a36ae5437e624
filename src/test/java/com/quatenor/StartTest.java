/*
 * Robolectric test of a first start from a fresh install. The splash screen shows its starting
 * text and the database file becomes non-empty. The main screen then opens on its first page with
 * the search box visible. A search-history row written through that screen must survive a later
 * start.
 */
package com.quatenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.quatenor.dic.activity.MainFragmentActivity;
import com.quatenor.utils.DicConstants.FindBy;
import com.quatenor.utils.ModelDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		App.freshInstall();
	}

	@Test
	public void firstStartCopiesDatabaseOpensMainScreenAndLaterStartKeepsTheCopy() {
		Activity splash = App.launch();
		assertEquals("Starting…", App.text(splash, R.id.txtProgress));
		App.settle();
		assertTrue(App.DB.length() > 0);
		// Idling 799 ms and then 1 ms pins the hand-off to 800 ms of main-looper time: nothing
		// starts one tick early, and the main screen starts exactly at the mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		MainFragmentActivity main = (MainFragmentActivity) App.next(splash);
		assertTrue(splash.isFinishing());
		assertEquals(0, ((ViewPager) App.view(main, R.id.vpager)).getCurrentItem());
		assertTrue(App.view(main, R.id.searchKey).isShown());

		new ModelDB(main).insertSearchedWord("makan", "먹다", FindBy.KOREAN);
		App.start();
		assertTrue(new ModelDB(main).existSearchedWord("makan", FindBy.KOREAN));
	}
}
