/*
 * Shows that the database reinstall is done, on the same dialog layout that DbReInstallActivity
 * uses. It sets the reinstalled text, makes the divider and close button visible, and finishes
 * when the button is pressed.
 */
package com.quatenor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatenor.R;

public class DbReInstalledActivity extends Activity {
	
	private static Activity	mContext;
	
	private static ViewGroup vg;
	
	private static TextView txtView;
	
	private static View		divider;
	
	private static Button	btnClose;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setContentView(R.layout.dialog_dbreinstall);
		
		vg = (ViewGroup) findViewById(R.id.dri_viewgroup);
		
		txtView = (TextView) findViewById(R.id.dri_txt);
		divider = findViewById(R.id.view1);
		btnClose = (Button) findViewById(R.id.just_close);
		
		txtView.setText(getResources().getString(R.string.reinstalled));
		// These views are hidden while the reinstall runs; showing them here is the only way the
		// user is offered to close the dialog.
		divider.setVisibility(View.VISIBLE);
		btnClose.setVisibility(View.VISIBLE);
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
}
