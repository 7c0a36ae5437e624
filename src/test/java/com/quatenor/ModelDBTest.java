/*
 * Robolectric tests that call ModelDB directly, with no activity. setUp installs the bundled
 * database with copyDB, and each test checks one query by the words, rows or map fields it
 * returns.
 */
package com.quatenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quatenor.dic.activity.InfoClass;
import com.quatenor.utils.DbUtil;
import com.quatenor.utils.DicConstants.FindBy;
import com.quatenor.utils.ModelDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModelDBTest {
	Context context = RuntimeEnvironment.getApplication();
	ModelDB db;

	@Before
	public void setUp() throws Exception {
		App.freshInstall();
		// With no screen started nothing copies the database, so setUp calls copyDB after
		// freshInstall has removed it.
		DbUtil.copyDB(context);
		db = new ModelDB(context);
	}

	List<String> words(List<InfoClass> rows) {
		List<String> words = new ArrayList<>();
		for (InfoClass row : rows) {
			words.add(row.BAHASA);
		}
		return words;
	}

	@Test
	public void deleteSearchedWordRemovesOnlyTheRowOfItsKind() {
		db.insertSearchedWord("berlari", "달리다", FindBy.KOREAN);
		db.insertSearchedWord("berlari", "melangkah", FindBy.BHSTOBHS);
		// The same word under two kinds makes two rows, and deleting by kind removes only the
		// matching one.
		db.deleteSearchedWord("berlari", FindBy.BHSTOBHS);
		assertFalse(db.existSearchedWord("berlari", FindBy.BHSTOBHS));
		assertTrue(db.existSearchedWord("berlari", FindBy.KOREAN));
	}

	@Test
	public void selectDictionaryClassMatchesByItsKind() {
		// Surrounding spaces and letter case in the key do not change the bahasa result.
		assertEquals(10, db.SelectDictionaryClass(FindBy.BAHASA, " Ber ").size());
		assertEquals(List.of("kopi"), words(db.SelectDictionaryClass(FindBy.ENGLISH, "COFFEE")));
		assertEquals(List.of("belajar", "pelajar", "pelajaran", "mempelajari"), words(db.SelectDictionaryClass(FindBy.KOREAN, "공부")));
		// For this one-letter key on the bahasa-to-bahasa kind, the call returns 50 rows at once.
		assertEquals(50, db.SelectDictionaryClass(FindBy.BHSTOBHS, "x").size());
	}

	@Test
	public void selectDictionaryMapGivesTheFirstMatchOrNull() {
		Map map = db.SelectDictionaryMap(FindBy.KOREAN, "고양이");
		assertEquals("kucing|kucing|cat|고양이", map.get(ModelDB.BAHASA) + "|" + map.get(ModelDB.ROOT) + "|"
				+ map.get(ModelDB.ENGLISH) + "|" + map.get(ModelDB.KOREAN));
		assertEquals("rumah", db.SelectDictionaryMap(FindBy.BAHASA, "rumah").get(ModelDB.BAHASA));
		assertEquals("guru", db.SelectDictionaryMap(FindBy.ENGLISH, "teach").get(ModelDB.BAHASA));
		// A key with no match yields null, not an empty map.
		assertNull(db.SelectDictionaryMap(FindBy.BAHASA, "zzz"));
	}

	@Test
	public void isExsistTableLogsEachTable() {
		ShadowLog.clear();
		db.isExsistTable();
		List<String> tables = new ArrayList<>();
		// isExsistTable reports through the log under this tag, one message per table. containsAll
		// lets other tables appear as well.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TABLE EXISITS:")) {
			tables.add(item.msg);
		}
		assertTrue(tables.toString(), tables.containsAll(List.of("dic", "kbbi", "searched")));
	}
}
