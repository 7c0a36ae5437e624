/*
 * Shows a paged list of previously searched words that can be sorted by search time,
 * alphabetically or by hit count, loading more rows as the user scrolls to the bottom. Almost all
 * state (list, adapter, views, page counter, end flag, database helper) is static, so the static
 * emptyList and searchDB can be driven from outside and always act on the views of the latest
 * onCreateView. A sort tap calls emptyList, sets the sort type, then calls searchDB, which reads
 * the current page (0 after emptyList) through ModelDB. Reaching the footer starts
 * GetLastDataTask, which appends the next page. BtnOrderType holds each column's sort direction
 * and paints the sort buttons to match.
 */
package com.quatenor.dic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenor.R;
import com.quatenor.utils.DicConstants;
import com.quatenor.utils.DicConstants.OrderType;
import com.quatenor.utils.DicConstants.SchListOrderType;
import com.quatenor.utils.IconHelper;
import com.quatenor.utils.ModelDB;
import com.quatenor.utils.StringUtils;

import java.util.ArrayList;

public final class SearchedListFragment extends BaseFragment {
	private static final String ARG_POSITION = "position";
	private static View mSpinner;
	/**
	 * Zero-based page index passed to SelectSearchedClass; emptyList resets it to 0 and each
	 * scroll task increments it before fetching.
	 */
	private static int page = 0;
	/**
	 * Turns true once a fetch returns fewer rows than DicConstants.pageSize, and blocks further
	 * scroll loads until emptyList clears it.
	 */
	private static boolean pageEnd = false;

	private static Fragment mFragment;
	private static ModelDB pdb;
	private static TextView schNoresult;
	private IconHelper iconHelper;
	private static Button sortRecent, sortAlphabet, sortHit;

	public static SearchedListFragment newInstance(int position) {
		SearchedListFragment f = new SearchedListFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ctx = getActivity();

		View mView = inflater.inflate(R.layout.searched_fragment_listview,
				container, false);

		schList = (ListView) mView.findViewById(R.id.sch_list);

		// add footer view at bottom for list view
		ViewGroup mFootLinearLayout = (ViewGroup) inflater.inflate(
				R.layout.footer, schList, false);
		// Added before setAdapter, as older platform versions require for footer views; the footer
		// also counts in the totalItemCount that onScroll sees.
		schList.addFooterView(mFootLinearLayout, null, false);

		// progress
		mSpinner = mFootLinearLayout.findViewById(R.id.spinner);

		TextView searchedWord = (TextView) mView
				.findViewById(R.id.searchedWord);
		searchedWord.setText(StringUtils.setTextStyleItalic(searchedWord
				.getText()));

		TextView sch_noresult = (TextView) mView.findViewById(R.id.sch_noresult);
		sch_noresult.setText(StringUtils.setTextStyleItalic(sch_noresult.getText()));

		// Every new view starts on the search-time sort, while the per-column directions in
		// BtnOrderType are static and keep their last values.
		BtnOrderType.SType = SchListOrderType.SCHREGDT;

		schNoresult = (TextView) mView.findViewById(R.id.sch_noresult);
		sortRecent = (Button) mView.findViewById(R.id.sortRecent);
		sortAlphabet = (Button) mView.findViewById(R.id.sortAlphabet);
		sortHit = (Button) mView.findViewById(R.id.sortHit);

		        // These arrows match the initial directions in BtnOrderType: descending for time
		        // and alphabet, ascending for hits.
		        sortRecent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_desc, 0, 0, 0);
		        sortAlphabet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_desc, 0, 0, 0);
		        sortHit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_asc, 0, 0, 0);

		// Each sort button uses the same order. emptyList runs first, so page goes back to 0 and
		// the list reference is replaced, which makes any running scroll task drop its result.
		// Then the sort type is set, then searchDB runs, whose getOType call flips the direction
		// when the same button is tapped again.
		sortRecent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				emptyList();
				BtnOrderType.SType = SchListOrderType.SCHREGDT;
				searchDB();
			}
		});

		sortAlphabet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				emptyList();
				BtnOrderType.SType = SchListOrderType.WORD;
				searchDB();
			}
		});

		sortHit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				emptyList();
				BtnOrderType.SType = SchListOrderType.CNT;
				searchDB();
			}
		});

		// init data for listview
		listitems = new ArrayList<SchClass>();

		adapter = new CustomBaseAdapter(getActivity(), listitems);

		schList.setAdapter(adapter);
		schList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// count is how many items lie above the visible window, so firstVisibleItem
				// reaching it means the last item, the footer, is on screen. For example, 21 items
				// with 8 visible gives count 13, and loading starts at firstVisibleItem 13. Lists
				// under 9 items, footer included, never trigger a load.
				int count = totalItemCount - visibleItemCount;

				if (totalItemCount >= 9 && (firstVisibleItem >= count)) {
					if (totalItemCount == 0)
						return;
					if (mLockListView) {
						// We are fetching the data already.
						return;
					}
					if (pageEnd) {
						// The last page has already been loaded.
						return;
					}

					// All conditions are right, we do fetch data

					// Start showing spinner
					mLockListView = true;
					mSpinner.setVisibility(View.VISIBLE);

					// mLockListView is set before the task starts and cleared only in its
					// onPostExecute, so repeated onScroll calls during the fetch start no second
					// task.
					new GetLastDataTask().execute();

				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the scrolling position matters here.
			}
		});

		return mView;
	}

	/**
	 * Acts on the ListView from the most recent onCreateView.
	 */
	public static void setSelection(int position) {
		schList.setSelection(position);
	}

	/**
	 * Resets paging and swaps in a new list object rather than clearing the old one, so a running
	 * GetLastDataTask sees prevList != listitems and discards its page. The spinner stays visible
	 * until searchDB hides it.
	 */
	public static void emptyList() {
		SearchedListFragment.page = 0;
		SearchedListFragment.pageEnd = false;
		SearchedListFragment.listitems = new ArrayList<SchClass>();
		adapter.setArrayList(SearchedListFragment.listitems);
		adapter.notifyDataSetChanged();
		schNoresult.setText(R.string.noschword);
		schNoresult.setText(StringUtils.setTextStyleItalic(schNoresult
				.getText()));
		schNoresult.setVisibility(View.GONE);

		mSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the current page synchronously on the calling thread and replaces the shown list. The
	 * pdb created here is also what GetLastDataTask later queries, so this must run before any
	 * scroll load. getOType is evaluated here too, so each call outside scroll or view-pager mode
	 * flips the active column's direction.
	 */
	public static void searchDB() {
		pdb = new ModelDB(ctx);

		listitems = pdb.SelectSearchedClass(page, BtnOrderType.getOType(), BtnOrderType.SType);

		listChanged(listitems);

		mSpinner.setVisibility(View.GONE);

		// A full page of pageSize rows leaves paging open; fewer rows, zero included, mark the
		// end.
		int listitemsSize = listitems.size();
		if (listitemsSize == 0)
			pageEnd = true;
		else if (listitemsSize != DicConstants.pageSize)
			pageEnd = true;
	}

	/**
	 * On an empty list the no-result text is shown and the ListView keeps its current visibility.
	 * In both cases the adapter gets the passed list reference itself, not a copy.
	 */
	private static void listChanged(ArrayList<SchClass> listitems) {
		if (listitems.size() > 0) {
			schNoresult.setVisibility(View.GONE);
			schList.setVisibility(View.VISIBLE);
		} else {
			schNoresult.setVisibility(View.VISIBLE);
			schNoresult.setText(R.string.noschword);
			schNoresult.setText(StringUtils.setTextStyleItalic(schNoresult
					.getText()));
		}

		adapter.setArrayList(listitems);
		adapter.notifyDataSetChanged();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Only when recreating from saved state, looks up the fragment stored in the bundle under
		// the key "mFragment".
		if (savedInstanceState != null) {
			mFragment = getActivity().getSupportFragmentManager()
					.getFragment(savedInstanceState, "mFragment");
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Keeps one sort direction per column in static fields, so switching to another column and
	 * back keeps that column's last direction.
	 */
	static class BtnOrderType {
		private static OrderType RecentOType = DicConstants.OrderType.DESC;
		private static OrderType AlphabetOType = DicConstants.OrderType.DESC;
		private static OrderType HitOType = DicConstants.OrderType.ASC;
		public static SchListOrderType SType = SchListOrderType.SCHREGDT;
		public static boolean isScroll = false;
		public static boolean isViewPager = false;
		
		/**
		 * Returns the direction for the current SType, first flipping it unless isScroll or
		 * isViewPager is set. For example, Hit starts ASC, so the first Hit tap queries DESC and
		 * shows arrow_desc, and the next tap queries ASC. It also colours the active button and
		 * sets the other two to black, so it needs the main thread and the sort buttons already
		 * bound.
		 */
		public static OrderType getOType() {
			// Stays DESC only if SType matches none of the three branches.
			OrderType OType = OrderType.DESC;

			if (SType == SchListOrderType.SCHREGDT) {
				if(!isScroll && !isViewPager) {
					if (RecentOType == OrderType.DESC) {
						RecentOType = OrderType.ASC;
						sortRecent.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_asc, 0, 0, 0);
					} else {
						RecentOType = OrderType.DESC;
						sortRecent.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_desc, 0, 0, 0);
					}
				}
				OType = RecentOType;

				sortRecent.setTextColor(ctx.getResources().getColor(
						R.color.mightymind_dark_blue));
				sortAlphabet.setTextColor(ctx.getResources().getColor(
						R.color.black));
				sortHit.setTextColor(ctx.getResources().getColor(
						R.color.black));
			} else if (SType == SchListOrderType.WORD) {
				if(!isScroll && !isViewPager) {
					if (AlphabetOType == OrderType.DESC) {
						AlphabetOType = OrderType.ASC;
						sortAlphabet.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_asc, 0, 0, 0);
					} else {
						AlphabetOType = OrderType.DESC;
						sortAlphabet.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_desc, 0, 0, 0);
					}
				}
				OType = AlphabetOType;

				sortRecent.setTextColor(ctx.getResources().getColor(
						R.color.black));
				sortAlphabet.setTextColor(ctx.getResources().getColor(
						R.color.mightymind_dark_blue));
				sortHit.setTextColor(ctx.getResources().getColor(
						R.color.black));
			} else if (SType == SchListOrderType.CNT) {
				if(!isScroll && !isViewPager) {
					if (HitOType == OrderType.DESC) {
						HitOType = OrderType.ASC;
						sortHit.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_asc, 0, 0, 0);
					} else {
						HitOType = OrderType.DESC;
						sortHit.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.arrow_desc, 0, 0, 0);
					}
				}
				OType = HitOType;

				sortRecent.setTextColor(ctx.getResources().getColor(
						R.color.black));
				sortAlphabet.setTextColor(ctx.getResources().getColor(
						R.color.black));
				sortHit.setTextColor(ctx.getResources().getColor(
						R.color.mightymind_dark_blue));
			}

			return OType;
		}
	}

	/**
	 * Reads infoList live, so after setArrayList the caller must call notifyDataSetChanged, as
	 * listChanged and emptyList do.
	 */
	class CustomBaseAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private ArrayList<SchClass> infoList = null;
		private ViewHolder viewHolder = null;
		private Context mContext = null;

		public CustomBaseAdapter(Context c, ArrayList<SchClass> arrays) {
			// Cache the LayoutInflater to avoid asking for a new one each time.
			mContext = c;
			inflater = LayoutInflater.from(c);
			infoList = arrays;
		}

		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public SchClass getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			View child = v;

			// Rows are recycled. The holder is built only for a freshly inflated row and is read
			// back from the tag otherwise; viewHolder is a field, so it only ever refers to the
			// row being bound.
			if (child == null) {
				child = inflater.inflate(R.layout.searched_fragment_listview_item,
						null);
				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.
				viewHolder = new ViewHolder(child);

				child.setTag(viewHolder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.

				viewHolder = (ViewHolder) child.getTag();
			}

			// Bind the data efficiently with the holder.
			final String strWord = getItem(position).WORD;
			String strHit = getItem(position).CNT;
			final String strMean = getItem(position).MEAN;
			final String strIsBhsToBhs = getItem(position).ISBHSTOBHS;
			final String strTimeBf = getItem(position).SCHREGDT;

			// An ISBHSTOBHS value of "0" shows the meaning as plain text. Any other value parses
			// it as HTML twice, with the first result turned into a plain string in between, so
			// markup that was escaped in the stored text is rendered by the second pass.
			if("0".equals(strIsBhsToBhs)) //kamus eng to bhs
			{
				
				viewHolder.Detail.setText(strMean);
			}
			else //kamus lainlain.
			{
				viewHolder.Detail.setText(Html.fromHtml("" + Html.fromHtml(strMean)));
			}
			
			viewHolder.Title.setText(strWord);
			viewHolder.Hit.setText(strHit);
			viewHolder.TIMEBF.setText(StringUtils.formatTimeString(
					StringUtils.getNStringToDate(strTimeBf), ctx));

			// The listener is replaced on every bind, so a recycled row opens its current word.
			// Only "1" opens BhsToBhsDetailActivity; every other value, including those shown as
			// HTML above, opens DicDetailActivity. Both receive the word under the "word" extra.
			child.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(strIsBhsToBhs.equals("1"))
					{
						Intent i = new Intent(ctx, BhsToBhsDetailActivity.class);
						i.putExtra("word", strWord);
						startActivity(i);
					}
					else
					{
						Intent i = new Intent(ctx, DicDetailActivity.class);
						i.putExtra("word", strWord);
						startActivity(i);
					}
				}
			});

			return child;
		}

		public void setArrayList(ArrayList<SchClass> arrays) {
			infoList = arrays;
		}

		public ArrayList<SchClass> getArrayList() {
			return infoList;
		}
	}

	class ViewHolder {
		public TextView Title = null;
		public TextView TIMEBF = null;
		public TextView Hit = null;
		public TextView Detail = null;

		ViewHolder(View row) {
			Title = (TextView) row.findViewById(R.id.slistword);
			TIMEBF = (TextView) row.findViewById(R.id.timebefore);
			Hit = (TextView) row.findViewById(R.id.slisthit);
			Detail = (TextView) row.findViewById(R.id.slistmean);
		}

	}

	private class GetLastDataTask extends
			AsyncTask<Void, Void, ArrayList<SchClass>> {

		@SuppressWarnings("unused")
		private DicConstants.FindBy prevFb;
		private OrderType oType;
		private ArrayList<SchClass> prevList;

		@Override
		protected void onPreExecute() {
			// page is advanced before the query, so the first scroll after a sort asks for page 1.
			// It is not rolled back if the fetch fails or its result is dropped.
			SearchedListFragment.page++;
			// Keeps getOType from flipping the direction, so appended pages use the same order
			// as the rows already shown. It colours the sort buttons, so it runs on the main thread.
			BtnOrderType.isScroll = true;
			oType = BtnOrderType.getOType();
			BtnOrderType.isScroll = false;
			// Captures the list identity for the check in onPostExecute.
			prevList = listitems;
		}

		@Override
		protected ArrayList<SchClass> doInBackground(Void... params) {

			ArrayList<SchClass> scrollList = new ArrayList<SchClass>();

			// A failing query leaves scrollList empty, which onPostExecute treats as the end of
			// the list.
			try {
				scrollList = pdb.SelectSearchedClass(page,
						oType, BtnOrderType.SType);
			} catch (Exception e) {

			}

			return scrollList;
		}

		@Override
		protected void onPostExecute(ArrayList<SchClass> result) {

			// A sort tap since the task started swapped in a new list; the page fetched for the
			// old order is then dropped.
			if (prevList == listitems) {
				int resultSize = result.size();
				if (resultSize == 0)
					pageEnd = true;
				else if (resultSize != DicConstants.pageSize)
					pageEnd = true;

				// Add the new data to the already received
				listitems.addAll(result);

				listChanged(listitems);
			}

			// Unlocks loading and hides the spinner even when the page was dropped, so further
			// scrolling can start the next load.
			mLockListView = false;
			mSpinner.setVisibility(View.GONE);

			super.onPostExecute(result);
		}
	}

	private boolean mLockListView = false;
	private static CustomBaseAdapter adapter;
	private static ArrayList<SchClass> listitems;
	private static ListView schList;
	private static Context ctx;
}
