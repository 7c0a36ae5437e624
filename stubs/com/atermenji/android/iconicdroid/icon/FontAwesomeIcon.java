/*
 * Stand-in for the iconicdroid library, which no registry serves: the icons of this set that the
 * app draws.
 */
package com.atermenji.android.iconicdroid.icon;

public enum FontAwesomeIcon implements Icon {
	
	SEARCH('?'), REMOVE('\u00D7');
	
	private final char character;
	
	FontAwesomeIcon(char character) {
		this.character = character;
	}
	
	@Override
	public char getCharacter() {
		return character;
	}
	
}
