/*
 * Robolectric tests of the main screen's exit gesture and of its recovery when the dictionary
 * tables are gone. Each test starts from a fresh install and drives Back keys or the drop command
 * through App. The tests then advance the main-looper clock past the toast window and through the
 * reinstall dialogs' timed steps.
 */
package com.quatenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.quatenor.dialog.DbReInstallActivity;
import com.quatenor.dialog.DbReInstalledActivity;
import com.quatenor.dic.activity.MainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackAndReinstallTest {
	MainFragmentActivity main;

	@Before
	public void setUp() {
		App.freshInstall();
		main = App.start();
	}

	void back() {
		// A down event followed by an up event makes one Back press as the activity sees it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		App.settle();
	}

	void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		App.settle();
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesTheMainScreen() {
		back();
		assertEquals("Press Back again to close", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2100 ms is past the 2000 ms window, so the next press starts over with a second toast
		// instead of closing the screen.
		wait(2100);
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// 1900 ms is inside the window opened by the second toast, so this press finishes the
		// screen.
		wait(1900);
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void droppedTablesAreReinstalledWhenTheDictionaryPageOpens() {
		// The drop command removes the tables, so the next start of the main screen finds them
		// gone and opens the reinstall dialog.
		App.search(main, "DROPTABLEQWERTY");
		main = App.start();
		Activity reinstall = App.next(main);
		assertEquals(DbReInstallActivity.class, reinstall.getClass());
		assertEquals("The dictionary is not installed. It is being installed again.",
				App.text(reinstall, R.id.dri_txt));
		assertEquals(View.GONE, App.view(reinstall, R.id.just_close).getVisibility());
		// After 1.5 s the message turns to progress text, and 2 s later the dialog finishes and
		// starts the done dialog.
		wait(1500);
		assertEquals("Reinstalling…", App.text(reinstall, R.id.dri_txt));
		wait(2000);
		assertTrue(reinstall.isFinishing());

		Activity done = App.next(reinstall);
		assertEquals(DbReInstalledActivity.class, done.getClass());
		assertEquals("The dictionary is installed again.", App.text(done, R.id.dri_txt));
		assertEquals(View.VISIBLE, App.view(done, R.id.view1).getVisibility());
		App.view(done, R.id.just_close).performClick();
		assertTrue(done.isFinishing());

		App.type(main, "ber");
		// A full first page of ten for "ber" shows that the reinstalled tables answer queries
		// again.
		assertEquals(10, App.words((ListView) App.view(main, R.id.dic_list)).size());
	}

	@Test
	public void aReinstallThatCannotWriteTheDatabaseSaysSoInsteadOfDone() {
		App.search(main, "DROPTABLEQWERTY");
		main = App.start();
		Activity reinstall = App.next(main);
		// Deleting the database and then making this child leaves a non-empty directory at the
		// database path, so the reinstall has no file it can write there.
		File blocker = new File(App.DB, "blocker");
		App.DB.delete();
		blocker.mkdirs();
		try {
			wait(3500);
			assertEquals("The dictionary is not installed.", App.text(reinstall, R.id.dri_txt));
			assertNull(App.next(reinstall));
		} finally {
			// The child goes first because a non-empty directory cannot be deleted; the database
			// path goes after it.
			blocker.delete();
			App.DB.delete();
		}
	}
}
