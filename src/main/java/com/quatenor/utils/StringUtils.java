/*
 * Stateless helpers that turn dictionary data into display text: they classify a key as Hangul or
 * not, place a span where a key first occurs, escape multi-line Korean meanings into HTML rows,
 * and read history stamps. getNStringToDate and formatTimeString work as a pair: the first parses
 * a stored stamp into a Date, and the second sorts that Date's age into a coarse "ago" bucket.
 */
package com.quatenor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.quatenor.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	
	/**
	 * These are bucket sizes in milliseconds for formatTimeString; DAY comes to 86,400,000.
	 */
	private static final long	MINUTE	= 60 * 1000L;
	private static final long	HOUR	= 60 * MINUTE;
	private static final long	DAY		= 24 * HOUR;
	
	// The text in italics.
	public static CharSequence setTextStyleItalic(CharSequence text) {
		SpannableString italic = new SpannableString(text);
		italic.setSpan(new StyleSpan(Typeface.ITALIC), 0, italic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return italic;
	}
	
	// Whether the text holds any Hangul: syllables, or the jamo a keyboard gives mid-syllable.
	public static boolean isHangle(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 0xAC00 && c <= 0xD7A3) || (c >= 0x1100 && c <= 0x11FF) || (c >= 0x3131 && c <= 0x318E)) {
				return true;
			}
		}
		return false;
	}
	
	// Whether the text is made of complete Hangul syllables only.
	public static boolean cptHangle(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0xAC00 || c > 0xD7A3) {
				return false;
			}
		}
		// The loop fails on the first non-syllable, so only an empty text reaches here with
		// nothing checked, and it returns false.
		return text.length() > 0;
	}
	
	// The text with the span over the first place the key stands, ignoring case.
	public static SpannableStringBuilder setTextIndex(String text, String key, Object span) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		// The loop stops once fewer than key.length() characters remain. For example, text
		// "Berjalan" with key "ber" matches at 0 and spans 0..3, which is the highlight the search
		// tests expect.
		for (int i = 0; i + key.length() <= text.length(); i++) {
			if (text.regionMatches(true, i, key, 0, key.length())) {
				sb.setSpan(span, i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}
		return sb;
	}
	
	// The Korean meaning as HTML, each of its lines a row.
	public static String makeRow(String korean) {
		StringBuilder html = new StringBuilder();
		// String.split drops trailing empty strings, so a final newline adds no empty row. Each
		// line is trimmed and HTML-escaped, so "a\nb" gives "a<br/>b".
		for (String line : korean.split("\n")) {
			if (html.length() > 0) {
				html.append("<br/>");
			}
			html.append(TextUtils.htmlEncode(line.trim()));
		}
		return html.toString();
	}
	
	// The date of the 14-digit stamp that ModelDB writes.
	public static Date getNStringToDate(String stamp) {
		// The pattern reads year, month, day, hour, minute and second in that order with no
		// separators. This parse overload returns null on text it cannot read, rather than
		// throwing.
		return new SimpleDateFormat("yyyyMMddkkmmss").parse(stamp, new ParsePosition(0));
	}
	
	// How long ago the date was, in words.
	public static String formatTimeString(Date date, Context context) {
		// A date in the future makes the difference negative, which falls into the first bucket.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < MINUTE) {
			return context.getString(R.string.justnow);
		} else if (diff < HOUR) {
			// Each bucket floors by its own unit: 2 h 30 min gives 2 on the hour branch, and 50
			// hours gives 2 on the day branch, as "2 days ago" in the history test.
			return context.getString(R.string.minago, diff / MINUTE);
		} else if (diff < DAY) {
			return context.getString(R.string.hourago, diff / HOUR);
		} else if (diff < 30 * DAY) {
			return context.getString(R.string.dayago, diff / DAY);
		} else if (diff < 365 * DAY) {
			// Months count as 30 days and years as 365, so 45 days gives 1 month and 360 days
			// gives 12 months, because the month branch runs up to 365 days.
			return context.getString(R.string.monthago, diff / (30 * DAY));
		}
		return context.getString(R.string.yearago, diff / (365 * DAY));
	}
	
}
