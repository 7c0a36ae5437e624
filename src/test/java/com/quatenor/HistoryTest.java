/*
 * Robolectric tests of the history page. searched() writes rows straight into the searched table,
 * with a stamp set hours in the past. showHistory switches the pager to the page, and the tests
 * read each row view's meaning, hit count and age. Each sort button is judged by the arrow
 * drawable it then shows, since no starting direction is assumed.
 */
package com.quatenor;

import static com.quatenor.App.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.dic.activity.BhsToBhsDetailActivity;
import com.quatenor.dic.activity.DicDetailActivity;
import com.quatenor.dic.activity.MainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	MainFragmentActivity main;
	ListView list;

	@Before
	public void setUp() {
		App.freshInstall();
		main = App.start();
		list = App.view(main, R.id.sch_list);
	}

	/** A history row searched the given hours ago. */
	void searched(String word, String mean, int cnt, int hoursAgo, int isBhsToBhs) {
		// The stamp uses the same 14-digit layout that StringUtils.getNStringToDate reads back:
		// the current time minus the given hours.
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
		App.sql("INSERT INTO searched (word, mean, cnt, schRegDt, isBhsToBhs) VALUES (?, ?, ?, ?, ?)", word, mean, cnt, stamp, isBhsToBhs);
	}

	void showHistory() {
		App.view(main, R.id.title_1).performClick();
		// The frames let the pager's page change finish, so the history list is laid out and has
		// row views.
		App.frames(main);
	}

	String shown(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Taps a sort button and tells whether its arrow then points up. */
	boolean sortBy(int id) {
		Button sort = App.view(main, id);
		sort.performClick();
		App.settle();
		// Robolectric records the resource each drawable was created from; anything other than
		// arrow_asc counts as pointing down.
		int arrow = shadowOf(sort.getCompoundDrawables()[0]).getCreatedFromResId();
		return arrow == R.drawable.arrow_asc;
	}

	@Test
	public void historyListsWordsWithMeaningHitsAndAgeAndOpensTheirEntries() {
		searched("kucing", "고양이", 3, 50, 0);
		// The meaning is stored as escaped HTML, and the list shows it rendered as plain text.
		searched("berlari", "&lt;b&gt;berlari&lt;/b&gt; &lt;i&gt;v&lt;/i&gt; melangkah", 1, 2, 1);
		showHistory();
		assertEquals(Arrays.asList("berlari", "kucing"), words(list));
		assertEquals("berlari v melangkah|1|2 hours ago", shown(0, R.id.slistmean) + "|" + shown(0, R.id.slisthit) + "|" + shown(0, R.id.timebefore));
		// 50 hours floors to "2 days ago", and 2 hours gives "2 hours ago".
		assertEquals("고양이|3|2 days ago", shown(1, R.id.slistmean) + "|" + shown(1, R.id.slisthit) + "|" + shown(1, R.id.timebefore));

		list.getChildAt(0).performClick();
		Activity bahasa = App.next(main);
		// A row with isBhsToBhs 1 opens the bahasa entry, and a row with 0 opens the dictionary
		// entry.
		assertEquals(BhsToBhsDetailActivity.class, bahasa.getClass());
		assertEquals("berlari v melangkah dengan cepat sehingga kedua kaki sesaat tidak menyentuh tanah",
				App.text(bahasa, R.id.meanDetail));
		list.getChildAt(1).performClick();
		Activity entry = App.next(main);
		assertEquals(DicDetailActivity.class, entry.getClass());
		assertEquals("cat", App.text(entry, R.id.engDetail));
	}

	@Test
	public void eachSortButtonSortsByItsColumnAndASecondTapFlipsIt() {
		// The data gives each column its own order: hits 1, 2, 5 are cantik, air, buku; words are
		// alphabetical as air, buku, cantik; and oldest to newest (3, 2, 1 hours) is buku, cantik,
		// air.
		searched("air", "물", 2, 1, 0);
		searched("buku", "책", 5, 3, 0);
		searched("cantik", "예쁘다", 1, 2, 0);
		showHistory();
		assertSortedBy(R.id.sortHit, "cantik", "air", "buku");
		assertSortedBy(R.id.sortAlphabet, "air", "buku", "cantik");
		assertSortedBy(R.id.sortRecent, "buku", "cantik", "air");
	}

	/** Two taps on a sort button: each orders the rows the way its arrow then points. */
	void assertSortedBy(int id, String... ascending) {
		List<String> up = Arrays.asList(ascending);
		List<String> down = new ArrayList<>(up);
		Collections.reverse(down);
		// The first tap's direction is not assumed: the arrow decides which order to expect, and
		// the second tap must flip both the arrow and the order.
		boolean first = sortBy(id);
		assertEquals(first ? up : down, words(list));
		boolean second = sortBy(id);
		assertEquals(!first, second);
		assertEquals(second ? up : down, words(list));
	}

	@Test
	public void aPageFetchNeitherOutlivesASortTapNorStopsTheFlipsWhenItFails() {
		for (int i = 0; i < 12; i++) {
			searched("kata" + i, "word " + i, 1, i, 0);
		}
		showHistory();
		// With the table renamed, the page fetch fails; once the name is restored, the sort button
		// must still flip direction.
		App.sql("ALTER TABLE searched RENAME TO kept");
		App.scrollToEnd(list);
		App.sql("ALTER TABLE kept RENAME TO searched");
		assertNotEquals(sortBy(R.id.sortHit), sortBy(R.id.sortHit));

		App.fetchNextPage(list);
		// A page fetched but not yet shown must not be added to the re-sorted list, which keeps
		// only its first ten rows.
		App.view(main, R.id.sortAlphabet).performClick();
		App.settle();
		assertEquals(10, words(list).size());
	}

	@Test
	public void moreRowsLoadOnScrollAndAnEmptyHistorySaysSo() {
		TextView empty = App.view(main, R.id.sch_noresult);
		showHistory();
		assertEquals(true, empty.isShown());
		assertEquals("No searched words yet", empty.getText().toString());
		for (int i = 0; i < 12; i++) {
			searched("kata" + i, "word " + i, 1, i, 0);
		}
		// A sort tap reloads from the database, which picks up the rows inserted while the page
		// showed empty.
		App.view(main, R.id.sortRecent).performClick();
		App.settle();
		assertEquals(10, words(list).size());
		App.scrollToEnd(list);
		assertEquals(12, words(list).size());
		assertEquals(false, empty.isShown());
	}
}
