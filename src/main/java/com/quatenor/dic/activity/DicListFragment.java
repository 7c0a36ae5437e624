/*
 * Drives a dictionary search screen. Text typed in the box goes through prevSearchDB, which resets
 * paging and clears the list on empty input, and then through searchDB, which runs the ModelDB
 * query for the current mode (fb) and hands the rows to the adapter via listChanged. Scrolling to
 * the bottom starts GetLastDataTask, which loads the next page and appends it. Much of the state
 * is static (adapter, list view, mode, SearchFlag) and is reached through df, the latest instance.
 * In autocomplete mode, SearchFlag skips queries once a shorter key found nothing, and Korean
 * searches filter an already loaded list instead of querying again.
 */
package com.quatenor.dic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon;
import com.quatenor.R;
import com.quatenor.dialog.DbReInstallActivity;
import com.quatenor.utils.DicConstants;
import com.quatenor.utils.DicConstants.FindBy;
import com.quatenor.utils.IconHelper;
import com.quatenor.utils.ModelDB;
import com.quatenor.utils.StringUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public final class DicListFragment extends BaseFragment {

  /**
   * Bundle key under which newInstance stores the position; no code shown here reads it back.
   */
  private static final String ARG_POSITION = "position";

  /**
   * Database helper created anew by searchDB before each lookup; GetLastDataTask queries through
   * whichever instance the latest searchDB left here.
   */
  private static ModelDB pdb;
  private EditText edText;
  private View btnSearch;
  /**
   * Static so the static listChanged can reach it; it is replaced on each onCreateView.
   */
  private static CustomBaseAdapter adapter;
  /**
   * Current result rows. Each query replaces the list and the scroll task appends to it. In Korean
   * autocomplete it keeps the broader list that longer keys are filtered from.
   */
  private ArrayList<InfoClass> listitems;
  private static ListView dicList;
  /**
   * Length of the current key. Zero picks the search icon and nonzero the remove icon; a click
   * clears the text only when it is nonzero, and scroll loads run only when it is above zero.
   */
  private int searchkeyLength = 0;
  /**
   * Zero-based page index passed to every Select query; prevSearchDB sets it to 0 and
   * GetLastDataTask increments it.
   */
  private int page = 0;
  private static String searchKey;
  private static Context ctx;
  /**
   * True once a Korean query has loaded a list that longer keys can be filtered from; emptyList
   * and leaving Korean mode clear it.
   */
  private static boolean startKorSearch = false;
  private static View mSpinner;
  private static TextView dicNoresult;
  private static DicListFragment df;
  private static CheckBox chkAutoComp;
  /**
   * Current search mode. It picks the Select query, the highlighted column in rows and the detail
   * activity opened on click.
   */
  private static DicConstants.FindBy fb = DicConstants.FindBy.BAHASA;
  private static Button btnBhsToBhs;
  private static Button btnIndonesia;
  private static Button btnInggris;
  private static Button btnKorean;
  /**
   * True while a GetLastDataTask runs, so onScroll starts at most one page load at a time.
   */
  private boolean mLockListView;
  /**
   * Set when a page returned fewer rows than pageSize; it stops scroll loads until prevSearchDB
   * resets it.
   */
  private boolean pageEnd = false;
  private static Fragment mFragment;
  private IconHelper iconHelper;

  public DicListFragment() {
  }

  /**
   * Returns a new instance of this fragment for the given position.
   */
  public static DicListFragment newInstance(int position) {
    DicListFragment fragment = new DicListFragment();
    Bundle b = new Bundle();
    b.putInt(ARG_POSITION, position);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved) {
    // ctx and df are static and are overwritten each time a view is created; every listener below
    // goes through them.
    ctx = getActivity();
    df = this;
    final View v = inflater.inflate(R.layout.dic_fragment_listview, group, false);
    iconHelper = IconHelper.newInstance();
    btnSearch = v.findViewById(R.id.btnSearch);
    iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.SEARCH, R.color.mightymind_red, 5);

    edText = (EditText) v.findViewById(R.id.searchKey);
    edText.setHint(StringUtils.setTextStyleItalic(edText.getHint()));
    chkAutoComp = (CheckBox) v.findViewById(R.id.chkAutoComp);
    // Toggling autocomplete only swaps the hint between two string resources; it does not rerun
    // the search.
    chkAutoComp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          edText.setHint(StringUtils.setTextStyleItalic(getResources().getString(R.string.search)));
        } else {
          edText.setHint(StringUtils.setTextStyleItalic(getResources().getString(R.string.commonsearch)));
        }
      }
    });

    edText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String txtEdit = s.toString();

        // With autocomplete, every edit searches at once, after prevSearchDB resets paging and
        // empties the list for blank text. Without it, edits only track the key length and icon,
        // blank text empties the list, and the search waits for the keyboard's search action.
        if (chkAutoComp.isChecked()) {
          prevSearchDB(txtEdit);
          df.searchDB(txtEdit);
        } else {
          if (TextUtils.isEmpty(txtEdit)) {
            searchkeyLength = 0;
            iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.SEARCH, R.color.mightymind_red, 8);

            df.emptyList();
          } else {
            searchkeyLength = txtEdit.length();
            iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.REMOVE, R.color.mightymind_dark_red, 8);
          }
        }

      }
    });

    edText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean dismissed = false;
        switch (actionId) {
          case EditorInfo.IME_ACTION_SEARCH:
            // Appending "" turns the Editable into a String.
            String txtEdit = edText.getText() + "";
            // hidden command that drops the dictionary tables
            if (txtEdit.toUpperCase().equals("DROPTABLEQWERTY")) {
              pdb = new ModelDB(ctx);
              if (pdb.isExsistKBDCTable() == true) {
                pdb.dropDICTable();
                pdb.dropKBBITable();
                pdb = null;
                edText.setText("");
                Toast.makeText(ctx, "DELETED TABLES", Toast.LENGTH_SHORT).show();
              } else {
                edText.setText("");
                Toast.makeText(ctx, "ALREADY DELETED TABLES", Toast.LENGTH_SHORT).show();
              }
            } else {
              prevSearchDB(txtEdit);
              df.searchDB(txtEdit);
            }
            // The keyboard is hidden after both the drop command and a normal search.
            InputMethodManager mgr = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(edText.getWindowToken(), 0);
            // Returning true marks the search action as handled; other actions return false and
            // get their default handling.
            dismissed = true;
            break;
          default:
            break;
        }
        return dismissed;
      }
    });

    // Only darkens the icon while pressed and restores it on release; returning false lets the
    // click listener still receive the tap.
    btnSearch.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View arg0, MotionEvent ev) {
        switch (ev.getAction()) {
          case MotionEvent.ACTION_DOWN:
            if (searchkeyLength == 0) {
              iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.SEARCH, R.color.mightymind_dark_red, 0);
            } else {
              iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.REMOVE, R.color.mightymind_dark_red, 0);
            }
            break;
          case MotionEvent.ACTION_UP:
            if (searchkeyLength == 0) {
              iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.SEARCH, R.color.mightymind_red, 8);
            } else {
              iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.REMOVE, R.color.mightymind_dark_red, 8);
            }
            break;
        }
        return false;
      }
    });
    btnSearch.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // Clearing the text fires afterTextChanged with an empty string, which empties the list in
        // both modes.
        if (searchkeyLength != 0) {
          edText.setText("");
        }
      }
    });

    dicList = (ListView) v.findViewById(R.id.dic_list);

    // The footer holds the spinner shown during page loads; it is added as not selectable.
    ViewGroup mFootLinearLayout = (ViewGroup) inflater.inflate(R.layout.footer, dicList, false);
    dicList.addFooterView(mFootLinearLayout, null, false);
    mSpinner = mFootLinearLayout.findViewById(R.id.spinner);

    dicNoresult = (TextView) v.findViewById(R.id.dic_noresult);
    dicNoresult.setText(StringUtils.setTextStyleItalic(dicNoresult.getText()));
    listitems = new ArrayList<InfoClass>();
    // The adapter starts on the same list object as listitems; later listChanged calls point it at
    // replacement lists.
    adapter = new CustomBaseAdapter(getActivity(), listitems);
    dicList.setAdapter(adapter);
    fb = DicConstants.FindBy.BAHASA;

    btnBhsToBhs = (Button) v.findViewById(R.id.btnBhsToBhs);
    btnIndonesia = (Button) v.findViewById(R.id.btnIndonesia);
    btnInggris = (Button) v.findViewById(R.id.btnInggris);
    btnKorean = (Button) v.findViewById(R.id.btnKorean);

    // Each mode button acts only when the mode actually changes: it keeps the old mode, highlights
    // the new button, and reruns the current text through clickBtnSearchDB.
    btnBhsToBhs.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fb != DicConstants.FindBy.BHSTOBHS) {
          FindBy prevFB = fb;
          fb = DicConstants.FindBy.BHSTOBHS;
          setLangButtons(fb);
          clickBtnSearchDB(prevFB);
        }
      }
    });
    btnIndonesia.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fb != DicConstants.FindBy.BAHASA) {
          FindBy prevFB = fb;
          fb = DicConstants.FindBy.BAHASA;
          setLangButtons(fb);
          clickBtnSearchDB(prevFB);
        }
      }
    });
    btnInggris.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fb != DicConstants.FindBy.ENGLISH) {
          FindBy prevFB = fb;
          fb = DicConstants.FindBy.ENGLISH;
          setLangButtons(fb);
          clickBtnSearchDB(prevFB);
        }
      }
    });
    btnKorean.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fb != DicConstants.FindBy.KOREAN) {
          FindBy prevFB = fb;
          fb = DicConstants.FindBy.KOREAN;
          setLangButtons(fb);
          clickBtnSearchDB(prevFB);
        }
      }
    });

    dicList.setOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is the number of items not on screen. Example: 11 items (10 rows plus the footer)
        // with 6 visible gives count 5, so a load starts once firstVisibleItem reaches 5, when the
        // end of the list is shown.
        int count = totalItemCount - visibleItemCount;
        if (totalItemCount > 0 && firstVisibleItem >= count && totalItemCount != 0) {
          if (mLockListView == false && pageEnd == false && searchkeyLength > 0) {
            // The lock is set before execute, so further scroll callbacks during the load start no
            // second task.
            mLockListView = true;
            mSpinner.setVisibility(View.VISIBLE);
            new GetLastDataTask().execute();
          }
        }
      }
    });

    pdb = new ModelDB(ctx);
    // Without the tables, the reinstall screen is started.
    if (pdb.isExsistKBDCTable() == false) {
      Intent intent = new Intent(getActivity(), DbReInstallActivity.class);
      startActivityForResult(intent, DicConstants.callDbReInstall);
    }
    pdb = null;
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The saved fragment is restored under the key "mFragment" before super.onCreate runs.
    if (savedInstanceState != null) {
      mFragment = getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "mFragment");
    }
    super.onCreate(savedInstanceState);
  }

  /**
   * Shows the no-result message for an empty list and hides it otherwise, then points the adapter
   * at the given list and redraws. Korean filtering passes a temporary list, so the adapter can
   * show a list other than listitems.
   */
  private static void listChanged(ArrayList<InfoClass> listitems) {
    if (listitems.size() > 0) {
      dicNoresult.setVisibility(View.GONE);
    } else {
      dicNoresult.setVisibility(View.VISIBLE);
      dicNoresult.setText(R.string.noresult);
      
      dicNoresult.setText(StringUtils.setTextStyleItalic(dicNoresult.getText()));
    }
    adapter.setArrayList(listitems);
    adapter.notifyDataSetChanged();
  }

  /**
   * Replaces listitems with a new empty list and shows the no-word message, which differs from the
   * no-result text used by listChanged. It also hides the spinner and clears startKorSearch, but
   * it leaves page and pageEnd to prevSearchDB.
   */
  public void emptyList() {
    listitems = new ArrayList<InfoClass>();
    adapter.setArrayList(listitems);
    adapter.notifyDataSetChanged();
    dicNoresult.setText(R.string.noword);
    dicNoresult.setText(StringUtils.setTextStyleItalic(dicNoresult.getText()));
    
    dicNoresult.setVisibility(View.VISIBLE);
    mSpinner.setVisibility(View.GONE);
    startKorSearch = false;
  }

  /**
   * Reruns the current text in the new mode. prevSearchDB("") first empties the list and clears
   * the SearchFlag no-data state, so nothing from the old mode carries over. Leaving Korean mode
   * with Hangul text clears the box instead, because searchDB would otherwise click the Korean
   * button again and switch straight back.
   */
  private void clickBtnSearchDB(FindBy prevFB) {
    String txtEdit = edText.getText().toString();
    if (prevFB == FindBy.KOREAN) {
      startKorSearch = false;
      if (StringUtils.isHangle(txtEdit)) {
        edText.setText("");
      } else {
        prevSearchDB("");
        prevSearchDB(txtEdit);
        df.searchDB(txtEdit);
      }
    } else {
      prevSearchDB("");
      prevSearchDB(txtEdit);
      df.searchDB(txtEdit);
    }
  }

  /**
   * Must run before searchDB: it restarts paging at page 0 and re-enables scroll loads. Empty text
   * also clears the no-data state and empties the list.
   */
  private void prevSearchDB(String txtEdit) {
    page = 0;
    pageEnd = false;
    if (TextUtils.isEmpty(txtEdit)) {
      searchkeyLength = 0;
      SearchFlag.noDataKeyLength = 0;
      SearchFlag.isNoData = false;
      iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.SEARCH, R.color.mightymind_red, 8);

      df.emptyList();
    } else {
      searchkeyLength = txtEdit.length();
      iconHelper.setIconView(ctx, btnSearch, FontAwesomeIcon.REMOVE, R.color.mightymind_dark_red, 8);
    }
  }

  /**
   * Trims the key, forces Korean mode for Hangul input, runs the query chosen by mode and
   * autocomplete, updates SearchFlag, and finally sets pageEnd from the row count.
   */
  public void searchDB(String txtEdit) {
    pdb = new ModelDB(ctx);
    searchKey = txtEdit.trim();
    searchkeyLength = searchKey.length();
    // When the mode is not yet Korean, the click runs clickBtnSearchDB, which calls searchDB again
    // for the same key; this call then goes on with fb already set to KOREAN.
    if (StringUtils.isHangle(searchKey)) {
      btnKorean.performClick();
    }
    if (searchkeyLength >= 1) {
      if (chkAutoComp.isChecked()) {
        // skip the query while the key only grew past a length that already found nothing
        if (fb == FindBy.BAHASA) {
          // Example: "ab" finds nothing, so isNoData is true and noDataKeyLength is 2. Typing
          // "abc" (3 > 2) skips the query, while deleting back to "ab" (2 >= 2) queries again.
          if (SearchFlag.isNoData == false || SearchFlag.noDataKeyLength >= searchkeyLength) {
            listitems = pdb.SelectBahasaClass(page, searchKey);
            listChanged(listitems);
          }
        } else if (fb == FindBy.BHSTOBHS) {
          if (SearchFlag.isNoData == false || SearchFlag.noDataKeyLength >= searchkeyLength) {
            listitems = pdb.SelectBhsToBhsClass(page, searchKey);
            listChanged(listitems);
          }
        }
        // Korean and English autocomplete wait for two characters; the two Bahasa modes query from
        // the first character.
        if (searchkeyLength >= 2) {
          if (fb == FindBy.KOREAN && StringUtils.cptHangle(searchKey)) {
            // When the stored key had 2 characters, the key now has 3 and nothing is loaded, the
            // 2-character prefix is queried to build a base list for filtering.
            if (SearchFlag.prevKorSearchKey.length() == 2 && searchkeyLength == 3 && listitems.size() == 0) {
              String prevKey = searchKey.substring(0, 2);
              listitems = pdb.SelectKoreanClass(page, prevKey);
              startKorSearch = true;
            }

            // The key has at least 2 characters here, so a 2-character key always queries. A
            // longer key filters when startKorSearch is set and queries otherwise. Example: "ab"
            // queries and sets the flag, then "abc" keeps the rows of "ab" whose TAG contains
            // "abc".
            if (searchkeyLength != 2 && (startKorSearch || searchkeyLength <= 2)) {
              if (searchkeyLength > 2) {
                // filter the already loaded results instead of querying again
                ArrayList<InfoClass> tmpList = new ArrayList<InfoClass>();
                // The loop runs backwards, so tmpList holds the matches in the reverse of their
                // order in listitems; listitems itself stays unfiltered, so a shorter key filters
                // the same base again.
                int initLength = listitems.size() - 1;
                for (int i = initLength; i >= 0; i--) {
                  if (listitems.get(i).TAG.contains(searchKey)) {
                    tmpList.add(listitems.get(i));
                  }
                }
                listChanged(tmpList);
              }
            } else {
              listitems = pdb.SelectKoreanClass(page, searchKey);
              listChanged(listitems);
              startKorSearch = true;
            }
            // Only keys of up to 3 characters are stored, which is all the prefix check above
            // needs.
            if (searchkeyLength <= 3) {
              SearchFlag.prevKorSearchKey = searchKey;
            }
          } else if (fb == FindBy.ENGLISH) {
            if (SearchFlag.isNoData == false || SearchFlag.noDataKeyLength >= searchkeyLength) {
              listitems = pdb.SelectEnglishClass(page, searchKey);
              listChanged(listitems);
            }
          }
        }
        // Records the first key length whose results came back empty; any non-empty result clears
        // the record. For Korean filtering this looks at the base list, not the filtered one.
        if (listitems.size() == 0 && searchkeyLength >= 2) {
          SearchFlag.isNoData = true;
          if (SearchFlag.noDataKeyLength == 0) {
            SearchFlag.noDataKeyLength = searchkeyLength;
          }
        } else {
          SearchFlag.isNoData = false;
          SearchFlag.noDataKeyLength = 0;
        }
      } else {
        // Without autocomplete, every mode queries from the first character and is never skipped.
        if (fb == FindBy.BAHASA) {
          listitems = pdb.SelectBahasaClass(page, searchKey);
        } else if (fb == FindBy.BHSTOBHS) {
          listitems = pdb.SelectBhsToBhsClass(page, searchKey);
        } else if (fb == FindBy.KOREAN) {
          listitems = pdb.SelectKoreanClass(page, searchKey);
        } else if (fb == FindBy.ENGLISH) {
          listitems = pdb.SelectEnglishClass(page, searchKey);
        }
        listChanged(listitems);
      }
    } else if (searchkeyLength == 0) {
      emptyList();
    }

    // a page holds 10 rows; fewer means there is nothing more to load
    int listitemsSize = listitems.size();
    // Uses listitems, so after Korean filtering the check reflects the unfiltered base list.
    if (listitemsSize == 0 || listitemsSize != DicConstants.pageSize) {
      pageEnd = true;
    }
  }

  /**
   * Static autocomplete state kept between searches; prevSearchDB resets the no-data fields on
   * empty text.
   */
  static class SearchFlag {
    static boolean isNoData = false;
    static int noDataKeyLength = 0;
    static String prevKorSearchKey = "";

    public SearchFlag() {
    }
  }

  /**
   * Loads the next page of the current search on a background thread and appends it on the main
   * thread.
   */
  private class GetLastDataTask extends AsyncTask<Void, Void, ArrayList<InfoClass>> {
    private FindBy prevFb;
    private int prevPage;

    @Override
    protected void onPreExecute() {
      // The first scroll load asks for page 1, because searchDB always starts at page 0 after
      // prevSearchDB. Taken on the main thread, where a new search resets the page.
      page = page + 1;
      prevPage = page;
      prevFb = fb;
    }

    @Override
    protected ArrayList<InfoClass> doInBackground(Void... params) {
      ArrayList<InfoClass> scrollList = new ArrayList<InfoClass>();
      try {
        // Reads fb, page and searchKey as they are when the task runs. Korean autocomplete never
        // loads more pages, so its result is empty, and so is the result when a query throws.
        // Either way onPostExecute sets pageEnd for the current search.
        if (fb == FindBy.ENGLISH) {
          scrollList = pdb.SelectEnglishClass(page, searchKey);
        } else if (fb == FindBy.BAHASA) {
          scrollList = pdb.SelectBahasaClass(page, searchKey);
        } else if (fb == FindBy.BHSTOBHS) {
          scrollList = pdb.SelectBhsToBhsClass(page, searchKey);
        } else if (chkAutoComp.isChecked() == false && fb == FindBy.KOREAN) {
          scrollList = pdb.SelectKoreanClass(page, searchKey);
        }
      } catch (Exception e) {
      }
      return scrollList;
    }

    @Override
    protected void onPostExecute(ArrayList<InfoClass> result) {
      int resultSize = result.size();
      // Rows are appended only if the mode is unchanged and no new search reset the page since the
      // task started. Otherwise they are dropped, but the lock and spinner are still released.
      if (fb == prevFb && page == prevPage) {
        if (resultSize == 0 || resultSize != DicConstants.pageSize) {
          pageEnd = true;
        }
        // An empty page leaves the list as shown, which may be a narrowed Korean list.
        if (resultSize > 0) {
          listitems.addAll(result);
          listChanged(listitems);
        }
      }
      mLockListView = false;
      mSpinner.setVisibility(View.GONE);
      super.onPostExecute(result);
    }
  }

  /**
   * Binds result rows to list items; it keeps a reference to the list it is given rather than its
   * own copy.
   */
  class CustomBaseAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList<InfoClass> infoList = null;
    private ViewHolder viewHolder = null;
    private Context mContext = null;

    public CustomBaseAdapter(Context c, ArrayList<InfoClass> arrays) {
      mContext = c;
      inflater = LayoutInflater.from(c);
      infoList = arrays;
    }

    @Override
    public int getCount() {
      return infoList.size();
    }

    @Override
    public InfoClass getItem(int position) {
      return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row id is just its position in the list.
      return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertview, ViewGroup parent) {
      View v = convertview;
      // A recycled row reuses the ViewHolder stored in its tag instead of looking up its views
      // again.
      if (v == null) {
        v = inflater.inflate(R.layout.dic_fragment_listview_item, null);
        viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) v.getTag();
      }
      // Bahasa-to-Bahasa rows show the word and its meaning and hide the third line. The other
      // modes show Bahasa, English and tag, highlighting only the column that matches the mode.
      if (fb == DicConstants.FindBy.BHSTOBHS) {
        viewHolder.Detail.setVisibility(View.GONE);
        String strBahasa = "" + getItem(position).BAHASA;
        String strMean = "" + getItem(position).MEAN;
        // StringUtils.setTextIndex builds the text with a yellow background span tied to
        // searchKey.
        SpannableStringBuilder sbBahasa = StringUtils.setTextIndex(strBahasa, searchKey, new BackgroundColorSpan(getResources().getColor(R.color.mightymind_yellow)));
        viewHolder.Title.setText(sbBahasa);
        // MEAN is decoded twice. The first pass turns escaped entities into markup text, and the
        // second renders it. For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>", then a bold
        // x.
        viewHolder.SubTitle.setText(Html.fromHtml(Html.fromHtml(strMean).toString()));
      } else {
        viewHolder.Detail.setVisibility(View.VISIBLE);
        SpannableStringBuilder sbBahasa = new SpannableStringBuilder();
        SpannableStringBuilder sbEnglish = new SpannableStringBuilder();
        SpannableStringBuilder sbTag = new SpannableStringBuilder();

        String strBahasa = "" + getItem(position).BAHASA;
        String strEnglish = "" + getItem(position).ENGLISH;
        String strTag = "" + getItem(position).TAG;

        if (fb == DicConstants.FindBy.BAHASA) {
          sbBahasa = StringUtils.setTextIndex(strBahasa, searchKey, new BackgroundColorSpan(getResources().getColor(R.color.mightymind_yellow)));
        } else {
          sbBahasa.append(strBahasa);
        }

        if (fb == DicConstants.FindBy.ENGLISH) {
          sbEnglish = StringUtils.setTextIndex(strEnglish, searchKey, new BackgroundColorSpan(getResources().getColor(R.color.mightymind_yellow)));
        } else {
          sbEnglish.append(strEnglish);
        }

        if (fb == DicConstants.FindBy.KOREAN) {
          sbTag = StringUtils.setTextIndex(strTag, searchKey, new BackgroundColorSpan(getResources().getColor(R.color.mightymind_yellow)));
        } else {
          sbTag.append(strTag);
        }
        viewHolder.Title.setText(sbBahasa);
        viewHolder.SubTitle.setText(sbEnglish);
        viewHolder.Detail.setText(sbTag);

      }

      // The listener is set on every bind, so it captures the row's current position.
      // Bahasa-to-Bahasa rows open their own detail screen with word and meaning; the others open
      // DicDetailActivity with five fields.
      v.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (fb == DicConstants.FindBy.BHSTOBHS) {
            Intent i = new Intent(ctx, BhsToBhsDetailActivity.class);
            i.putExtra("word", getItem(position).BAHASA + "");
            i.putExtra("mean", getItem(position).MEAN + "");
            startActivity(i);
          } else {
            Intent i = new Intent(ctx, DicDetailActivity.class);
            i.putExtra("word", getItem(position).BAHASA);
            i.putExtra("root", getItem(position).ROOT);
            i.putExtra("english", getItem(position).ENGLISH);
            i.putExtra("korean", getItem(position).KOREAN);
            i.putExtra("tag", getItem(position).TAG);
            startActivity(i);
          }
        }
      });

      return v;
    }

    public void setArrayList(ArrayList<InfoClass> arrays) {
      infoList = arrays;
    }

    public ArrayList<InfoClass> getArrayList() {
      return infoList;
    }
  }

  /**
   * Caches the three text views of a row so getView can skip findViewById on reuse.
   */
  class ViewHolder {
    public TextView Title = null;
    public TextView SubTitle = null;
    public TextView Detail = null;

    ViewHolder(View row) {
      Title = (TextView) row.findViewById(R.id.title);
      SubTitle = (TextView) row.findViewById(R.id.subtitle);
      Detail = (TextView) row.findViewById(R.id.desc);
    }
  }

  /**
   * Highlights the button for the given mode and resets the other three; a mode not listed here
   * leaves all four unchanged.
   */
  public void setLangButtons(FindBy mFb) {
    if (mFb == FindBy.BHSTOBHS) {
      setButtons(btnBhsToBhs, 1);
      setButtons(btnIndonesia, 0);
      setButtons(btnInggris, 0);
      setButtons(btnKorean, 0);
    } else if (mFb == FindBy.BAHASA) {
      setButtons(btnBhsToBhs, 0);
      setButtons(btnIndonesia, 1);
      setButtons(btnInggris, 0);
      setButtons(btnKorean, 0);
    } else if (mFb == FindBy.ENGLISH) {
      setButtons(btnBhsToBhs, 0);
      setButtons(btnIndonesia, 0);
      setButtons(btnInggris, 1);
      setButtons(btnKorean, 0);
    } else if (mFb == FindBy.KOREAN) {
      setButtons(btnBhsToBhs, 0);
      setButtons(btnIndonesia, 0);
      setButtons(btnInggris, 0);
      setButtons(btnKorean, 1);
    }
  }

  @SuppressWarnings("deprecation")
  private void setButtons(Button btn, int flag) {

    if (flag == 0) {
      btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      btn.setCompoundDrawablePadding(0);
      btn.setTextColor(getResources().getColor(R.color.mightymind_black));
      btn.setBackgroundResource(R.drawable.btn_common);
    } else {
      btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_mark, 0, 0, 0);
      btn.setCompoundDrawablePadding(4);
      btn.setTextColor(getResources().getColor(R.color.white));
      btn.setBackgroundResource(R.drawable.btn_important);
      btn.setPadding(5, 15, 15, 15);
    }
  }
}
