/*
 * Decides when to show a rate-this-app dialog. It keeps a launch count, the first-launch time and
 * a do-not-show flag in the private shared preferences named by APP_RATER_KEY. Each launch method
 * returns false when it has shown the dialog and true otherwise. appLaunchedTest shows it on every
 * call until the flag is set, appLaunched from the third counted launch on, and appLaunchedDate
 * once three launches and two days have passed. Pending counter writes wait in the editor passed
 * to showRateDialog, which the flag-setting buttons commit. clearPrefs removes all three keys so
 * counting starts over.
 */
package com.pelmebex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.electionindia.R;

public class AppRater {
    private final static String APP_RATER_KEY = "apprater";
    private final static String DATE_FIRST_LAUNCH = "date_firstlaunch";
    private final static String LAUNCH_COUNT_KEY = "launch_count";
    private final static String DONT_SHOW_KEY = "dontshowagain";
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    public static boolean appLaunchedTest(final Activity mContext) {
        boolean result = false;
        SharedPreferences prefs = mContext.getSharedPreferences(
                APP_RATER_KEY, 0);
        // Once the flag is set, no dialog is shown again and true is returned.
        if (prefs.getBoolean(DONT_SHOW_KEY, false)) {
            result = true;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            showRateDialog(mContext, editor);
            // Commits an editor that holds no changes yet; the same editor is committed again if a
            // button sets the flag.
            editor.commit();
        }
        return result;
    }

    public static boolean appLaunched(final Activity mContext) {
        boolean result = true;
        SharedPreferences prefs = mContext.getSharedPreferences(
                APP_RATER_KEY, 0);
        if (prefs.getBoolean(DONT_SHOW_KEY, false)) {
            return true;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT_KEY, 0) + 1;
        // When the dialog is shown, the new count stays uncommitted in the editor. It is saved
        // only if Love it, Like it or Hate it commits that editor; Not crazy about it leaves it
        // unsaved.
        editor.putLong(LAUNCH_COUNT_KEY, launch_count);
        // Example: a stored count of 2 becomes 3 here, which meets LAUNCHES_UNTIL_PROMPT, so the
        // dialog appears and false is returned.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
            result = false;
        } else {
            editor.commit();
        }
        return result;

    }

    public static boolean appLaunchedDate(final Activity mContext) {
        boolean result = true;
        SharedPreferences prefs = mContext.getSharedPreferences(
                APP_RATER_KEY, 0);
        if (prefs.getBoolean(DONT_SHOW_KEY, false)) {
            return true;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT_KEY, 0) + 1;
        editor.putLong(LAUNCH_COUNT_KEY, launch_count);
        // get date first launch
        Long date_firstLaunch = prefs.getLong(
                DATE_FIRST_LAUNCH, 0);
        // 0 means no first-launch time is stored yet, so the current time is recorded on this
        // first call and committed with the count.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRST_LAUNCH,
                    date_firstLaunch);
        }
        // The day offset is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int. The
        // prompt needs both a third launch and 48 hours since the first recorded launch.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstLaunch
                + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
            showRateDialog(mContext, editor);
            result = false;
        } else {
            editor.commit();
        }

        return result;
    }

    public static void showRateDialog(final Activity mContext,
                                      final SharedPreferences.Editor editor) {
        final String APP_TITLE = mContext.getString(R.string.app_name);
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);

        LinearLayout lLinearLayout = new LinearLayout(mContext);
        lLinearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView lQuesTxtView = new TextView(mContext);
        lQuesTxtView.setText("What do u think of our app "
                + APP_TITLE + "?");
        lQuesTxtView.setTextColor(mContext.getResources().getColor(
                android.R.color.white));

        // Width and padding are raw pixel values, not density-independent ones.
        lQuesTxtView.setWidth(240);
        lQuesTxtView.setPadding(4, 0, 4, 10);
        lLinearLayout.addView(lQuesTxtView);

        Button lBtnLoveIt = new Button(mContext);
        lBtnLoveIt.setText("Love it!");
        // Both positive buttons call rateThisApp and set the flag. With a null editor the flag is
        // not stored, so the dialog can come back.
        lBtnLoveIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MoreAppsUtil.rateThisApp(mContext);
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW_KEY, true);
                    editor.commit();
                }
                dialog.dismiss();
                mContext.finish();
            }
        });
        lLinearLayout.addView(lBtnLoveIt);

        Button lBtnLikeIt = new Button(mContext);
        lBtnLikeIt.setText("Like it!");
        lBtnLikeIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MoreAppsUtil.rateThisApp(mContext);
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW_KEY, true);
                    editor.commit();
                }
                dialog.dismiss();
                mContext.finish();
            }
        });
        lLinearLayout.addView(lBtnLikeIt);

        Button lBtnDontLikeIt = new Button(mContext);
        lBtnDontLikeIt.setText("Not crazy about it!");
        // Sets no flag, so the dialog can appear again on a later launch.
        lBtnDontLikeIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                mContext.finish();
            }
        });
        lLinearLayout.addView(lBtnDontLikeIt);

        Button lBtnHateIt = new Button(mContext);
        lBtnHateIt.setText("Hate it!");
        lBtnHateIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the flag without rating, so the user is never asked again.
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW_KEY, true);
                    editor.commit();
                }
                dialog.dismiss();
                mContext.finish();
            }
        });
        lLinearLayout.addView(lBtnHateIt);

        dialog.setContentView(lLinearLayout);
        // Not cancelable, so back cannot close it; one of the four buttons must be pressed, and
        // every one of them finishes the calling activity.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void clearPrefs(final Activity mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                APP_RATER_KEY, 0);
        // Removing the flag and both counters makes the next launch count as the first.
        prefs.edit().remove(DONT_SHOW_KEY)
                .remove(LAUNCH_COUNT_KEY).remove(DATE_FIRST_LAUNCH)
                .commit();
    }
}
