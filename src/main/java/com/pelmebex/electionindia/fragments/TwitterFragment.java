/*
 * Shows a Twitter user timeline or list timeline as an endlessly scrolling list. onCreateView
 * resets the paging state, adds a scroll listener that asks for the next page as the user nears
 * the end, and requests the first page. GetTwitterFeeds checks the network, then asks the timeline
 * for up to 30 tweets starting at maxId. Its callbacks move maxId below the oldest tweet received
 * and pass the parsed tweets to processUserTimelineResult, which creates or extends the list
 * adapter. The progress bar, adapter, list, page counter and maxId are static, so every instance
 * of this fragment shares them.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.election.beans.TweetObject;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.dataadapters.TwitterListAdapter;
import com.pelmebex.util.Util;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.TwitterListTimeline;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TwitterFragment extends Fragment {
	private static ProgressBar pBar;
	private static TwitterListAdapter adapter = null;
	private static ListView listView;
	private String twitterId,twitterType;
	/**
	 * The next page is requested once the last visible row is within this many rows of the end of
	 * the list.
	 */
	private  int visibleThreshold = 10;
	/**
	 * Item count recorded when the last page arrived. A larger count means a requested page has
	 * landed.
	 */
	private  int previousTotal = 0;
	/**
	 * True while a page request is outstanding, which stops scrolling from starting a second one.
	 * It starts true because onCreateView requests the first page itself.
	 */
	private  boolean loading = true;
	/**
	 * Counts pages that have arrived, as seen by the scroll listener.
	 */
	private static int currentPage=0;
	/**
	 * The next page asks for tweets up to this id, one below the oldest shown; null asks for the
	 * newest page.
	 */
	private static Long maxId;
	GetTwitterFeeds asyn;
	
	public static TwitterFragment newInstance(String twitterType, String twitterId) {
		TwitterFragment f = new TwitterFragment();
		Bundle b = new Bundle();
		b.putString("TWID", twitterId);
		b.putString("TWTYPE", twitterType);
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
		// The arguments are read without a null check, so the fragment relies on being made
		// through newInstance.
		twitterId = getArguments().getString("TWID");
		twitterType = getArguments().getString("TWTYPE");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
            return null;
        }
		View appView = inflater.inflate(R.layout.feedlist,container,false);
		listView = (ListView)appView.findViewById(R.id.listView);
		pBar = (ProgressBar) appView.findViewById(R.id.progressBar);
		// The shared static state is reset here, so a new view does not append to an earlier
		// fragment's adapter or continue its paging.
		currentPage =0;
		adapter = null;
		maxId = null;
		previousTotal = 0;
		loading = true;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {	
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: a first page of 30 arrives while previousTotal is 0, so loading turns
				// false and previousTotal becomes 30. With 8 rows visible from row 12, 30 - 8 = 22
				// is at most 12 + 10, so the next page is requested and loading stays true until
				// the count grows past 30.
				if (loading && (totalItemCount > previousTotal)) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				} 
				// A page that adds no rows never raises totalItemCount, so loading stays true and
				// no further page is requested.
				if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
					resetFields();
					loading = true;
				}
				
			}
		});
		
		resetFields();
		return appView;
	}

	@Override
	public void onDestroy() {
		// Asks the shared adapter to clear its cache before the fragment is destroyed.
		if(adapter!=null) { adapter.clearCache();}
		super.onDestroy();
	}


	private void resetFields() {
		// TWITTER_USER, in any letter case, selects the user timeline. Any other type is treated
		// as a list, with twitterId as the list's slug.
		if(twitterType.equalsIgnoreCase("TWITTER_USER"))  {
			asyn = new GetTwitterFeeds(getActivity(),false);
			} else {
				asyn = new GetTwitterFeeds(getActivity(),true);	
			}
		if (Build.VERSION.SDK_INT >= 11) {
			asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, twitterId);
		} else {
			asyn.execute(twitterId);
		}
	}

	/**
	 * The task is a static nested class, so it reaches the fragment's views and paging state only
	 * through the static fields.
	 */
	private static class GetTwitterFeeds extends AsyncTask<String, Void, ArrayList<TweetObject>> {
		enum ServerResult {
			SERVER_CONNECTION_ERROR, SUCESS, FAILURE, NO_NETWORK_CONNECTION, INVALID_ENTRY;
		}

		protected ServerResult result;
		private Context mContext;
		private final String TAG = "GetTwitterFeeds";
		boolean isList;

		public GetTwitterFeeds(Context context,boolean isList) {
			super();
			mContext = context;
			this.isList = isList;
		}

		public ServerResult getResult() {
			return this.result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TweetObject> doInBackground(String... params) {
				// With no network, no timeline request is made. The result stays
				// NO_NETWORK_CONNECTION and onPostExecute reports it.
				if (!Util.isConnected(mContext)) {
					result = ServerResult.NO_NETWORK_CONNECTION;
				} else {
			  		if(isList){
				  		// The list is found by its slug, params[0], together with the owner's
				  		// screen name from StaticData.
				  		TwitterListTimeline timeline = new TwitterListTimeline.Builder()
					  		  .slugWithOwnerScreenName(params[0], StaticData.m_MasterData.twitterListAcName)
					  		  .maxItemsPerRequest(30) //Change to get more or fewer Tweets per request
					  		  .includeRetweets(true)
					  		  .build();
					  	// The reply comes through this callback after doInBackground has already
					  	// returned null, so the timeline's outcomes are handled here, not in onPostExecute.
					  	timeline.next(maxId,new Callback<TimelineResult<Tweet>>() {
					        	 @Override
									public void success(Result<TimelineResult<Tweet>> resultTweets) {
					        		 result = ServerResult.SUCESS;    
					        		 keepOldest(resultTweets);
					        		 processUserTimelineResult(JsonParser.parseTwitterFiberResponse(resultTweets));
					        	   }
								@Override
								public void failure(TwitterException exception) {
								 result = ServerResult.FAILURE;
								 		Log.d(TAG, "Exception: retrieving tweets:" );
								 processUserTimelineResult(null);
					        }
					    }
					);
				  	} else {
				  		// The user timeline is found by the screen name params[0].
				  		UserTimeline userTimeline = new UserTimeline.Builder()
					    .screenName(params[0])
					    .includeRetweets(true)
					    .maxItemsPerRequest(30)
					    .build();
				  		userTimeline.next(maxId,new Callback<TimelineResult<Tweet>>() {
				        	 @Override
								public void success(Result<TimelineResult<Tweet>> resultTweets) {
				        		 result = ServerResult.SUCESS;
				        		 keepOldest(resultTweets);
				        		 processUserTimelineResult(JsonParser.parseTwitterFiberResponse(resultTweets));
				        	   }
				        	 @Override
								public void failure(TwitterException exception) {
				        		 result = ServerResult.FAILURE;
				        		 Log.d(TAG, "Exception: retrieving tweets:" );
				        		 processUserTimelineResult(null);
				        	}				        	 
				      }
				  );
				    }
			
	   			} 
				return null;
		}
		
		/**
		 * Uses the last item of the page as the oldest tweet. For an oldest id of 1000, maxId
		 * becomes 999, so the next request starts just below it. An empty page leaves maxId
		 * unchanged.
		 */
		private static void keepOldest(Result<TimelineResult<Tweet>> page) {
			List<Tweet> tweets = page.data.items;
			if (!tweets.isEmpty()) {
				maxId = tweets.get(tweets.size() - 1).id - 1;
			}
		}

		/**
		 * The first successful page creates the shared adapter, and later pages are appended to
		 * its list. A null list adds nothing but still hides the progress bar. A screen that has
		 * been left shows nothing.
		 */
		private void processUserTimelineResult( ArrayList<TweetObject> result) {
			// A result can arrive after the user has left the screen. In that case no views are
			// changed and no dialogs are shown.
			if (((Activity) mContext).isFinishing()) {
				return;
			}
			pBar.setVisibility(View.GONE);
			switch (getResult()) {
			case SUCESS:
				if(result != null) {
					if(adapter == null) {
						// The new adapter also becomes the shared field, so later pages take the
						// append branch.
						TwitterListAdapter adapter = new TwitterListAdapter(mContext,result);
			    		TwitterFragment.adapter = adapter;
			    		listView.setAdapter(adapter);
					} else {
					
						// Appending to the adapter's own list and then notifying shows the new
						// tweets below the earlier ones without replacing the adapter.
						adapter.getAllObjects().addAll(result);
					}
					
					adapter.notifyDataSetChanged();
				}	
				break;
			case FAILURE:
				AlertDialog.Builder builder = Util.createSimpleAlertDialog(mContext,null, "No result found");
				builder.setPositiveButton(R.string.STR_OK, null).create().show();
				break;
			case NO_NETWORK_CONNECTION:
				Util.showWirelessAlertDialog(mContext,null, "No wireless network found! Change wireless settings?",
						mContext.getString(R.string.STR_OK), "Cancel").show();
				break;
			case SERVER_CONNECTION_ERROR:
				AlertDialog.Builder builder1 = Util.createSimpleAlertDialog(mContext,null,"Sorry! there was a problem connecting. Try again later");
				builder1.setPositiveButton(R.string.STR_OK, null).create().show();
			}
		}

		@Override
		protected void onPostExecute(ArrayList<TweetObject> result) {
			// Only the no-network outcome is known here; the timeline's callbacks report the rest.
			if (getResult() == ServerResult.NO_NETWORK_CONNECTION) {
				processUserTimelineResult(result);
			}
		}
	}

}
