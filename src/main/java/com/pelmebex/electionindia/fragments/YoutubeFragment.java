/*
 * Shows a list of videos for one channel or keyword search and fetches again each time the user
 * scrolls near the end. newInstance stores the id and type as arguments, onCreate reads them, and
 * onCreateView resets the paging state and starts the first GetVideoFeeds task through
 * resetFields. Each task fetches off the main thread and, on success, creates the shared adapter
 * or appends to it. The adapter, list view and progress bar are static, so every task writes into
 * the views of the most recently created view.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.election.beans.VideoObject;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.dataadapters.VideoListAdapter;
import com.pelmebex.util.Util;
import com.pelmebex.util.YoutubeConnector;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class YoutubeFragment extends Fragment {

	/**
	 * Static, so it outlives any one fragment instance; onCreateView and onDestroy set it back to
	 * null so the next list starts empty.
	 */
	private static VideoListAdapter adapter = null;
	private String twitterId,twitterType;
	private static ListView listView;
	private static ProgressBar pBar;
	private static int currentPage=0;
	private YoutubeConnector youtubeConnector;
	/**
	 * A fetch starts once the last visible row is within this many rows of the end.
	 */
	private int visibleThreshold = 5;
	/**
	 * previousTotal is the row count after the last completed load, and loading stays true while a
	 * fetch is outstanding; together they stop one scroll from starting several fetches.
	 */
	private int previousTotal = 0;
	private boolean loading = true;
	GetVideoFeeds asyn;
	
	/**
	 * Callers must build the fragment here, since onCreate reads both values from the arguments
	 * and getArguments() would be null otherwise.
	 */
	public static YoutubeFragment newInstance(String videoType,String videoId) {
		YoutubeFragment f = new YoutubeFragment();
		Bundle b = new Bundle();
		b.putString("YTID", videoId);
		b.putString("YTTYPE", videoType);
		f.setArguments(b);

		return f;
	}

	@Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twitterId = getArguments().getString("YTID");
        twitterType = getArguments().getString("YTTYPE");
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            // No containing frame, so there is no view hierarchy to create.
            return null;
        }
		View appView = inflater.inflate(R.layout.feedlist, container, false);
		listView = (ListView) appView.findViewById(R.id.listView);
		pBar = (ProgressBar) appView.findViewById(R.id.progressBar);
		// A new view starts a fresh list, from the feed's first page, instead of appending to the
		// adapter of a previous view.
		currentPage=0;
		adapter=null;
		previousTotal=0;
		loading=true;
		youtubeConnector = new YoutubeConnector(getActivity());
		((TextView)appView.findViewById(R.id.header)).setText("videos");
		
		// Load more videos when the list is scrolled near its end.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
				// A larger row count means the outstanding fetch has been appended, e.g.
				// previousTotal 0 and 25 rows now shown sets previousTotal to 25 and clears
				// loading.
				if (loading) {
			        if (totalItemCount > previousTotal) {
			            loading = false;
			            previousTotal = totalItemCount;
			            currentPage++;
			        }
			    }
				if (!loading) {
			        // E.g. 25 rows, 6 visible and first visible at 14 gives 19 <= 19, so the next
			        // fetch starts and loading stays true until the count grows again.
			        if (totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
			            resetFields();
			            
			            loading = true;
			        }
			   }
			}
		});
		
		// Loading is already true, so scrolling cannot start a second fetch until this one adds
		// rows.
		resetFields();
		return appView;
	}

	@Override
	public void onDestroy() {
		// Dropping the static reference keeps a later view from appending to this list.
		if(adapter!=null){
			adapter.ClearCatche();
			adapter=null;
		}
		super.onDestroy();
	}
	
	
	private void resetFields() {
		// The type picks channel lookup or keyword search for the same id; a null type throws
		// here.
		if(twitterType.equalsIgnoreCase("VIDEO_CHANNEL")){
			asyn = new GetVideoFeeds(getActivity(),true,youtubeConnector);
		}else{
			asyn = new GetVideoFeeds(getActivity(),false,youtubeConnector);
		}
		// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets this
		// fetch run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{      
			asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,twitterId);
		}else{
			asyn.execute(twitterId);
		}
	}
	
	/**
	 * Static nested class, so it holds no fragment reference and reaches the list, progress bar
	 * and adapter through the fragment's static fields.
	 */
	private static class GetVideoFeeds extends AsyncTask<String, Void, ArrayList<VideoObject>> {
		enum ServerResult {
			SERVER_CONNECTION_ERROR, SUCESS, FAILURE, NO_NETWORK_CONNECTION, INVALID_ENTRY
		}
		private Context mContext;
		protected ServerResult result;
		private final YoutubeConnector mYoutubeConnector;
		boolean isChannel;
		
		public ServerResult getResult() {
			return result;
		}
		
		public GetVideoFeeds(Context context,boolean isList,YoutubeConnector connector) {
			mContext = context;
			isChannel = isList;
			mYoutubeConnector = connector;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected ArrayList<VideoObject> doInBackground(String... arg) {
			ArrayList<VideoObject> videoList = null;
			// Returns null with NO_NETWORK_CONNECTION, which onPostExecute turns into a wireless
			// settings dialog.
			if (!Util.isConnected(mContext)) {
				result = ServerResult.NO_NETWORK_CONNECTION;
	        	return null;
			}else{
				if(isChannel){
					videoList = (ArrayList<com.pelmebex.election.beans.VideoObject>) mYoutubeConnector.getVideosByChannel(arg[0]);
				}else{
					videoList = (ArrayList<com.pelmebex.election.beans.VideoObject>) mYoutubeConnector.getVideosByKeywords(arg[0]);
				}
				// A null or empty list is FAILURE, which onPostExecute sends to default, only
				// hiding the progress bar.
				if (videoList != null && videoList.size() > 0) {
					result = ServerResult.SUCESS;
		        } else
		        	result = ServerResult.FAILURE;
			}
			return videoList;
		}

		@Override
		protected void onPostExecute(ArrayList<VideoObject> result) {
			pBar.setVisibility(View.GONE);
			switch (getResult()) {
			case SERVER_CONNECTION_ERROR: {
				AlertDialog.Builder builder = Util.createSimpleAlertDialog(mContext, null, "Sorry! there was a problem connecting. Try again later");
				builder.setPositiveButton(R.string.STR_OK, null).create()
						.show();
				break;
			}
			case SUCESS: {
				// The first page creates the adapter and attaches it; later pages go into the
				// adapter's backing list and notifyDataSetChanged redraws.
				if(adapter==null){
					VideoListAdapter adapter = new VideoListAdapter(mContext, result);
					YoutubeFragment.adapter=adapter;
					listView.setAdapter(YoutubeFragment.adapter);
				}else{
					adapter.getAllObjects().addAll(result);
				}
				adapter.notifyDataSetChanged();
				break;
			}
			case NO_NETWORK_CONNECTION: {
				Util.showWirelessAlertDialog(mContext, null,
						"No wireless network found! Change wireless settings?",
						mContext.getString(R.string.STR_OK),"Cancel").show();
				break;
			}
			default:
				break;
			}
		}

	}

}
