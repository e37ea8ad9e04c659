package com.pelmebex.electionindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Runs the app as a device would: from the launcher, following each activity it starts. */
public final class AppDriver {
    private static StandInServer server;
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private AppDriver() {
    }

    public static void startServer() throws IOException {
        if (server == null) {
            try {
                server = StandInServer.start(new File("stubs/data"));
            } catch (BindException alreadyRunningInThisProcess) {
                return;
            }
        }
    }

    /** Stops the stand-in server until the next startServer. */
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the manifest's launcher activity, as a device's launcher does. */
    public static Activity launch() throws IOException {
        settle();
        startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** From the launcher through the splash to the main screen. */
    public static Panorama mainScreen() throws IOException {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (Panorama) next();
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            SCREENS.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the app asked for last, or fails when it asked for none. */
    public static Activity next() {
        Intent intent = nextIntent();
        if (intent == null || intent.getComponent() == null) {
            fail("no activity of the app was started: " + intent);
        }
        return start(intent);
    }

    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The fragment of the pager's page at position, after making it the current page. */
    public static View page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position, false);
        idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return fragment.getView();
    }

    /** The grid's or list's row at position, as laid out on the screen. */
    public static View cell(ViewGroup grid, int position) {
        return grid.getChildAt(position);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row, as a user does, and gives how many rows it then has. */
    private static int scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        return list.getCount();
    }

    /**
     * Scrolls the list to its end until it holds total rows, then checks that the loads the end
     * starts add none; gives the last row's item.
     */
    public static Object scrollThrough(ListView list, int total) {
        waitFor(() -> scrollToEnd(list) == total);
        settle();
        assertEquals(total, scrollToEnd(list));
        return list.getAdapter().getItem(total - 1);
    }

    /**
     * Opens the fragment in the screen's container, leaves the screen with Back before the
     * fragment's fetch answers, then lets that answer land.
     */
    public static void leaveBeforeTheAnswer(FragmentActivity screen, int container, Fragment fragment) {
        screen.getSupportFragmentManager().beginTransaction().add(container, fragment).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.finish();
        close();
        settle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screens this test opened, so that none of them goes on loading its feeds. */
    public static void close() {
        for (ActivityController<? extends Activity> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /**
     * Lets the background work an earlier test left running end, so that its results, which some
     * fragments hand on through static fields, land before this test's screens exist.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until condition holds, for up to 10 s of real time. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("timed out waiting");
    }
}
