/*
 * Hosts a two-page ViewPager: page 0 is DicListFragment and page 1 is SearchedListFragment, titled
 * from TITLE. The header title text and the calendar icon act as tabs. A click sets viewClick to
 * true, so ChangeViewPager recolours the header and also moves the pager. A swipe calls it with
 * viewClick false, so it only recolours. Scrolling onto page 1 reloads the searched list through
 * static SearchedListFragment methods. Back presses go to BackPressCloseHandler, and a child
 * result of callClose finishes the activity.
 */
package com.quatenor.dic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.atermenji.android.iconicdroid.icon.EntypoIcon;
import com.quatenor.R;
import com.quatenor.utils.BackPressCloseHandler;
import com.quatenor.utils.DicConstants;
import com.quatenor.utils.IconHelper;

public class MainFragmentActivity extends SherlockFragmentActivity {
	
	private TextView			mTitleView;
	private View				mIconView1;
	
	private IconHelper			iconHelper;
	
	private ViewPager			mViewPager;
	private DicAdapter			dicAdapter;
	private ChangeViewPager		changeViewPager;
	
	/**
	 * The length sets the page count and the entries set the page titles, so adding a page needs
	 * an entry here and a branch in getItem.
	 */
	private final static String[]	TITLE	= { "Bahasa", "English" };
	
	/**
	 * Static, so it holds the root view of whichever instance ran onCreate last.
	 */
	public static ViewGroup		mfaViewgroup;
	
	private BackPressCloseHandler	backPressCloseHandler;
	
	private Boolean				firstCallSchList		= true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dic_main_fragment);
		
		mfaViewgroup = (ViewGroup) findViewById(R.id.mfa_viewgroup);
		
		mTitleView = (TextView) findViewById(R.id.title_app);
		mIconView1 = findViewById(R.id.title_1);
		
		iconHelper = IconHelper.newInstance();
		// setIconView returns the view to use, and the click listener below is attached to that
		// returned view.
		mIconView1 = iconHelper.setIconView(this, mIconView1, EntypoIcon.CALENDAR, R.color.facebook_lightgray, 10);
		
		mViewPager = (ViewPager) findViewById(R.id.vpager);
		
		dicAdapter = new DicAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(dicAdapter);
		
		changeViewPager = new ChangeViewPager();
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The pager has already moved, so viewClick is cleared to make changedPager only
				// recolour and not call setCurrentItem again.
				changeViewPager.setViewClick(false);
				changeViewPager.changedPager(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) {
				// With only two pages, position is 1 only when the last page fills the screen.
				// Each such callback empties the list and queries it again. isViewPager is true
				// only during these calls, to mark them as reloads started by the pager.
				if (position == 1) {
					
					SearchedListFragment.BtnOrderType.isViewPager = true;
					SearchedListFragment.emptyList();
					SearchedListFragment.searchDB();
					SearchedListFragment.BtnOrderType.isViewPager = false;
					
				} else {
					// Any scroll that still shows page 0 moves the searched list back to its first
					// row.
					SearchedListFragment.setSelection(0);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
		mTitleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// setCurrentItem to a different page also fires onPageSelected, which recolours
				// the header a second time with viewClick false.
				changeViewPager.setViewClick(true);
				changeViewPager.changedPager(0);
			}
		});
		
		mIconView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeViewPager.setViewClick(true);
				changeViewPager.changedPager(1);
			}
		});
		
		backPressCloseHandler = new BackPressCloseHandler(this);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// This checks resultCode, not requestCode, so any child returning callClose closes this
		// screen too.
		switch (resultCode) {
			case DicConstants.callClose:
				finish();
				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Every back press goes to the handler; the default back behaviour is not called here.
		backPressCloseHandler.onBackPressed();
	}
	
	class DicAdapter extends FragmentPagerAdapter {
		
		public DicAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment for a position is not already
			// in the FragmentManager.
			return (position == 0) ? DicListFragment.newInstance(position) : SearchedListFragment
					.newInstance(position);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// For example, "Bahasa" becomes "BAHASA" in the page title.
			return TITLE[position].toUpperCase();
		}
		
		@Override
		public int getCount() {
			return TITLE.length;
		}
		
	}
	
	private class ChangeViewPager {
		
		private Boolean	viewClick	= false;
		
		protected void changedPager(int page) {
			// Page 0 colours the title blue and the icon grey, page 1 the title black and the icon
			// blue. Any other page does nothing.
			switch (page) {
				case 0:
					mTitleView.setTextColor(getResources().getColor(R.color.mightymind_blue));
					iconHelper.setIconColorIconOnly(mIconView1, R.color.facebook_lightgray);
					if (viewClick) {
						mViewPager.setCurrentItem(page, true);
					}
					break;
				case 1:
					mTitleView.setTextColor(getResources().getColor(R.color.black));
					iconHelper.setIconColorIconOnly(mIconView1, R.color.mightymind_blue);
					if (viewClick) {
						mViewPager.setCurrentItem(page, true);
					}
					break;
				default:
					break;
			}
		}
		
		public void setViewClick(Boolean viewClick) {
			this.viewClick = viewClick;
		}
		
	}
	
}
