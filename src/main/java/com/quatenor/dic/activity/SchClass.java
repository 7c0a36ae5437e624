/*
 * Plain holder of eight public String fields, with no methods or logic.
 */
package com.quatenor.dic.activity;

public class SchClass {
	
	public String				WORD;
	public String				MEAN;
	public String				CTGID;
	public String				ISBMARK;
	public String				ISBHSTOBHS;
	public String				BMREGDT;
	public String				SCHREGDT;
	public String				CNT;
	
}
