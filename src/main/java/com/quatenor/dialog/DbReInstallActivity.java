/*
 * Runs a database reinstall behind a dialog screen. onCreate shows the "not installed, start
 * reinstall" text and hides the divider and close button, then waits 1.5 s before starting
 * PrefetchData. That task copies the database through DbUtil and then hands off to
 * DbReInstalledActivity, which uses the same layout and shows the close controls. The task reads
 * mContext and txtView from static fields that onCreate fills, so onCreate must run before the
 * task.
 */
package com.quatenor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatenor.R;
import com.quatenor.utils.DbUtil;
import com.quatenor.utils.DicConstants;

public class DbReInstallActivity extends Activity {
	
	private static Activity	mContext;
	
	private static ViewGroup vg;
	
	private static TextView txtView;
	
	private static View		divider;
	
	private static Button	btnClose;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the delayed task is posted, because doInBackground and the later redirect
		// both read mContext.
		mContext = this;
		
		setContentView(R.layout.dialog_dbreinstall);
		
		vg = (ViewGroup) findViewById(R.id.dri_viewgroup);
		
		txtView = (TextView) findViewById(R.id.dri_txt);
		txtView.setText(getResources().getString(R.string.dbnotinstall) + " "
				+ getResources().getString(R.string.startreinstall));
		
		divider = findViewById(R.id.view1);
		// The divider and close button stay gone for the whole copy; only DbReInstalledActivity
		// makes them visible on this layout.
		divider.setVisibility(View.GONE);
		btnClose = (Button) findViewById(R.id.just_close);
		btnClose.setVisibility(View.GONE);
		
		// The 1.5 s delay keeps the opening message on screen before onPreExecute replaces it with
		// the reinstalling text.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new PrefetchData().execute();
			}
		}, 1500);
		
	}
	
	/**
	 * Copies the database off the UI thread, then 2 s later opens DbReInstalledActivity and
	 * finishes this screen. A failed copy says that the dictionary is not installed instead.
	 */
	private class PrefetchData extends AsyncTask<Void, Void, Void> {
		private TextView txtProgress;
		/**
		 * Starts false and becomes true only after copyDB returns normally, so any exception
		 * leaves it false.
		 */
		private boolean installed;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			txtView.setText(getResources().getString(R.string.reinstalling));
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				DbUtil.copyDB(mContext);
				installed = true;
			} catch (Exception e) {}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!installed) {
				txtView.setText(getResources().getString(R.string.dbnotinstall));
				return;
			}
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(mContext, DbReInstalledActivity.class);
					// Calling finish() right after the launch removes this screen, so closing the
					// next screen does not come back here.
					mContext.startActivityForResult(intent, DicConstants.callDbReInstalled);
					mContext.finish();
				}
			}, 2000);
			
		}
		
	}
}
