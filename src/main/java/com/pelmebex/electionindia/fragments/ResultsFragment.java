/*
 * Lists news items for one id in a ListView and opens a tapped item's link in an outside app.
 * onCreateView inflates the list, attaches a news adapter that uses clicklistner, and starts a
 * background fetch with the id kept in the arguments under NEWSID. When the fetch ends,
 * GetNewsFeeds either turns each returned item into a map row in that adapter and hides the
 * progress bar, or shows a dialog for the kind of failure. The connection-error dialog can start
 * the fetch again.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelmebex.electionindia.R;
import com.pelmebex.util.Util;
import com.myband.news.GetNewsFeedAsync;
import com.myband.news.ListAdapter;
import com.myband.news.NewsListAdapter;
import com.myband.news.TimeDateUtil;
import com.myband.news.TrendItem;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class ResultsFragment extends Fragment {	
	private ListView listViewMainPage;
	private ProgressBar pBar;
	private ListAdapter adapter = null;
	/**
	 * Rows are maps built by generateDataNews, so the url key read here is the one stored there.
	 * The intent goes to whatever app handles viewing that address.
	 */
	private ListAdapter.onItemClickListener clicklistner = new ListAdapter.onItemClickListener() {
		@Override
		public void onListItemClick(int position, Map listObject) {
			String url = (String) listObject.get("url");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		@Override
		public void onButtonClickListner(View v, int position, Map listObject) {

		}

		@Override
		public void onCheckedListner(int position, Map listObject,
				boolean isCheked) {

		}
	}; 
	public static ResultsFragment newInstance(String newsId) {
		ResultsFragment f = new ResultsFragment();
		Bundle b = new Bundle();
		b.putString("NEWSID", newsId);
		f.setArguments(b);
		return f;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container there is nothing to attach to, so no view is built and no fetch
		// starts.
		if (container == null) {
            return null;
        }
		View appView = inflater.inflate(R.layout.fragment_news,container,false);
		listViewMainPage = (ListView) appView.findViewById(R.id.newslist);

		pBar = (ProgressBar) appView.findViewById(R.id.progressBar);
		
		// The adapter must be in place before the fetch starts, because onPostExecute adds rows to
		// the adapter field.
		setListAdapter();
		resetFields();
		return appView;
	}
	
	private void resetFields() {
		GetNewsFeedAsync asyn = new GetNewsFeeds(getActivity());
		// From API 11 the task runs on the shared thread pool rather than the default executor, so
		// it does not wait behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= 11) {
			asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					getArguments().getString("NEWSID"));
		} else {
			asyn.execute(getArguments().getString("NEWSID"));
		}
	}
	
	private void setListAdapter() {
		ListAdapter adapter = new NewsListAdapter(getActivity());
		adapter.setOnItemClickListener(clicklistner);
		listViewMainPage.setAdapter(adapter);
		this.adapter = adapter;
	}
	
	/**
	 * Each item becomes one map row whose id is its index, so three items get ids 0, 1 and 2. An
	 * empty array adds nothing.
	 */
	private void generateDataNews(ArrayAdapter adapter, TrendItem[] result) {
		{
			int NUM_ITEMS = result.length;
			for (int i = 0; i < NUM_ITEMS; ++i) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("id", Integer.valueOf(i));

				data.put("title", result[i].getTitle());
				data.put("description", result[i].getDesc());
				data.put("url", result[i].getUrl());
				data.put("time", parseTime(result[i].getTimestamp()));
				data.put("news provider", result[i].getProvider());
				adapter.add(data);
			}
		}
	}

	/**
	 * A null timestamp gives a null time entry instead of being formatted.
	 */
	private String parseTime(String timeStanp) {
		if (timeStanp != null) {
			return TimeDateUtil.getHumenReadableTime(timeStanp);
		}
		return null;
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
		protected void onPostExecute(com.myband.news.TrendItem[] result) {
			// Only the success branch hides the progress bar. The dialog branches leave it
			// showing.
			switch (this.getResult()) {
			case SUCESS:
				generateDataNews(adapter, result);
				pBar.setVisibility(View.GONE);
				break;
			case FAILURE:
				AlertDialog.Builder builder = Util.createSimpleAlertDialog(
						mContext, null, "No result found");
				builder.setPositiveButton(R.string.STR_OK, null).create()
						.show();
				break;
			case NO_NETWORK_CONNECTION:
				Util.showWirelessAlertDialog(mContext, null,
						"No wireless network found! Change wireless settings?",
						mContext.getString(R.string.STR_OK), "Cancel").show();
				break;
			case SERVER_CONNECTION_ERROR:
				AlertDialog.Builder builder1 = Util
						.createSimpleAlertDialog(
								mContext,
								null,
								"Sorry! there was a problem connecting. Try again later");
				builder1.setPositiveButton(R.string.STR_OK, null);
				builder1.setNegativeButton("Retry",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Retry starts a fresh task, because a finished AsyncTask cannot
								// be executed again.
								resetFields();
							}
						}).create().show();
			}
			super.onPostExecute(result);
		}
	}

		

}
