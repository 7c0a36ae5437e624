/*
 * Shows a splash screen while making sure the dictionary database is in place, copying it when
 * DbUtil reports it missing, then opens MainFragmentActivity. The check and copy run in
 * PrefetchData off the main thread, and each stage is reported as a string resource id through
 * publishProgress.
 */
package com.quatenor.dic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.quatenor.R;
import com.quatenor.utils.DbUtil;

//splash activity
public class SplashActivity extends SherlockActivity {
	private Context mContext;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dic_activity_splash);
        mContext = SplashActivity.this;
        
        PrefetchData prefetchData = new PrefetchData();
		prefetchData.execute();
    }
	
	private class PrefetchData extends AsyncTask<Void, Integer, Void> {
        private TextView txtProgress;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtProgress = (TextView) findViewById(R.id.txtProgress);
            txtProgress.setText(mContext.getResources().getString(R.string.startapp));
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Any exception from the check or the copy is dropped, so onPostExecute still runs and
            // the app moves on to the main screen.
            try {
            	// Progress values are string resource ids; onProgressUpdate passes them to
            	// setText(int), which resolves the text.
            	publishProgress(R.string.checkdbinstalled);
            	
				boolean bResult = DbUtil.isCheckDB(mContext);
				
				Log.d("DicUtil", "DB Check=" + bResult);
				if (!bResult) {
					publishProgress(R.string.startdbinstall);
					DbUtil.copyDB(mContext);
					publishProgress(R.string.completedbinstall);
				}
            } catch (Exception e) {
            }
            return null;
        }
 
        @Override
        protected void onProgressUpdate(Integer... text) {
            txtProgress.setText(text[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            txtProgress.setText(mContext.getResources().getString(R.string.startapp));
     
            final Handler handler = new Handler();
            
            // Waits 800 ms on the main looper, then opens the main screen and finishes the splash
            // so that Back does not return to it.
            handler.postDelayed(new Runnable() {
    			public void run() {
    			    Intent i = new Intent(SplashActivity.this, MainFragmentActivity.class);
    			    startActivity(i);
    		        finish();
    			}
    		}, 800);
        }
    }
}
