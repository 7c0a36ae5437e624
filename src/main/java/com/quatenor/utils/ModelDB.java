/*
 * Wraps SQLite access for a dictionary app: word lookups in the dic and kbbi tables, a
 * searched-history table, and checks on which tables exist. Each public method gets a database
 * from HistoryDBHelper and builds its SQL by string concatenation, with single quotes doubled. It
 * runs the SQL and copies cursor rows into InfoClass, SchClass or a Map, then closes the helper
 * before returning. Because of that close, the shared db field is valid only within one call, and
 * callers need no open or close order. History rows are keyed by word plus an isBhsToBhs flag
 * derived from FindBy. Paged queries take DicConstants.pageSize rows starting at pageNo times that
 * size.
 */
package com.quatenor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import com.quatenor.dic.activity.InfoClass;
import com.quatenor.dic.activity.SchClass;
import com.quatenor.utils.DicConstants.FindBy;
import com.quatenor.utils.DicConstants.OrderType;
import com.quatenor.utils.DicConstants.SchListOrderType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// Helper class for each table
public class ModelDB {

	/**
	 * ROOT, BAHASA, ENGLISH and KOREAN are the keys under which SelectDictionaryMap stores a row;
	 * BAHASA holds the value of the word column, not a column named bahasa.
	 */
	public static final String ROOT = "root";
    public static final String BAHASA = "word";
	public static final String ENGLISH = "english";
	public static final String KOREAN = "korean";
	public static final String MEAN = "mean";
	public static final String TAG = "tag";
	
	/**
	 * Created once in the constructor and reused; every method closes it at its end, and the next
	 * call reopens it through getReadableDatabase or getWritableDatabase.
	 */
	HistoryDBHelper mHelper;
    /**
     * Reassigned at the start of each method; after that method's mHelper.close() it must not be
     * used.
     */
    SQLiteDatabase db;
    ContentValues row;
    Context ctx;
    
    
    public ModelDB(Context context) {
		super();
        this.ctx = context;
        mHelper = new HistoryDBHelper(ctx);
	}

    //kbbi, dic Table 존재여부 확인
    public boolean isExsistKBDCTable() {
    	// True when at least one of dic or kbbi exists, not only when both do; if only kbbi is
    	// present the count is 1 and the result is true.
    	boolean returnValue = false;
    	db = mHelper.getReadableDatabase();
        
        StringBuilder query = new StringBuilder();
        // The type='table' filter keeps indexes and views out of the match even when they share a
        // name.
        query.append("SELECT name FROM sqlite_master WHERE type='table'");
        query.append(" and (name='dic' or ");
        query.append("name='kbbi')");

        Cursor cursor = db.rawQuery(query.toString(), null);
        
        if (cursor.getCount() > 0) {
        	returnValue = true;
        }
        cursor.close();
        mHelper.close();
    	return returnValue;
    }
    
    //kbbi table 삭제
    public void dropKBBITable() {
    	// SQLite matches table names without regard to case, so KBBI names the kbbi table checked
    	// above; without IF EXISTS, dropping an absent table raises SQLiteException, which leaves
    	// this method before mHelper.close() runs.
    	db = mHelper.getWritableDatabase();
        
        StringBuilder query = new StringBuilder();
        query.append("DROP TABLE KBBI");
        db.execSQL(query.toString());
        mHelper.close();
    }
       
    //dic table 삭제
    public void dropDICTable() {
    	// Same as dropKBBITable but for dic: a missing table raises SQLiteException out of the
    	// method, and the close step is skipped.
    	db = mHelper.getWritableDatabase();
        
        StringBuilder query = new StringBuilder();
        query.append("DROP TABLE DIC");
        db.execSQL(query.toString());
        mHelper.close();
    }
    
    
    //Table 존재여부 확인
    public void isExsistTable() {
        
        // Only writes each table name to the debug log under the tag shown; nothing is returned to
        // the caller.
        db = mHelper.getReadableDatabase();
        
        StringBuilder query = new StringBuilder();
        query.append("SELECT name FROM sqlite_master WHERE type='table'");

        Cursor cursor = db.rawQuery(query.toString(), null);
        
        // moveToFirst is false on an empty result, so the do-while body runs only when at least
        // one row exists.
        if (cursor.moveToFirst()) {
        	do {
        		Log.d("TABLE EXISITS:", cursor.getString(0));
        	} while (cursor.moveToNext());
        }
        
        cursor.close();
        mHelper.close();
    }
    
    //파라미터로 입력받은 단어가 History table에 저장되어 있는지 확인
    public boolean existSearchedWord(String word, FindBy fb) {
    	boolean returnValue = false;

    	// Doubling quotes keeps the word inside the SQL literal: it's becomes 'it''s'.
    	String cnWord = word.replace("'", "''");
    	
    	db = mHelper.getReadableDatabase();
        
        StringBuilder query = new StringBuilder();
        query.append("SELECT word FROM searched WHERE word='");
        query.append(cnWord);
        query.append("' ");
        
        // FindBy.BHSTOBHS selects flag 1 and every other FindBy value, null included, selects 0.
        // The same word can therefore have two separate history rows, one per flag.
        if (fb == FindBy.BHSTOBHS) {
        	query.append("AND isBhsToBhs = 1 ");
        } else {
        	query.append("AND isBhsToBhs = 0 ");
        }
        
        Cursor cursor = db.rawQuery(query.toString(), null);
        
        // Any count above zero returns true, so duplicate rows for the same word and flag still
        // count as one hit.
        if (cursor.getCount() > 0) {
        	returnValue = true;
        }
        cursor.close();
        mHelper.close();
    	return returnValue;
    	
    }
    
    //History table insert
    public void insertSearchedWord(String word, String mean, FindBy fb) {
        
        db = mHelper.getWritableDatabase();
        StringBuilder query = new StringBuilder();
        String cnWord = word.replace("'", "''");
        String mMean;
        // Only the first 100 characters of the meaning are kept; its quotes are doubled after the
        // cut, so no doubled pair is split.
        if (mean.length() > 100) {
        	mMean = mean.substring(0, 100);
    	} else {
    		mMean = mean;
    	}
        mMean = mMean.replace("'", "''");
        
        
	    // Fourteen fixed-width digits from year down to second, so sorting schRegDt as text also
	    // sorts it by time.
	    String formatString = "yyyyMMddkkmmss";
	    String strCurDt = "" + DateFormat.format(formatString, new Date());

        // A new row starts with cnt as the text '1'. updateSearchedWord later raises that value
        // with cnt + 1.
        query.append("INSERT INTO SEARCHED (word, mean, cnt, schRegDt, isBhsToBhs) ");
        query.append("VALUES('");
        query.append(cnWord);
        query.append("','");
        query.append(mMean);
        query.append("','1',");
        query.append("'");
        query.append(strCurDt);
        query.append("'");
        
        // The flag closes the VALUES list. For word apa with BHSTOBHS, the tail is
        // ...,'1','<timestamp>',  1).
        if (fb == FindBy.BHSTOBHS) {
        	query.append(", ");
        	query.append(" 1)");
        } else {
        	query.append(", ");
        	query.append(" 0)");
        }

        db.execSQL(query.toString());
        mHelper.close();
    }
    
    //History 리스트 페이지 단위 select
    public ArrayList<SchClass> SelectSearchedClass(int pageNo, OrderType OType, SchListOrderType SType) {
    	
        // The ORDER BY column comes from SType and the direction from OType. Any OType other than
        // ASC, null included, sorts descending. pageNo counts from zero: with a page size of 20,
        // pageNo 2 gives LIMIT 20 OFFSET 40.
        db = mHelper.getReadableDatabase();
        
        ArrayList<SchClass> myList = new ArrayList<SchClass>();
        
        StringBuffer query = new StringBuffer();
        query.append("SELECT word, mean, cnt, isBhsToBhs, schRegDt FROM searched ");
        if (SType == SchListOrderType.WORD) {
        	query.append("ORDER BY word ");
        } else if (SType == SchListOrderType.CNT) {
        	query.append("ORDER BY cnt ");
        } else if (SType == SchListOrderType.SCHREGDT) {
        	query.append("ORDER BY schregdt ");
        }
        
        if (OType == OrderType.ASC) {
        	query.append("ASC ");
        } else {
        	query.append("DESC ");
        }
        // For CNT the newest search comes first among equal counts, whichever direction OType
        // chose for cnt.
        if (SType == SchListOrderType.CNT) {
        	query.append(" , schregdt desc ");
        }
        query.append("LIMIT " + DicConstants.pageSize + " ");
        query.append("OFFSET " + pageNo * DicConstants.pageSize);
              
        Cursor cursor = db.rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
            	SchClass mc = new SchClass();
            	// Every column is read as a string, so cnt and isBhsToBhs reach SchClass as text
            	// such as "1".
            	mc.WORD = cursor.getString(cursor.getColumnIndex("word"));
            	mc.MEAN = cursor.getString(cursor.getColumnIndex("mean"));
            	mc.CNT = cursor.getString(cursor.getColumnIndex("cnt"));
				mc.ISBHSTOBHS = cursor.getString(cursor.getColumnIndex("isBhsToBhs"));
            	mc.SCHREGDT = cursor.getString(cursor.getColumnIndex("schRegDt"));
				
            	myList.add(mc);
            	
            } while (cursor.moveToNext());
         }
        cursor.close();
        mHelper.close();
        return myList;
        
    }
    //History update
	public void updateSearchedWord(String word, FindBy fb) {
        
        // Raises cnt by one and moves schRegDt to now on rows matching both word and flag. If no
        // row matches, nothing changes, so a word has to be inserted with insertSearchedWord
        // before it can be counted here.
        db = mHelper.getWritableDatabase();
        StringBuilder query = new StringBuilder();
    	String cnWord = word.replace("'", "''");
        
        String formatString = "yyyyMMddkkmmss";
	    String strCurDt = "" + DateFormat.format(formatString, new Date());
        
        query.append("UPDATE searched SET ");
        query.append("cnt = cnt + 1");
        query.append(", schRegDt=");
        query.append("'");
        query.append(strCurDt);
        query.append("' ");
        query.append("WHERE word = ");
        query.append("'");
        query.append(cnWord);
        query.append("' ");
        if (fb == FindBy.BHSTOBHS) {
        	query.append("AND isBhsToBhs = 1 ");
        } else {
        	query.append("AND isBhsToBhs = 0 ");
        }
        db.execSQL(query.toString());
        mHelper.close();
    }
	
	//History delete
	public void deleteSearchedWord(String word, FindBy fb) {
        
        // Removes every row with this word and flag; a row for the same word under the other flag
        // remains.
        db = mHelper.getWritableDatabase();
        StringBuilder query = new StringBuilder();
    	String cnWord = word.replace("'", "''");
        
        
        query.append("DELETE FROM searched ");
        query.append("WHERE word = ");
        query.append("'");
        query.append(cnWord);
        query.append("' ");
        if (fb == FindBy.BHSTOBHS) {
        	query.append("AND isBhsToBhs = 1 ");
        } else {
        	query.append("AND isBhsToBhs = 0 ");
        }
        db.execSQL(query.toString());
        mHelper.close();
    }
	
	//dic 테이블에서 디테일 정보 select
	public InfoClass SelectDicDetailClass(String word) {
		
	    // Trims the word, then matches it as a prefix without regard to case. Searching ab can
	    // therefore return the row for abc. With no ORDER BY, the first row SQLite yields is the
	    // one copied. A percent sign or underscore in the word still acts as a LIKE wildcard,
	    // because only quotes are doubled.
	    InfoClass info = new InfoClass(); 
	   
	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, root, english, korean, tag FROM dic ");
	    query.append("WHERE word like '" + cnWord + "%' ");
	    query.append("COLLATE NOCASE ");
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	info.ROOT = cursor.getString(cursor.getColumnIndex("root"));
	    	info.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    	info.ENGLISH = cursor.getString(cursor.getColumnIndex("english"));
	    	info.KOREAN = cursor.getString(cursor.getColumnIndex("korean"));
	    	info.TAG = cursor.getString(cursor.getColumnIndex("tag"));
	    } else {
	    	// No match gives null rather than an empty InfoClass, so callers must check before
	    	// reading fields.
	    	info = null;
	    }
	    cursor.close();
	    mHelper.close();
	    return info;
		
	}
	
	//kbbi 테이블에서 디테일 정보 select
	public InfoClass SelectBhsDetailClass(String word) {
		
	    // The same prefix lookup against kbbi, which supplies only word and mean. ROOT, ENGLISH,
	    // KOREAN and TAG are not set on the result.
	    InfoClass info = new InfoClass(); 
	   
	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, mean FROM kbbi ");
	    query.append("WHERE word like '" + cnWord + "%' ");
	    query.append("COLLATE NOCASE ");
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	info.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    	info.MEAN = cursor.getString(cursor.getColumnIndex("mean"));
	    } else {
	    	info = null;
	    }
	    cursor.close();
	    mHelper.close();
	    return info;
		
	}
	
	//Bahasa Begin with select
	public ArrayList<InfoClass> SelectBahasaClass(int pageNo, String word) {
		
	    // Paged form of the prefix search on dic.word. Past the last page, the result is an empty
	    // list rather than null.
	    ArrayList<InfoClass> myList = new ArrayList<InfoClass>(); 

	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, root, english, korean, tag FROM dic ");
	    query.append("WHERE word like '" + cnWord + "%' ");
	    query.append("COLLATE NOCASE ");
	    query.append("LIMIT " + DicConstants.pageSize + " ");
	    query.append("OFFSET " + pageNo * DicConstants.pageSize);
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	do {
	    		InfoClass mc = new InfoClass();
	    		mc.ROOT = cursor.getString(cursor.getColumnIndex("root"));
	    		mc.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    		mc.ENGLISH = cursor.getString(cursor.getColumnIndex("english"));
	    		mc.KOREAN = cursor.getString(cursor.getColumnIndex("korean"));
	    		mc.TAG = cursor.getString(cursor.getColumnIndex("tag"));	
	    		myList.add(mc);
	    	
	    	} while (cursor.moveToNext());
	     }
	    cursor.close();
	    mHelper.close();
	    return myList;
		
	}
	
	//English contains select
	public ArrayList<InfoClass> SelectEnglishClass(int pageNo, String word) {
		
	    // Matches the word anywhere inside the english column, not only at its start: eat also
	    // finds great.
	    ArrayList<InfoClass> myList = new ArrayList<InfoClass>(); 

	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, root, english, korean, tag FROM dic ");
	    query.append("WHERE english like '%" + cnWord + "%' ");
	    query.append("COLLATE NOCASE ");
	    query.append("LIMIT " + DicConstants.pageSize + " ");
	    query.append("OFFSET " + pageNo * DicConstants.pageSize);
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	do {
	    		InfoClass mc = new InfoClass();
	    		mc.ROOT = cursor.getString(cursor.getColumnIndex("root"));
	    		mc.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    		mc.ENGLISH = cursor.getString(cursor.getColumnIndex("english"));
	    		mc.KOREAN = cursor.getString(cursor.getColumnIndex("korean"));
	    		mc.TAG = cursor.getString(cursor.getColumnIndex("tag"));	
	    		myList.add(mc);
	    	
	    	} while (cursor.moveToNext());
	     }
	    cursor.close();
	    mHelper.close();
	    return myList;
		
	}
		
	//Korean tag contains select
	public ArrayList<InfoClass> SelectKoreanClass(int pageNo, String word) {
		
	    // Searches the tag column anywhere and adds no COLLATE clause.
	    ArrayList<InfoClass> myList = new ArrayList<InfoClass>(); 

	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, root, english, korean, tag FROM dic ");
	    
		   /*한글 첫글자의 모든 단어들이 TAG에 훈민정음 순서로 들어가 있다.
		   검색순서와 같으므로 페이징의 의미가 없을 수 도 있다.
		   그러므로 사용자가 한글을 첫번재 글자의 페이징을 원하지 않으면 페이징을 쓰지 않기 위해
		   조건을 넣어준다.*/
	    query.append("WHERE tag like '%" + cnWord + "%' ");
	    // The length is measured after quotes are doubled, so a one-character word gets a page of
	    // results, while a two-character word returns every match and ignores pageNo. A lone quote
	    // counts as two characters here.
	    if (cnWord.length() == 1) {
	    	query.append("LIMIT " + DicConstants.pageSize + " ");
	    	query.append("OFFSET " + pageNo * DicConstants.pageSize);
	    }
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	do {
	    		InfoClass mc = new InfoClass();
	    		mc.ROOT = cursor.getString(cursor.getColumnIndex("root"));
	    		mc.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    		mc.ENGLISH = cursor.getString(cursor.getColumnIndex("english"));
	    		mc.KOREAN = cursor.getString(cursor.getColumnIndex("korean"));
	    		mc.TAG = cursor.getString(cursor.getColumnIndex("tag"));	
	    		myList.add(mc);
	    	
	    	} while (cursor.moveToNext());
	     }
	    cursor.close();
	    mHelper.close();
	    return myList;
		
	}
	
	/**
	 * Paged prefix search over kbbi, copying only word and mean into each InfoClass.
	 */
	public ArrayList<InfoClass> SelectBhsToBhsClass(int pageNo, String word) {
		
	    ArrayList<InfoClass> myList = new ArrayList<InfoClass>(); 

	   String trimWord = word.trim();
	   String cnWord = trimWord.replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, mean FROM kbbi ");
	    query.append("WHERE word like '" + cnWord + "%' ");
	    query.append("COLLATE NOCASE ");
	    query.append("LIMIT " + DicConstants.pageSize + " ");
	    query.append("OFFSET " + pageNo * DicConstants.pageSize);
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	do {
	    		InfoClass mc = new InfoClass();
	    		mc.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    		mc.MEAN = cursor.getString(cursor.getColumnIndex("mean"));
	    		myList.add(mc);
	    	
	    	} while (cursor.moveToNext());
	     }
	    cursor.close();
	    mHelper.close();
	    return myList;
		
	}
	
	//모두 리스트로 select
	public ArrayList<InfoClass> SelectDictionaryClass(FindBy fb, String word) {
		
	    // Unpaged list for a FindBy mode. Trimming happens before quote doubling here, unlike
	    // SelectDictionaryMap, which does neither trim nor reorder.
	    ArrayList<InfoClass> myList = new ArrayList<InfoClass>(); 
	   String trimWord = word.trim().replace("'", "''");
	   db = mHelper.getReadableDatabase();

	    StringBuffer query = new StringBuffer();
	    query.append("SELECT word, root, english, korean, tag FROM dic ");

	    // BAHASA and ENGLISH are prefix matches capped at 10 rows. Here ENGLISH matches a prefix,
	    // whereas SelectEnglishClass matches anywhere. KOREAN matches tag anywhere with no cap.
	    // Any other FindBy adds no WHERE clause, so every dic row is returned.
	    if (fb == FindBy.BAHASA) {
	    	query.append("WHERE word like '" + trimWord + "%' ");
	    	query.append("COLLATE NOCASE ");
	    	query.append("LIMIT 10 ");
	    } else if (fb == FindBy.ENGLISH) {
	    	query.append("WHERE english like '" + trimWord + "%' ");
	    	query.append("COLLATE NOCASE ");
	    	query.append("LIMIT 10 ");
	    } else if (fb == FindBy.KOREAN) {
	    	query.append("WHERE tag like '%" + trimWord + "%' ");
	    }
	    
	    Cursor cursor = db.rawQuery(query.toString(), null);
	    
	    if (cursor.moveToFirst()) {
	    	do {
	    		InfoClass mc = new InfoClass();
	    		mc.ROOT = cursor.getString(cursor.getColumnIndex("root"));
	    		mc.BAHASA = cursor.getString(cursor.getColumnIndex("word"));
	    		mc.ENGLISH = cursor.getString(cursor.getColumnIndex("english"));
	    		mc.KOREAN = cursor.getString(cursor.getColumnIndex("korean"));
	    		mc.TAG = cursor.getString(cursor.getColumnIndex("tag"));	
	    		myList.add(mc);
	    	
	    	} while (cursor.moveToNext());
	     }
	    cursor.close();
	    mHelper.close();
	    return myList;
		
	}

	//검색 Map으로 select
	public Map SelectDictionaryMap(FindBy fb, String word) {
		// Returns the first matching row as a raw Map keyed by the constants above, or null when
		// nothing matches. The word is not trimmed.
		Map rMap = new HashMap();
		String cnWord = word.replace("'", "''");
		db = mHelper.getReadableDatabase();

		StringBuffer query = new StringBuffer();
		query.append("SELECT word, root, english, korean FROM dic ");
		if (fb == FindBy.BAHASA) {
			query.append("WHERE word like '" + cnWord + "%'");
		} else if (fb == FindBy.ENGLISH) {
			query.append("WHERE english like '" + cnWord + "%'");
		} else if (fb == FindBy.KOREAN) {
			// KOREAN matches the korean column as a prefix, whereas the list methods search tag.
			// SQLite's default LIKE already ignores case for ASCII letters, even without COLLATE
			// NOCASE.
			query.append("WHERE korean like '" + cnWord + "%'");
		} 
        
        Cursor cursor = db.rawQuery(query.toString(), null);
        
        // only the first matching row is returned
        if (cursor.moveToFirst()) {
        	rMap.put(ModelDB.BAHASA, cursor.getString(cursor.getColumnIndex("word")));
        	rMap.put(ModelDB.ROOT, cursor.getString(cursor.getColumnIndex("root")));
        	rMap.put(ModelDB.ENGLISH, cursor.getString(cursor.getColumnIndex("english")));
        	rMap.put(ModelDB.KOREAN, cursor.getString(cursor.getColumnIndex("korean")));
        } else {
        	rMap = null;
        }
        cursor.close();
        mHelper.close();
        return rMap;
		
	}

	/**
	 * Copies the file at srcPath to dstPath/filename, creating the destination directories first.
	 * Failures are only logged, so the caller gets no sign that the copy did not happen.
	 */
	private void TransferFile(String dstPath, String filename, String srcPath) {
		FileInputStream fis;
		FileOutputStream fos;
		BufferedInputStream bis;
		BufferedOutputStream bos;
		String dstName = dstPath + "/" + filename;
		int size;
		
		try {
			File destpath = new File(dstPath);
			Log.d("MiniApp", "Transfer Src = " + srcPath);
			Log.d("MiniApp", "Transfer Dst = " + dstName);
			destpath.mkdirs();
			
			File srcfile = new File(srcPath);
			File dbfile = new File(dstName);
			
			fis = new FileInputStream(srcfile);
			bis = new BufferedInputStream(fis);
			// An existing destination is deleted and recreated empty before writing, so the copy
			// never appends to old content.
			if (dbfile.exists()) {
				dbfile.delete();
				dbfile.createNewFile();
			}
			fos = new FileOutputStream(dbfile);
			bos = new BufferedOutputStream(fos);
			byte[] b=new byte[1024];
			while(true){
				// read returns -1 at end of stream. The last chunk can be shorter than 1024 bytes,
				// which is why write uses size rather than the buffer length.
				size = bis.read(b,0,1024);
				if(size == -1){
					break;
				}
				bos.write(b,0,size); 
			}
			
			// Pushes the buffered bytes into the file before the streams are closed.
			bos.flush();
			fos.close();
			bos.close();
			fis.close();
			bis.close();
						
		} catch (FileNotFoundException e) {
			Log.w("MiniApp","FILE not found(" + srcPath + " or " + dstName +")");
		} catch (IOException e) {
			Log.w("MiniApp","io exception(" + srcPath + "to" + dstName +")");
		}
		
	}   
	                       
}
