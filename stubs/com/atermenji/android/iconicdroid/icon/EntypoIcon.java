/*
 * Stand-in for the iconicdroid library, which no registry serves: the one icon of this set that
 * the app draws.
 */
package com.atermenji.android.iconicdroid.icon;

public enum EntypoIcon implements Icon {
	
	CALENDAR('#');
	
	private final char character;
	
	EntypoIcon(char character) {
		this.character = character;
	}
	
	@Override
	public char getCharacter() {
		return character;
	}
	
}
