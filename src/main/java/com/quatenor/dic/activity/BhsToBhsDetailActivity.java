package com.quatenor.dic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quatenor.R;
import com.quatenor.utils.DicConstants;
import com.quatenor.utils.ModelDB;

/**
 * Shows one bahasa-to-bahasa entry. When a "mean" extra is passed it is shown as given; otherwise
 * the entry is loaded by "word".
 */
public class BhsToBhsDetailActivity extends Activity {
	
	private Button		mBtnHome;
	private TextView	mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bhstobhs_detail_activity);
		
		mBtnHome = (Button) findViewById(R.id.btnHome);
		mBtnHome.setVisibility(View.VISIBLE);
		mBtnHome.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_back_, 0, 0, 0);
		mBtnHome.setText(R.string.kaba);
		mBtnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mTitleView = (TextView) findViewById(R.id.title_app);
		mTitleView.setVisibility(View.GONE);
		
		TextView word = (TextView) findViewById(R.id.wordDetail);
		TextView mean = (TextView) findViewById(R.id.meanDetail);
		
		final Intent intent = getIntent();
		// The starting intent must carry extras, since getExtras() is dereferenced directly.
		final String strWord = intent.getExtras().getString("word");
		final String strMean = intent.getExtras().getString("mean");
		
		final ModelDB pdb = new ModelDB(this);
		// isEmpty is true for both null and "", so either one triggers the database lookup.
		if (TextUtils.isEmpty(strMean)) {
			// No meaning passed: load the entry from the DB.
			
			final InfoClass infoClass = pdb.SelectBhsDetailClass(strWord);
			
			word.setText(infoClass.BAHASA);
			// The text is parsed as HTML twice. The first pass turns escaped markup into plain
			// text and toString drops its spans; the second pass renders that text. So
			// "&lt;b&gt;x&lt;/b&gt;" ends up as a bold x.
			mean.setText(Html.fromHtml(Html.fromHtml(infoClass.MEAN).toString()));
										
		} else {
			// Meaning passed: show it and record the word as searched.
			
			word.setText(strWord);
			mean.setText(Html.fromHtml(Html.fromHtml(strMean).toString()));
			
			final DicConstants.FindBy fb = DicConstants.FindBy.BHSTOBHS;
			// A word already in the BHSTOBHS history is updated rather than inserted again; a new
			// entry stores the meaning with it.
			if (pdb.existSearchedWord(strWord, fb)){
				pdb.updateSearchedWord(strWord, fb);
			} else {
				pdb.insertSearchedWord(strWord, strMean, fb);
			}
			Toast.makeText(this, getResources().getString(R.string.regschword), Toast.LENGTH_SHORT).show();
			
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
}
