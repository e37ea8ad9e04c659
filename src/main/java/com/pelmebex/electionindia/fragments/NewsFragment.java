/*
 * Shows a paged news list with endless scrolling: onCreateView resets the paging state, installs a
 * fresh NewsListAdapter and starts the first GetNewsFeeds task. The scroll listener advances
 * currentPage when the list grows and fetches again when the end comes within visibleThreshold
 * rows. Each fetch passes the NEWSID argument and a 1-based start position. Finished tasks append
 * items or show a dialog, and a tapped item opens its URL in the host activity chosen by ACTID.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.partypanorama.PartyPanorama;
import com.pelmebex.electionindia.socialpanorama.SocialPanorama;
import com.pelmebex.util.Util;
import com.myband.news.GetNewsFeedAsync;
import com.myband.news.ListAdapter;
import com.myband.news.NewsListAdapter;
import com.myband.news.TimeDateUtil;
import com.myband.news.TrendItem;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
/**
 * This fragment shows the news tab.
 *
 */
public class NewsFragment extends Fragment {

	private ListAdapter adapter = null;
	private ListView listView;
	private ProgressBar pBar;
	private int actId = 1;
	/**
	 * This fragment's page counter. onCreateView resets it to 0.
	 */
	private int currentPage = 0;
	/**
	 * Paging state shared by the scroll listener and resetFields: loading is true while a fetch is
	 * pending, and previousTotal is the item count seen after the last growth.
	 */
	private int visibleThreshold = 5;
	private int previousTotal = 0;
	private boolean loading = true;

	public static NewsFragment newInstance(String newsId, int actId) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putString("NEWSID", newsId);
		b.putInt("ACTID", actId);
		f.setArguments(b);
		return f;
	}

	private class GetNewsFeeds extends GetNewsFeedAsync {
		public GetNewsFeeds(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final TrendItem[] result) {
			// A screen that is gone shows nothing; else the progress bar is hidden whatever the outcome.
			if (!isAdded()) {
				return;
			}
			pBar.setVisibility(View.GONE);
			// mContext and getResult() come from GetNewsFeedAsync.
			switch (getResult()) {
			case SUCESS:
				generateDataNews(adapter, result);
				break;
			case FAILURE:
				AlertDialog.Builder builder = Util.createSimpleAlertDialog(
						mContext, null, "No result found");
				builder.setPositiveButton(R.string.STR_OK, null).create()
						.show();
				break;
			case NO_NETWORK_CONNECTION:

				Util.showWirelessAlertDialog(
						mContext,
						null,
						"No wireless network found! Change wireless settings?",
						mContext.getString(R.string.STR_OK), "Cancel").show();
				break;
			case SERVER_CONNECTION_ERROR:
				builder = Util
						.createSimpleAlertDialog(
								mContext,
								null,
								"Sorry! there was a problem connecting. Try again later");
				builder.setPositiveButton(R.string.STR_OK, null);
				// Retry fetches the same page again, since currentPage is unchanged.
				builder.setNegativeButton("Retry",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								resetFields();
							}
						}).create().show();
				break;
			default:
				break;
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View appView;
		if (container == null) {
			appView = null;
		} else {
			appView = inflater.inflate(R.layout.fragment_news, container,
					false);
			listView = (ListView) appView.findViewById(R.id.newslist);
			pBar = (ProgressBar) appView.findViewById(R.id.progressBar);
			currentPage = 0;
			previousTotal = 0;
			loading = true;
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Growth past previousTotal marks the pending fetch as done, e.g. 8 items
					// after 0 sets previousTotal to 8 and currentPage to 1. An empty list (0
					// items) changes nothing.
					if (loading && (totalItemCount > previousTotal)) {
						loading = false;
						previousTotal = totalItemCount;
						currentPage++;
					}

					// Fetches when the rows below the visible ones are within visibleThreshold of
					// the first visible row, e.g. 8 items with 4 visible gives 4 <=
					// firstVisibleItem + 5, true at the top, so the next page is requested.
					if (!loading
							&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						resetFields();
						loading = true;
					}
				}
			});
			setListAdapter();
			resetFields();
		}
		return appView;

	}

	private void resetFields() {
		// Start position is currentPage * 8 + 1, so pages 0, 1 and 2 ask from 1, 9 and 17.
		GetNewsFeedAsync asyn = new GetNewsFeeds(getActivity());
		if (Build.VERSION.SDK_INT >= 11) {
			asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					getArguments().getString("NEWSID"),
					Integer.toString((currentPage * 8) + 1));
		} else {
			asyn.execute(getArguments().getString("NEWSID"),
					Integer.toString((currentPage * 8) + 1));
		}
	}

	/**
	 * A new adapter for each view means a recreated list starts empty, matching the page counter
	 * reset in onCreateView.
	 */
	private void setListAdapter() {
		ListAdapter adapter = new NewsListAdapter(getActivity());
		adapter.setOnItemClickListener(clicklistner);
		listView.setAdapter(adapter);
		this.adapter = adapter;
	}

	private void generateDataNews(ArrayAdapter adapter, TrendItem[] result) {
		// Items are added when the list is empty, or when the first result's id is not -1; a batch
		// starting with id -1 is added only into an empty list. When the list is not empty, result
		// must hold at least one item. The "id" key is the index within this batch, so it restarts
		// at 0 for each page.
		if (adapter.getCount() <= 0 || result[0].getId() != -1) {
			int NUM_ITEMS = result.length;
			for (int i = 0; i < NUM_ITEMS; i++) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("id", i);
				data.put("title", result[i].getTitle());
				data.put("description", result[i].getDesc());
				data.put("url", result[i].getUrl());
				data.put("time", parseTime(result[i].getTimestamp()));
				data.put("news provider", result[i].getProvider());
				adapter.add(data);
			}
		}
	}

	private String parseTime(String timeStamp) {
		// A null timestamp gives a null "time" entry.
		return timeStamp == null ? null : TimeDateUtil
				.getHumenReadableTime(timeStamp);
	}

	private ListAdapter.onItemClickListener clicklistner = new ListAdapter.onItemClickListener() {

		@Override
		public void onButtonClickListner(View v, int position, Map map) {
		}

		@Override
		public void onListItemClick(int position, Map map) {
			// ACTID 1, or a missing ACTID, casts the host to PartyPanorama, and any other value
			// casts it to SocialPanorama, so the host must be of the matching type.
			if (getArguments().getInt("ACTID", actId) == 1) {
				((PartyPanorama) getActivity()).ShowUrl((String) map
						.get("url"));
			} else {
				((SocialPanorama) getActivity()).ShowUrl((String) map
						.get("url"));
			}
		}

		@Override
		public void onCheckedListner(int position, Map map, boolean checked) {
		}
	};
}
