/*
 * Plain field holder for one dictionary entry, returned by ModelDB lookups.
 */
package com.quatenor.dic.activity;

public class InfoClass {
	
	public String BAHASA;
	public String ROOT;
	public String TAG;
	public String KOREAN;
	public String ENGLISH;
	public String MEAN;
	
}
