/*
 * Robolectric tests of the dictionary page's search list against the bundled data. Keys are typed
 * or submitted through App, and results are read back as the words of the list's rows; pages of
 * ten load as the list is scrolled to its end. The tests cover the kinds chosen by buttons, the
 * switch to Korean on Hangul input, autocomplete, paging, and the discarding of stale pages. Rows
 * added with App.sql go straight into the installed file, so they must come after start has copied
 * it.
 */
package com.quatenor;

import static com.quatenor.App.scrollToEnd;
import static com.quatenor.App.search;
import static com.quatenor.App.type;
import static com.quatenor.App.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.dic.activity.MainFragmentActivity;
import com.quatenor.utils.ModelDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DicSearchTest {
	MainFragmentActivity main;
	ListView list;

	@Before
	public void setUp() {
		App.freshInstall();
		main = App.start();
		list = App.view(main, R.id.dic_list);
	}

	TextView shown(int row, int id) {
		// getChildAt counts only the row views on screen, so these indexes assume the list sits at
		// its top.
		return list.getChildAt(row).findViewById(id);
	}

	void assertHighlighted(TextView text, int start, int end) {
		Spanned spanned = (Spanned) text.getText();
		// Exactly one background span is expected, so the key must be marked once, at its first
		// match.
		BackgroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(start, spanned.getSpanStart(spans[0]));
		assertEquals(end, spanned.getSpanEnd(spans[0]));
	}

	@Test
	public void bahasaSearchShowsWordsStartingWithTheKeyTenAPageHighlighted() {
		// An upper-case key still matches the lower-case words, and the highlight covers the first
		// three characters of the title.
		type(main, "Ber");
		assertEquals(10, words(list).size());
		for (String word : words(list)) {
			assertTrue(word, word.startsWith("ber"));
		}
		assertEquals("berjalan", shown(0, R.id.title).getText().toString());
		assertHighlighted(shown(0, R.id.title), 0, 3);
		scrollToEnd(list);
		// The bundled data has 16 words starting with "ber": a full page of 10, then a page of 6.
		assertEquals(16, words(list).size());
		assertEquals("beras", words(list).get(15));
	}

	@Test
	public void pagingEndsAfterAShortPage() {
		type(main, "ber");
		scrollToEnd(list);
		for (int i = 0; i < 5; i++) {
			// These five matches are added after the short page. The list asks for no more once a
			// page has come back with fewer than ten rows, so the count stays at 16.
			App.sql("INSERT INTO dic (word) VALUES (?)", "berz" + i);
		}
		scrollToEnd(list);
		assertEquals(16, words(list).size());
	}

	@Test
	public void aPageFetchedForTheOldKeyIsDroppedByANewSearch() {
		type(main, "ber");
		// The next page is fetched but its rows are not yet posted; the new key must discard them,
		// so only the results for "makan" show.
		App.fetchNextPage(list);
		type(main, "makan");
		assertEquals(Arrays.asList("makan", "makanan"), words(list));
	}

	@Test
	public void englishSearchFindsTheKeyAnywhereInTheEnglishAndPages() {
		App.view(main, R.id.btnInggris).performClick();
		// English search matches the key anywhere in the English text. The key "to" yields 10,
		// then 20, then 23, ending on a short page of 3.
		type(main, "coffee");
		assertEquals(Arrays.asList("kopi"), words(list));
		type(main, "stud");
		assertEquals(Arrays.asList("belajar", "pelajar", "pelajaran", "mempelajari"), words(list));
		// The English in row 1 starts with the key, so the highlight covers its first four
		// characters.
		assertHighlighted(shown(1, R.id.subtitle), 0, 4);
		type(main, "to");
		assertEquals(10, words(list).size());
		scrollToEnd(list);
		assertEquals(20, words(list).size());
		scrollToEnd(list);
		assertEquals(23, words(list).size());
	}

	@Test
	public void typingHangulSwitchesToKoreanAndLongerKeysNarrowTheLoadedRows() {
		// Typing Hangul selects the Korean kind without any button press; the Korean button's
		// white text shows the switch.
		type(main, "공부");
		assertEquals(main.getResources().getColor(R.color.white), ((TextView) App.view(main, R.id.btnKorean)).getCurrentTextColor());
		assertEquals(Arrays.asList("belajar", "pelajar", "pelajaran", "mempelajari"), words(list));
		assertHighlighted(shown(0, R.id.desc), 0, 2);
		// A key that ends in a lone jamo keeps the four rows already loaded.
		type(main, "공부ㅎ");
		assertEquals(4, words(list).size());
		type(main, "공부하");
		// The full syllable narrows the loaded rows to three.
		assertEquals(Arrays.asList("mempelajari", "pelajar", "belajar"), words(list));

		App.view(main, R.id.btnIndonesia).performClick();
		// Switching the kind clears both the key and the list.
		assertEquals("", App.text(main, R.id.searchKey));
		assertEquals(0, words(list).size());
	}

	@Test
	public void aNarrowedKoreanListStaysAsShownWhenScrolledToItsEnd() {
		for (int i = 0; i < 10; i++) {
			// All ten rows share the prefix 가나, and six continue with 다. The longer key narrows
			// the first page to those six, and scrolling to the end adds none back.
			App.sql("INSERT INTO dic (word, tag) VALUES (?, ?)", "kata" + i, i < 6 ? "가나다" : "가나라");
		}
		type(main, "가나");
		assertEquals(10, words(list).size());
		type(main, "가나다");
		scrollToEnd(list);
		assertEquals(6, words(list).size());
	}

	@Test
	public void oneSyllableKoreanKeyPagesWithAutocompleteOff() {
		((CheckBox) App.view(main, R.id.chkAutoComp)).setChecked(false);
		App.view(main, R.id.btnKorean).performClick();
		search(main, "하");
		assertEquals(10, words(list).size());
		scrollToEnd(list);
		assertEquals(18, words(list).size());
	}

	@Test
	public void bahasaToBahasaSearchShowsWordAndMeaningFromHtml() {
		App.view(main, R.id.btnBhsToBhs).performClick();
		type(main, "ber");
		assertEquals(10, words(list).size());
		TextView mean = shown(0, R.id.subtitle);
		// The bahasa meaning is stored as HTML and shown rendered: the head word is bold and the
		// desc view is hidden.
		assertEquals("berjalan v melangkahkan kaki untuk berpindah tempat", mean.getText().toString());
		StyleSpan[] bold = ((Spanned) mean.getText()).getSpans(0, 8, StyleSpan.class);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(View.GONE, shown(0, R.id.desc).getVisibility());
		scrollToEnd(list);
		assertEquals(16, words(list).size());
	}

	@Test
	public void autocompleteOffSearchesOnlyOnTheSearchActionAndTheHintFollows() {
		CheckBox auto = App.view(main, R.id.chkAutoComp);
		EditText key = App.view(main, R.id.searchKey);
		auto.setChecked(false);
		// The hint text follows the checkbox both ways.
		assertEquals("Type a word, then search", key.getHint().toString());
		type(main, "makan");
		assertEquals(0, words(list).size());
		search(main, "makan");
		assertEquals(Arrays.asList("makan", "makanan"), words(list));
		auto.setChecked(true);
		assertEquals("Search as you type", key.getHint().toString());
	}

	@Test
	public void keysGrownPastALengthThatFoundNothingSkipTheQuery() {
		// No word starts with "berx". After that miss, any longer key beginning with it skips the
		// query, so the row inserted next stays unseen. It shows only after the key is shortened
		// to one that finds rows and then grown again.
		type(main, "berx");
		assertEquals(0, words(list).size());
		App.sql("INSERT INTO dic (word, root, english, korean, tag) VALUES ('berxy', 'x', 'x', 'x', 'x')");
		type(main, "berxy");
		assertEquals(0, words(list).size());
		type(main, "ber");
		assertEquals(10, words(list).size());
		type(main, "berxy");
		assertEquals(Arrays.asList("berxy"), words(list));
	}

	@Test
	public void theXClearsTheKeyAndAKeyWithoutHitSaysNoResult() {
		TextView state = App.view(main, R.id.dic_noresult);
		type(main, "zzz");
		assertTrue(state.isShown());
		assertEquals("No result", state.getText().toString());
		type(main, "ber");
		assertFalse(state.isShown());
		// btnSearch acts as the X that clears the key; the empty message then changes from "No
		// result" to the prompt.
		App.view(main, R.id.btnSearch).performClick();
		App.settle();
		assertEquals("", App.text(main, R.id.searchKey));
		assertEquals(0, words(list).size());
		assertTrue(state.isShown());
		assertEquals("Type a word to look it up", state.getText().toString());
	}

	@Test
	public void dropCommandDropsTheTablesOnceThenSaysTheyAreGone() {
		// The command works in either case. The second time it reports that the tables are already
		// gone.
		search(main, "droptableqwerty");
		assertEquals("DELETED TABLES", ShadowToast.getTextOfLatestToast());
		assertFalse(new ModelDB(main).isExsistKBDCTable());
		((CheckBox) App.view(main, R.id.chkAutoComp)).setChecked(false);
		search(main, "DROPTABLEQWERTY");
		assertEquals("ALREADY DELETED TABLES", ShadowToast.getTextOfLatestToast());
	}
}
