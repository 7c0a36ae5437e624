/*
 * Shared constants for the database file, paging and result codes, plus one mutable static list.
 */
package com.quatenor.utils;

import com.quatenor.dic.activity.InfoClass;

import java.util.ArrayList;

public class DicConstants {
	/**
	 * copyDB and isCheckDB use this fixed path, while DatabaseHelper finds its file by DB_NAME
	 * through the Context.
	 */
	public static final String DB_PATH = "/data/data/" + "com.quatenor" + "/databases/";
	public static final String DB_NAME = "quatenor.db";
	public static final String DB_ASSET_NAME = "quatenor.a00";
	public static final String PACKAGE_NAME = "com.quatenor";
	public static final int pageSize = 10;

	public static final int callClose = 100; 
	public static final int callCancel = 101; 
	public static final int callDialogClose = 102;
	public static final int callDbReInstall = 103;
	public static final int callDbReInstalled = 104;

	/**
	 * Null until some code assigns it, and shared by every caller.
	 */
	public static ArrayList<InfoClass> ALL_DATA = null;

	public enum OrderType {
		ASC, DESC
	}

	public enum SchListOrderType {
		WORD, CNT, SCHREGDT
	}

	public enum FindBy {
		BHSTOBHS, BAHASA, ENGLISH, KOREAN
	}

}
