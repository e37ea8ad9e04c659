/*
 * Robolectric tests for the election screen reached from the main screen's election grid: a
 * three-page pager of dashboard, social page and leaders. Position 0 is an election whose results
 * are out and position 1 one still before its poll. For the first the dashboard shows the live
 * tweet with its refresh and the past results; for the second it offers reminder checkboxes that
 * schedule AlarmManager alarms and, when fired, a notification. The static election helper is
 * shared with SocialTest.
 */
package com.pelmebex.electionindia.electionpanorama;

import static com.pelmebex.electionindia.AppDriver.cell;
import static com.pelmebex.electionindia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.AppDriver;
import com.pelmebex.electionindia.KnowYourPollCenter;
import com.pelmebex.electionindia.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElectionTest {

    @After
    public void close() {
        AppDriver.close();
    }

    /** Opens the election at position on the main screen. */
    public static ElectionDetailsPanorama election(int position) throws Exception {
        // Tapping the cell's image is what opens the election; next() then gives the activity it
        // started.
        GridView elections = AppDriver.mainScreen().findViewById(R.id.elecGrid);
        cell(elections, position).findViewById(R.id.elecImage).performClick();
        return (ElectionDetailsPanorama) AppDriver.next();
    }

    private static long time(String date) throws Exception {
        // Parsed in the default time zone, like the alarm times it is compared with; HH is the
        // 24-hour clock, so "05/04/2031 01:30" is 1:30 at night.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(date).getTime();
    }

    private static int left(View view) {
        int[] place = new int[2];
        // getLocationOnScreen fills x then y; only x is kept, to compare column alignment.
        view.getLocationOnScreen(place);
        return place[0];
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void electionScreenPagesTheDashboardTheSocialPageAndItsLeaders() throws Exception {
        ElectionDetailsPanorama screen = election(1);
        assertEquals("TAMIL NADU", text(screen.getWindow().getDecorView(), R.id.title));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        // The dashboard prints the poll time on the 12-hour clock with AM/PM.
        assertEquals("06/04/2031 01:30 AM", text(AppDriver.page(screen, 0), R.id.elecDate));
        assertEquals("social", text(AppDriver.page(screen, 1), R.id.header));
        GridView leaders = AppDriver.page(screen, 2).findViewById(R.id.gridView);
        assertEquals(2, leaders.getCount());
        assertEquals("Meena Pillai", text(cell(leaders, 0), R.id.elecName));
        assertNotNull(((ImageView) cell(leaders, 0).findViewById(R.id.elecImage)).getDrawable());
    }

    @Test
    public void afterTheResultsTheDashboardShowsTheLiveTweetAndPastResults() throws Exception {
        View dashboard = AppDriver.page(election(0), 0);
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.elecAlarm).getVisibility());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.resAlarm).getVisibility());
        String newest = "Karnataka: Peoples Front wins 120 of 224 seats.";
        // The tweet is fetched asynchronously, so the test polls until the newest one arrives.
        AppDriver.waitFor(() -> newest.equals(text(dashboard, R.id.resTweet)));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tweetResLayout).getVisibility());

        dashboard.findViewById(R.id.tweetRefresh).performClick();
        // A refresh shows the placeholder at once, before its fetch finishes.
        assertEquals("Loading..", text(dashboard, R.id.resTweet));
        AppDriver.waitFor(() -> newest.equals(text(dashboard, R.id.resTweet)));
        // A live account with no tweets gives no result.
        StaticData.m_MasterData.twitterLiveAcName = "quietresults";
        dashboard.findViewById(R.id.tweetRefresh).performClick();
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No result found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals("2023", text(dashboard, R.id.curTitle));
        assertEquals("2018", text(dashboard, R.id.prevTitle));
        ViewGroup results = dashboard.findViewById(R.id.resultContainer);
        // Three rows: two parties and the "Others" line.
        assertEquals(3, results.getChildCount());
        assertEquals("Peoples Front", text(results.getChildAt(0), R.id.name));
        assertEquals("120", text(results.getChildAt(0), R.id.curCount));
        // "Others" has no 2018 figure: its 2023 figure stays under 2023.
        assertEquals(View.GONE, results.getChildAt(2).findViewById(R.id.prevCount).getVisibility());
        // Equal x positions mean the lone 2023 figure stays in the 2023 column instead of taking
        // the hidden 2018 figure's place.
        assertEquals(left(dashboard.findViewById(R.id.curTitle)), left(results.getChildAt(2).findViewById(R.id.curCount)));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.tweetRefresh).performClick();
        // Two dialogs: the earlier "No result found" and the new wireless-settings prompt.
        AppDriver.waitFor(() -> ShadowAlertDialog.getShownDialogs().size() == 2);
        assertEquals("No wireless network found! Change wireless settings?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The tweet line reports the lost connection as well.
        assertEquals("No network conection!", text(dashboard, R.id.resTweet));

        dashboard.findViewById(R.id.newsHighlights).performClick();
        // The highlights button, hidden before the poll, opens the poll-centre screen whose
        // WebView loads the URL kept in resources.
        Activity pollCenter = AppDriver.next();
        assertTrue(pollCenter instanceof KnowYourPollCenter);
        assertEquals(pollCenter.getString(R.string.poll_center_url),
                shadowOf((WebView) pollCenter.findViewById(R.id.webViewNews)).getLastLoadedUrl());
    }

    @Test
    public void beforeThePollTheCheckboxesSetAndCancelReminders() throws Exception {
        View dashboard = AppDriver.page(election(1), 0);
        assertEquals(View.GONE, dashboard.findViewById(R.id.newsHighlights).getVisibility());
        // Tapping the results-reminder area itself gives a toast naming the results time.
        dashboard.findViewById(R.id.resAlarm).performClick();
        assertEquals("Please join us on 02/05/2031 01:30 AM for live results", ShadowToast.getTextOfLatestToast());

        ((CheckBox) dashboard.findViewById(R.id.elecAlarmBtn)).setChecked(true);
        assertEquals("Reminder set for Tamil Nadu elections", ShadowToast.getTextOfLatestToast());
        // A day before the first phase, at its hour.
        assertEquals(time("05/04/2031 01:30"), alarms().getNextScheduledAlarm().getTriggerAtMs());

        // Opening the election again must restore the checkbox from the saved reminder.
        View reopened = AppDriver.page(election(1), 0);
        CheckBox elecBox = reopened.findViewById(R.id.elecAlarmBtn);
        assertTrue(elecBox.isChecked());
        elecBox.setChecked(false);
        // Unchecking cancels the alarm, leaving none scheduled.
        assertEquals(0, alarms().getScheduledAlarms().size());

        ((CheckBox) reopened.findViewById(R.id.resAlarmBtn)).setChecked(true);
        ShadowAlarmManager.ScheduledAlarm result = alarms().getNextScheduledAlarm();
        // The results reminder fires at the results time itself, 02/05/2031 01:30, with no day
        // taken off.
        assertEquals(time("02/05/2031 01:30"), result.getTriggerAtMs());
        // Sending the alarm's PendingIntent by hand plays the alarm going off; idling lets the
        // notification be posted.
        result.operation.send();
        AppDriver.idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Reminder for Tamil Nadu election results",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must be set to vibrate.
        assertTrue(notifications.getNotificationChannel(shown.get(0).getChannelId()).shouldVibrate());
    }
}
