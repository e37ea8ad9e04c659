package com.pelmebex.alarmutil;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

/**
 * Reminders scheduled with the system AlarmManager; when one falls due, AlarmReceiver shows a
 * notification with its text.
 */
public class MAlarmManager {
	private static final String PREFS = "MALARMMANAGER";
	private static final String NEXT_ID_KEY = "nextId";
	private static final String CHANNEL = "reminders";
	private static final String VIBRATING_CHANNEL = "vibrating_reminders";
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_AT = "at";
	private static final String EXTRA_UNTIL = "until";
	private static final String EXTRA_TEXT = "text";
	private static final String EXTRA_VIBRATE = "vibrate";
	private static MAlarmManager sInstance;
	private final Context mContext;

	private MAlarmManager(Context context) {
		mContext = context;
	}

	/**
	 * One manager for the application the context belongs to.
	 */
	public static synchronized MAlarmManager get(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new MAlarmManager(app);
		}
		return sInstance;
	}

	/**
	 * Schedules a reminder at hour:minute:second of fromDate's day, and again each day up to
	 * toDate's day; the same day for both gives one reminder. Ids come from a counter kept in
	 * preferences, so no two reminders share one, across restarts too; the first is 1.
	 */
	public long addAlarm(int hour, int minute, int second, Calendar fromDate, Calendar toDate,
			String text, boolean vibrate) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS, 0);
		long id = prefs.getLong(NEXT_ID_KEY, 1);
		prefs.edit().putLong(NEXT_ID_KEY, id + 1).commit();
		schedule(mContext, id, timeOfDay(fromDate, hour, minute, second),
				timeOfDay(toDate, hour, minute, second), text, vibrate);
		return id;
	}

	public void deleteAlarm(long id) {
		PendingIntent operation = operation(mContext, new Intent(mContext, AlarmReceiver.class), id);
		((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
		operation.cancel();
	}

	private static long timeOfDay(Calendar day, int hour, int minute, int second) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static void schedule(Context context, long id, long at, long until, String text,
			boolean vibrate) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra(EXTRA_ID, id)
				.putExtra(EXTRA_AT, at).putExtra(EXTRA_UNTIL, until)
				.putExtra(EXTRA_TEXT, text).putExtra(EXTRA_VIBRATE, vibrate);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC_WAKEUP, at, operation(context, intent, id));
	}

	private static PendingIntent operation(Context context, Intent intent, long id) {
		return PendingIntent.getBroadcast(context, (int) id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Shows a due reminder and schedules its next day while that is not past its last day.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long id = intent.getLongExtra(EXTRA_ID, 0);
			String text = intent.getStringExtra(EXTRA_TEXT);
			boolean vibrate = intent.getBooleanExtra(EXTRA_VIBRATE, false);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				// A channel's vibration is fixed once it exists, so each setting has its own.
				NotificationChannel channel = new NotificationChannel(
						vibrate ? VIBRATING_CHANNEL : CHANNEL, "Reminders",
						NotificationManager.IMPORTANCE_DEFAULT);
				channel.enableVibration(vibrate);
				manager.createNotificationChannel(channel);
				builder = new Notification.Builder(context, channel.getId());
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(text).setAutoCancel(true)
					.setDefaults(vibrate ? Notification.DEFAULT_ALL : Notification.DEFAULT_SOUND);
			manager.notify((int) id, builder.build());
			long next = intent.getLongExtra(EXTRA_AT, 0) + AlarmManager.INTERVAL_DAY;
			if (next <= intent.getLongExtra(EXTRA_UNTIL, 0)) {
				schedule(context, id, next, intent.getLongExtra(EXTRA_UNTIL, 0), text, vibrate);
			}
		}
	}
}
