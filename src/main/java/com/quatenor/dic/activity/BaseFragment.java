package com.quatenor.dic.activity;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The common base of the main screen's pager fragments.
 */
public class BaseFragment extends SherlockFragment {
	
}
