/*
 * Robolectric tests of the entry screens opened from the dictionary list, and of the history rows
 * they write. A row tap opens the detail activity, and the test reads its fields. history() reads
 * the searched table back through ModelDB, sorted by word. A Korean-dictionary entry and a
 * bahasa-to-bahasa entry for the same word are kept as separate history rows.
 */
package com.quatenor;

import static com.quatenor.App.text;
import static com.quatenor.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.dic.activity.MainFragmentActivity;
import com.quatenor.dic.activity.SchClass;
import com.quatenor.utils.DicConstants.FindBy;
import com.quatenor.utils.DicConstants.OrderType;
import com.quatenor.utils.DicConstants.SchListOrderType;
import com.quatenor.utils.ModelDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
	MainFragmentActivity main;
	ListView list;

	@Before
	public void setUp() {
		App.freshInstall();
		main = App.start();
		list = App.view(main, R.id.dic_list);
	}

	Activity tapRow(int row) {
		list.getChildAt(row).performClick();
		// It returns the screen the tap started, or null when none was started.
		return App.next(main);
	}

	List<SchClass> history() {
		// The rows start at offset 0, ordered by word ascending; each SchClass holds its count as
		// a string.
		return new ModelDB(main).SelectSearchedClass(0, OrderType.ASC, SchListOrderType.WORD);
	}

	@Test
	public void dictionaryEntryShowsEachFieldRecordsTheWordAndReturns() {
		type(main, "makan");
		Activity detail = tapRow(0);
		assertEquals("makan", text(detail, R.id.indonesianDetail));
		assertEquals("makan", text(detail, R.id.rootDetail));
		assertEquals("to eat", text(detail, R.id.engDetail));
		// The Korean field keeps its line break, while the history row stores the meaning with the
		// break turned into a space.
		assertEquals("먹다\n식사하다", text(detail, R.id.korDetail));
		assertEquals("Added to the search history", ShadowToast.getTextOfLatestToast());
		SchClass row = history().get(0);
		assertEquals("makan|먹다 식사하다|1|0", row.WORD + "|" + row.MEAN + "|" + row.CNT + "|" + row.ISBHSTOBHS);

		App.view(detail, R.id.btnHome).performClick();
		assertTrue(detail.isFinishing());
		// Opening the same entry again raises the count on the one row to 2 rather than adding a
		// second row.
		tapRow(0);
		assertEquals(1, history().size());
		assertEquals("2", history().get(0).CNT);
	}

	@Test
	public void aLongMeaningIsRecordedCutToAHundredCharactersWhereverAQuoteFalls() {
		// The meaning is 101 characters, with the quote at index 99. The stored meaning is cut to
		// the first 100, so the quote is its last character and the s is dropped.
		String mean = "x".repeat(99) + "'s";
		App.sql("INSERT INTO kbbi (word, mean) VALUES (?, ?)", "zaitun", mean);
		App.view(main, R.id.btnBhsToBhs).performClick();
		type(main, "zaitun");
		tapRow(0);
		assertEquals(mean.substring(0, 100), history().get(0).MEAN);
	}

	@Test
	public void bahasaEntryShowsTheRenderedMeaningAndIsRecordedApart() {
		App.view(main, R.id.btnBhsToBhs).performClick();
		type(main, "berlari");
		Activity detail = tapRow(0);
		assertEquals("berlari", text(detail, R.id.wordDetail));
		TextView mean = App.view(detail, R.id.meanDetail);
		assertEquals("berlari v melangkah dengan cepat sehingga kedua kaki sesaat tidak menyentuh tanah", mean.getText().toString());
		assertEquals(Typeface.BOLD, ((Spanned) mean.getText()).getSpans(0, 7, StyleSpan.class)[0].getStyle());
		assertEquals("Added to the search history", ShadowToast.getTextOfLatestToast());
		App.view(detail, R.id.btnHome).performClick();
		assertTrue(detail.isFinishing());

		App.view(main, R.id.btnIndonesia).performClick();
		App.settle();
		tapRow(0);
		assertEquals(2, history().size());
		assertEquals("1", history().get(0).CNT);
		assertEquals("1", history().get(1).CNT);
		assertTrue(new ModelDB(main).existSearchedWord("berlari", FindBy.BHSTOBHS));
		// The same word opened from the Korean dictionary is its own row, each with count 1, told
		// apart by kind.
		assertTrue(new ModelDB(main).existSearchedWord("berlari", FindBy.KOREAN));
	}
}
