/*
 * Stand-in for the iconicdroid library, which no registry serves: a small replacement written for
 * this app. An icon is one character that the default font has.
 */
package com.atermenji.android.iconicdroid.icon;

public interface Icon {
	
	char getCharacter();
	
}
