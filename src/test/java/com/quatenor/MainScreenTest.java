/*
 * Robolectric tests of the main screen's two-page pager. The history title, the app title and
 * horizontal swipes each change the current page. The app title's colour follows the page: blue on
 * the dictionary page and black on the history page.
 */
package com.quatenor;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quatenor.dic.activity.MainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	MainFragmentActivity main;
	ViewPager pager;
	TextView title;

	@Before
	public void setUp() {
		App.freshInstall();
		main = App.start();
		pager = App.view(main, R.id.vpager);
		title = App.view(main, R.id.title_app);
	}

	@Test
	public void titleAndCalendarIconSwitchPagesAndColours() {
		App.view(main, R.id.title_1).performClick();
		// The page change animates, so frames runs it before the page index and colours are read.
		App.frames(main);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		assertEquals(true, App.view(main, R.id.sch_list).isShown());

		title.performClick();
		App.frames(main);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.mightymind_blue), title.getCurrentTextColor());
	}

	@Test
	public void swipesSwitchPagesAndColours() {
		// A leftward swipe moves to page 1, and a rightward one returns to page 0.
		App.swipe(pager, true);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		App.swipe(pager, false);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.mightymind_blue), title.getCurrentTextColor());
	}
}
