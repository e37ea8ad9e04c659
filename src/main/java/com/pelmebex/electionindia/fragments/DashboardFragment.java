/*
 * Builds the election dashboard from the shared StaticData election details: the first polling
 * phase and result dates, optional reminder checkboxes, past results and, once the result time has
 * passed, the latest tweet from a live account. onCreate reads alarm state from the "ALARM"
 * preferences and parses both dates before onCreateView uses them, so that order matters. Ticking
 * a checkbox adds an MAlarmManager alarm and records its id under a per-election key, and
 * unticking deletes it. The inner GetTwitterFeeds task fetches a user timeline and writes its
 * outcome into the fragment's tweetLayout and tweetRes views.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.alarmutil.MAlarmManager;
import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.election.beans.TweetObject;
import com.pelmebex.electionindia.KnowYourPollCenter;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.electionpanorama.ResultListItem;
import com.pelmebex.util.Util;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * NewApi lint warnings are suppressed for the whole class; executeOnExecutor is only reached when
 * SDK_INT is at least 11.
 */
@SuppressLint("NewApi")
/**
 * This fragment shows the election dashboard with related info.
 *
 */
public class DashboardFragment extends Fragment
		implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Preferences file "ALARM": a key's presence means that reminder is on, and its long value is
	 * the MAlarmManager alarm id.
	 */
	SharedPreferences sp;
	/**
	 * Initial checkbox states, read in onCreate from whether each key exists.
	 */
	private boolean resAlarm = false;
	private boolean elecAlarm = false;
	/**
	 * Parsed in onCreate; either is null if its source string does not match the dd/MM/yyyy hh:mm
	 * pattern.
	 */
	private Date resDate;
	private Date elecDate;
	/**
	 * The election name upper-cased plus a fixed suffix, e.g. a name "Karnataka" gives
	 * "KARNATAKAELECALARM" and "KARNATAKARESALARM", so each election keeps its own reminders.
	 */
	String resAlarmKey, elecAlarmKey;
	/**
	 * This fragment's own views, which its GetTwitterFeeds tasks write to. Each inflation that
	 * reaches the results branch replaces them with its own views.
	 */
	private RelativeLayout tweetLayout;
	private TextView tweetRes;


	public static DashboardFragment newInstance(String newsId) {
		DashboardFragment f = new DashboardFragment();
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
		sp = getActivity().getSharedPreferences("ALARM", 0);
		// Needs StaticData.m_ElectionDetails loaded, with at least one election phase, because the
		// first phase's date is read below.
		elecAlarmKey = StaticData.m_ElectionDetails.name.toUpperCase(Locale.ENGLISH) + "ELECALARM";
		resAlarmKey = StaticData.m_ElectionDetails.name.toUpperCase(Locale.ENGLISH) + "RESALARM";
		resAlarm = sp.contains(resAlarmKey);
		elecAlarm = sp.contains(elecAlarmKey);
		resDate = getDate(StaticData.m_ElectionDetails.resultDate);
		elecDate = getDate(StaticData.m_ElectionDetails.electionPhases.get(0).phaseDate);
	}

	/**
	 * Parses day/month/year then hour:minute, with the hour read as a 12-hour clock field; on
	 * ParseException it prints the stack trace and returns null. Formatting the parsed date back
	 * is only printed to standard output.
	 */
	private Date getDate(String date) {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm", Locale.ENGLISH);
		Date startDate = null;
		try {
			startDate = df.parse(date);
			String newDateString = df.format(startDate);
			System.out.println(newDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves both checkboxes, told apart by view id.
		switch (buttonView.getId()) {
		case R.id.elecAlarmBtn:
			if (isChecked) {
				Calendar c = Calendar.getInstance();
				c.setTime(elecDate);
				// Reminder before 1 day
				c.add(Calendar.DATE, -1);
				// Hour and minute come from the shifted calendar, which is also passed as both
				// calendar arguments; the returned id is kept so the alarm can be deleted when the
				// box is unchecked.
				long id = MAlarmManager.get(getActivity()).addAlarm(
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0,
						c, c,
						"Reminder for " + StaticData.m_ElectionDetails.name + " elections",
						true);
				// commit() writes at once; the key's presence decides the box's checked state the
				// next time onCreate runs.
				sp.edit().putLong(elecAlarmKey, id).commit();
				Toast.makeText(
						getActivity(),
						"Reminder set for " + StaticData.m_ElectionDetails.name + " elections",
						Toast.LENGTH_SHORT).show();
			} else {
				// If the key is missing, id 0 is passed.
				MAlarmManager.get(getActivity()).deleteAlarm(
						sp.getLong(elecAlarmKey, 0));
				sp.edit().remove(elecAlarmKey).commit();
			}
			break;
		case R.id.resAlarmBtn:
			if (isChecked) {
				Calendar c = Calendar.getInstance();
				// Unlike the election reminder, this one uses the result time with no shift.
				c.setTime(resDate);
				long id = MAlarmManager.get(getActivity()).addAlarm(
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0,
						c, c,
						"Reminder for " + StaticData.m_ElectionDetails.name + " election results",
						true);
				sp.edit().putLong(resAlarmKey, id).commit();
				Toast.makeText(
						getActivity(),
						"Reminder set for " + StaticData.m_ElectionDetails.name + " election results",
						Toast.LENGTH_SHORT).show();
			} else {
				MAlarmManager.get(getActivity()).deleteAlarm(
						sp.getLong(resAlarmKey, 0));
				sp.edit().remove(resAlarmKey).commit();
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View appView;
		// With no container there is nothing to attach to, so no view is built and null is
		// returned.
		if (container == null) {
			appView = null;
		} else {
			// Both date labels show the raw strings, with " AM" appended only when isDateDeclared
			// is true.
			appView = inflater.inflate(R.layout.dashboard, container, false);
			((TextView) appView.findViewById(R.id.elecDate)).setText(StaticData.m_ElectionDetails.electionPhases.get(0).phaseDate
							+ (StaticData.m_ElectionDetails.isDateDeclared ? " AM" : ""));
			((TextView) appView.findViewById(R.id.resDate)).setText(StaticData.m_ElectionDetails.resultDate
							+ (StaticData.m_ElectionDetails.isDateDeclared ? " AM" : ""));

			// Reminder checkboxes appear only for declared dates. Each box is checked before the
			// listener is set, so restoring the saved state does not fire onCheckedChanged and add
			// a second alarm.
			if (StaticData.m_ElectionDetails.isDateDeclared) {
				((CheckBox) appView.findViewById(R.id.elecAlarmBtn))
						.setVisibility(View.VISIBLE);
				((CheckBox) appView.findViewById(R.id.resAlarmBtn))
						.setVisibility(View.VISIBLE);
				((CheckBox) appView.findViewById(R.id.elecAlarmBtn))
						.setChecked(elecAlarm);
				((CheckBox) appView.findViewById(R.id.resAlarmBtn))
						.setChecked(resAlarm);
				((CheckBox) appView.findViewById(R.id.elecAlarmBtn))
						.setOnCheckedChangeListener(this);
				((CheckBox) appView.findViewById(R.id.resAlarmBtn))
						.setOnCheckedChangeListener(this);

				// Once the current time passes one day before the first phase, the election
				// reminder moment is gone, so its box is hidden and the label changed; e.g. a
				// phase at 08:00 hides the box from 08:00 the day before.
				Calendar eleccal = Calendar.getInstance();
				eleccal.setTime(elecDate);
				eleccal.add(Calendar.DATE, -1);
				if (Calendar.getInstance().after(eleccal)) {
					((TextView) appView.findViewById(R.id.elecDate))
							.setText("Join us on result day!");
					((CheckBox) appView.findViewById(R.id.elecAlarmBtn))
							.setVisibility(View.INVISIBLE);
				}
				Calendar rescal = Calendar.getInstance();
				rescal.setTime(resDate);
				// After the result time, both reminder rows are hidden and the live tweet panel is
				// used instead.
				if (Calendar.getInstance().after(rescal)) {
					((RelativeLayout) appView.findViewById(R.id.elecAlarm))
							.setVisibility(View.INVISIBLE);
					((RelativeLayout) appView.findViewById(R.id.resAlarm))
							.setVisibility(View.INVISIBLE);
					// Reassigned here so this view's tasks write into this view's layout.
					tweetLayout=(RelativeLayout) appView.findViewById(R.id.tweetResLayout);
					
					ImageView twitterRefresh=(ImageView)appView.findViewById(R.id.tweetRefresh);
					// Each click shows a placeholder and starts a new task; tweetRes is assigned
					// just below, before any click can arrive.
					twitterRefresh.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tweetRes.setText("Loading..");
							tweetRes.setGravity(Gravity.CENTER);
							 GetTwitterFeeds asyn = new GetTwitterFeeds(getActivity());
				                // From API 11 the task runs on the shared thread pool rather than
				                // queuing behind other AsyncTasks; older versions fall back to
				                // execute().
				                if (Build.VERSION.SDK_INT >= 11) {
				                    asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StaticData.m_MasterData.twitterLiveAcName});
				                }
				                else {
				                    asyn.execute(new String[]{StaticData.m_MasterData.twitterLiveAcName});
				                }							
						}
					});

					tweetRes=(TextView)appView.findViewById(R.id.resTweet);
					// First fetch starts as soon as the view is built.
					GetTwitterFeeds tweetAsyn = new GetTwitterFeeds(getActivity());
	                if (Build.VERSION.SDK_INT >= 11) {
	                	tweetAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StaticData.m_MasterData.twitterLiveAcName});
	                }
	                else {
	                	tweetAsyn.execute(new String[]{StaticData.m_MasterData.twitterLiveAcName});
	                }
				} else {
					// This local layout shadows the boolean field resAlarm inside this block.
					RelativeLayout resAlarm = (RelativeLayout) appView
							.findViewById(R.id.resAlarm);
					// Before the result time, tapping the result row only tells the user when to
					// come back.
					resAlarm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Toast.makeText(
									getActivity(),
									"Please join us on "
											+ StaticData.m_ElectionDetails.resultDate
											+ (StaticData.m_ElectionDetails.isDateDeclared ? " AM" : "") + " for live results",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
			// Each year title, current and previous, is removed from layout when its string is
			// empty rather than shown blank.
			if(StaticData.m_ElectionDetails.pastElecResults.currentYear.length() > 0)
			{
				((TextView) appView.findViewById(R.id.curTitle))
					.setText(StaticData.m_ElectionDetails.pastElecResults.currentYear);
			}
			else
			{
				((TextView) appView.findViewById(R.id.curTitle))
				.setVisibility(View.GONE);
			}
			
			if(StaticData.m_ElectionDetails.pastElecResults.previousYear.length() > 0)
			{
				((TextView) appView.findViewById(R.id.prevTitle))
					.setText(StaticData.m_ElectionDetails.pastElecResults.previousYear);
			}				
			else
			{
				((TextView) appView.findViewById(R.id.prevTitle))
				.setVisibility(View.GONE);
			}

			LinearLayout resContainer = (LinearLayout) appView
					.findViewById(R.id.resultContainer);

			// One ResultListItem per past result, appended in list order.
			for (int i = 0; i < StaticData.m_ElectionDetails.pastElecResults.results
					.size(); i++) {
				ResultListItem resItem = new ResultListItem(getActivity(),
						StaticData.m_ElectionDetails.pastElecResults.results.get(i));
				resContainer.addView(resItem);
			}

			TextView pollingCenter = (TextView) appView
					.findViewById(R.id.newsHighlights);
			// The polling-centre link is shown only for Karnataka (the comparison ignores case);
			// for any other election the view is removed from layout.
			if (StaticData.m_ElectionDetails.name.toUpperCase(Locale.ENGLISH).equalsIgnoreCase(
					"KARNATAKA")) {
				pollingCenter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								KnowYourPollCenter.class);
						startActivity(i);
					}
				});
			} else {
				pollingCenter.setVisibility(View.GONE);
			}
		}
		return appView;
	}
	
	
	/**
     * Twitter feed asynctask using twitter fabric.
     */
    private class GetTwitterFeeds extends AsyncTask<String, Void, ArrayList<TweetObject>> {

        /**
         * Set in doInBackground or in a timeline callback, and read through getResult() by
         * onPostExecute and processUserTimelineResult.
         */
        protected ServerResult result;

        /**
         * The Activity passed at creation; used for the connectivity check and for dialogs.
         */
        private Context mContext;
        private final String TAG = "GetTwitterFeeds";

        public ServerResult getResult() {
            return result;
        }

        public GetTwitterFeeds(Context context) {
            mContext = context;
        }

        enum ServerResult {
            SERVER_CONNECTION_ERROR, SUCESS, FAILURE, NO_NETWORK_CONNECTION, INVALID_ENTRY
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TweetObject> doInBackground(String... args) {
            // When offline it returns at once with NO_NETWORK_CONNECTION, which onPostExecute
            // turns into the wireless settings dialog.
            if (!Util.isConnected(mContext)) {
                result = ServerResult.NO_NETWORK_CONNECTION;
                return null;
            }

            // Asks for up to 10 items, retweets included, from the account named in args[0]; only
            // the first is shown.
            UserTimeline userTimeline = new UserTimeline.Builder()
                    .screenName(args[0]).includeRetweets(true).maxItemsPerRequest(10)
                    .build();
            // next() delivers its outcome through this callback, so doInBackground returns null at
            // once. The timeline's UI updates happen in the callbacks; onPostExecute handles only
            // the no-network outcome.
            userTimeline.next(null, new Callback<TimelineResult<Tweet>>() {
                @Override
                public void success(final Result<TimelineResult<Tweet>> resultTweets) {
                    ArrayList<TweetObject> tweets = JsonParser.parseTwitterFiberResponse(resultTweets);
                    // A timeline with no tweets has none to show, so it counts as FAILURE.
                    result = tweets.isEmpty() ? ServerResult.FAILURE : ServerResult.SUCESS;
                    processUserTimelineResult(tweets);
                }

                @Override
                public void failure(TwitterException exception) {
                    // Failure skips processUserTimelineResult, so no dialog appears and only the
                    // label changes.
                    result = ServerResult.FAILURE;
                    Log.d(TAG, "Exception: retrieving tweets:");
                    tweetRes.setText("No network conection!");
                    tweetRes.setGravity(Gravity.CENTER);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<TweetObject> result) {
            // The list is null here, which is harmless because only the SUCESS branch reads it.
            if (getResult() == ServerResult.NO_NETWORK_CONNECTION) {
                processUserTimelineResult(result);
            }
        }

        /**
         * SUCESS reveals the panel with the first tweet's text, which exists because an empty list
         * was marked FAILURE; FAILURE, NO_NETWORK_CONNECTION and SERVER_CONNECTION_ERROR each show
         * a dialog. Any outcome other than SUCESS also sets the label to the no-connection
         * message.
         */
        private void processUserTimelineResult(ArrayList<TweetObject> result) {
            switch (getResult()) {
                case SUCESS: 
                	tweetLayout.setVisibility(View.VISIBLE);
                	tweetRes.setText(result.get(0).text);
                	tweetRes.setGravity(Gravity.LEFT | Gravity.TOP);
                    
                    break;
                case FAILURE:
                    AlertDialog.Builder builder = Util
                            .createSimpleAlertDialog(mContext, null, "No result found");
                    builder.setPositiveButton(R.string.STR_OK, null).create().show();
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
                    builder.setPositiveButton(R.string.STR_OK, null).create().show();
                    break;
                case INVALID_ENTRY:
                    break;
                default:
                    break;
            }
            if(getResult()!= ServerResult.SUCESS)
	    	{
	    		tweetRes.setText("No network conection!");
	    		tweetRes.setGravity(Gravity.CENTER);
	    	}
        }
    }
}
