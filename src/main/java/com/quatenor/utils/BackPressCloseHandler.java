/*
 * Makes Back a two-step exit: a first press shows a toast and stamps the time on the
 * elapsed-realtime clock, and a second press within INTERVAL milliseconds cancels that toast and
 * finishes the activity.
 */
package com.quatenor.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.quatenor.R;

/**
 * The first Back shows a toast to press it again; a second Back within two seconds finishes the
 * activity.
 */
public class BackPressCloseHandler {
	
	private static final long	INTERVAL	= 2000;
	
	private long				backKeyPressedTime	= -INTERVAL;
	private Toast				toast;
	private Activity			activity;
	
	public BackPressCloseHandler(Activity activity) {
		this.activity = activity;
	}
	
	public void onBackPressed() {
		long now = SystemClock.elapsedRealtime();
		// The test is strictly greater, so with a stamp of 5000 a press at 7000 still finishes,
		// while one at 7001 shows the toast again and restarts the window.
		if (now > backKeyPressedTime + INTERVAL) {
			backKeyPressedTime = now;
			toast = Toast.makeText(activity, R.string.backpress, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			toast.cancel();
			activity.finish();
		}
	}
	
}
