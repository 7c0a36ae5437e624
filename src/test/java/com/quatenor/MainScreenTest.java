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
	@Before
	public void setUp() {
		App.freshInstall();
	}

	@Test
	public void titleAndCalendarIconSwitchPagesAndColours() {
		MainFragmentActivity main = App.start();
		ViewPager pager = App.view(main, R.id.vpager);
		TextView title = App.view(main, R.id.title_app);

		App.view(main, R.id.title_1).performClick();
		App.settle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		assertEquals(true, App.view(main, R.id.sch_noresult).isShown());

		title.performClick();
		App.settle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.mightymind_blue), title.getCurrentTextColor());
	}
}
