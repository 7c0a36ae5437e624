/*
 * Shows one dictionary entry: the word, its root, its English meaning and its Korean meaning. The
 * values come from intent extras. When the Korean extra is empty, the entry is loaded through
 * ModelDB.SelectDicDetailClass instead. Only when the values are passed in is the word recorded
 * under FindBy.KOREAN, together with its tag, and a toast shown. In both cases the Korean text
 * goes through StringUtils.makeRow and is rendered as HTML.
 */
package com.quatenor.dic.activity;

import android.annotation.TargetApi;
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
import com.quatenor.utils.StringUtils;

public class DicDetailActivity extends Activity {
	
	private Button		mBtnHome;
	private TextView	mTitleView;
	
	/**
	 * This annotation only affects lint checks and does not change runtime behaviour.
	 */
	@TargetApi(16)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dic_detail_activity);
		
		mBtnHome = (Button) findViewById(R.id.btnHome);
		mBtnHome.setVisibility(View.VISIBLE);
		mBtnHome.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_back_, 0, 0, 0);
		mBtnHome.setCompoundDrawablePadding(0);
		mBtnHome.setText(R.string.kaba);
		mBtnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mTitleView = (TextView) findViewById(R.id.title_app);
		mTitleView.setVisibility(View.GONE);
		
		TextView word = (TextView) findViewById(R.id.indonesianDetail);
		TextView root = (TextView) findViewById(R.id.rootDetail);
		TextView english = (TextView) findViewById(R.id.engDetail);
		TextView korean = (TextView) findViewById(R.id.korDetail);
		
		final Intent intent = getIntent();
		// getExtras() returns null when no extras were sent, so callers must start this activity
		// with at least a "word" extra.
		final String strWord = intent.getExtras().getString("word");
		final String strRoot = intent.getExtras().getString("root");
		final String strEnglish = intent.getExtras().getString("english");
		final String strKorean = intent.getExtras().getString("korean");
		final String strTag = intent.getExtras().getString("tag");
		
		final ModelDB pdb = new ModelDB(this);
		// TextUtils.isEmpty treats null and "" the same, so a missing Korean extra and an empty
		// one both take the database path.
		if (TextUtils.isEmpty(strKorean)) {
			// No Korean meaning passed: load the entry from the DB.
			
			final InfoClass infoClass = pdb.SelectDicDetailClass(strWord);
			
			word.setText(infoClass.BAHASA);
			root.setText(infoClass.ROOT);
			english.setText(infoClass.ENGLISH);
			korean.setText(Html.fromHtml(StringUtils.makeRow(infoClass.KOREAN)));
			
		} else {
			// Values passed: show them and record the word as searched.
			
			word.setText(strWord);
			root.setText(strRoot);
			english.setText(strEnglish);
			korean.setText(Html.fromHtml(StringUtils.makeRow(strKorean)));
			
			final DicConstants.FindBy fb = DicConstants.FindBy.KOREAN;
			// An existing word is updated instead of inserted again, so strTag is stored only when
			// the word is first inserted.
			if (pdb.existSearchedWord(strWord, fb)){
				pdb.updateSearchedWord(strWord, fb);
			} else {
				pdb.insertSearchedWord(strWord, strTag, fb);
			}
			Toast.makeText(this, getResources().getString(R.string.regschword), Toast.LENGTH_SHORT).show();
			
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
}
