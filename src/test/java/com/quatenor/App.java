/*
 * A Robolectric harness shared by the UI tests. freshInstall deletes the installed database files
 * and swaps AsyncTask's executor for a paused one, so background work runs only when settle,
 * fetchNextPage or scrollToEnd drains it. launch resolves the launcher activity through the
 * package manager, and open builds whatever activity an intent names, so start can walk from the
 * splash to the main screen the way the device does. The static tasks field is shared by every
 * helper, so freshInstall must run before anything that settles.
 */
package com.quatenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.dic.activity.InfoClass;
import com.quatenor.dic.activity.MainFragmentActivity;
import com.quatenor.dic.activity.SchClass;
import com.quatenor.utils.DicConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: launcher start, taps, typing, the next screen Android opens. */
public class App {
	/**
	 * This is the same path HistoryDBHelper opens, so tests read and write the app's own file.
	 */
	public static final File DB = new File(DicConstants.DB_PATH + DicConstants.DB_NAME);
	static PausedExecutorService tasks;

	/** Removes the installed database, as on a fresh install. */
	public static void freshInstall() {
		// The SQLite side files go too, so no journal or WAL from an earlier test carries into the
		// next copy.
		for (String end : new String[] { "", "-journal", "-wal", "-shm" }) {
			new File(DB.getPath() + end).delete();
		}
		// The new executor replaces the previous test's one, so tasks that test left queued never
		// run here.
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/** Starts the launcher activity and returns it, its start-up task still queued. */
	public static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.quatenor");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// It takes the first match; the intent is limited to this package, so the match is the
		// app's own entry activity.
		return open(main.setClassName("com.quatenor", found.get(0).activityInfo.name));
	}

	/** From a fresh start through the splash to the main screen. */
	public static MainFragmentActivity start() {
		Activity splash = launch();
		settle();
		// This advances the main clock 800 ms, so delayed work the splash posted can fire before
		// next looks for the intent it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		MainFragmentActivity main = (MainFragmentActivity) next(splash);
		settle();
		// The search flags are static and outlive a screen; an empty key resets them.
		type(main, "");
		return main;
	}

	/** Opens the activity that an intent names, as Android does. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() drives create, start, postCreate, resume and visible, so the returned
			// activity is resumed and its window attached.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A component naming a class that cannot be loaded fails the test rather than yielding
			// null.
			throw new AssertionError(e);
		}
	}

	/** The screen that the given one started last, opened; null when it started none. */
	public static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** Runs queued background tasks and the main looper until both are idle. */
	public static void settle() {
		// Main-thread callbacks can queue new tasks, and tasks post their results back, so the two
		// sides alternate. The 20 rounds bound a chain that keeps re-queuing itself.
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			// runAll returns how many tasks it ran; zero right after an idle looper means nothing
			// is left on either side.
			if (tasks.runAll() == 0) {
				return;
			}
		}
		throw new AssertionError("background tasks never stop");
	}

	/** Lets a second of screen frames pass, drawn as a display draws them, so animations run. */
	public static void frames(Activity a) {
		View decor = a.getWindow().getDecorView();
		// The bitmap takes the decor's current size, so the window must already be laid out; a
		// zero width or height makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty 16 ms steps, each followed by a draw, add up to about a second of animation time.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
		settle();
	}

	/** A finger drawn across a view from one side to the other. */
	public static void swipe(View v, boolean toLeft) {
		// The finger runs between points 10% in from each edge, at mid-height. For a 480-pixel
		// view swiped left, it goes from x 432 to x 48.
		float from = v.getWidth() * (toLeft ? 0.9f : 0.1f), to = v.getWidth() * (toLeft ? 0.1f : 0.9f), y = v.getHeight() / 2f;
		long start = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int step = 1; step <= 10; step++) {
			// Ten moves 10 ms apart, then an up at 110 ms, give the view a drag with a measurable
			// speed.
			v.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, to, y, 0));
		// The view's context is cast to Activity, so the view must sit in an activity's window.
		frames((Activity) v.getContext());
	}

	public static <T extends View> T view(Activity a, int id) {
		return a.findViewById(id);
	}

	/** The text a screen's TextView shows. */
	public static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** Writes to the installed database behind the app's back. */
	public static void sql(String statement, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, args);
		db.close();
	}

	public static void type(Activity a, String text) {
		((EditText) view(a, R.id.searchKey)).setText(text);
		settle();
	}

	public static void search(Activity a, String text) {
		EditText key = view(a, R.id.searchKey);
		key.setText(text);
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	/** Scrolls a list to its end and lets the page it asks for load. */
	public static void scrollToEnd(ListView list) {
		fetchNextPage(list);
		settle();
	}

	/** Scrolls a list to its end and lets the page it asks for be fetched, not yet shown. */
	public static void fetchNextPage(ListView list) {
		// Selecting the second-to-last row puts the list at its end; one idle lets the list queue
		// its page request, and runAll fetches it. The second idle that would post the rows is
		// left to the caller.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		tasks.runAll();
	}

	/** The words of the rows a list holds, in order. */
	public static List<String> words(ListView list) {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Dictionary rows and history rows keep their word in different fields; a row of any
			// other type adds nothing.
			if (row instanceof InfoClass) {
				words.add(((InfoClass) row).BAHASA);
			} else if (row instanceof SchClass) {
				words.add(((SchClass) row).WORD);
			}
		}
		return words;
	}
}
