/*
 * Base class for the screen tests. Each test gets a new Host over the stubs/tasks files, stopped
 * afterwards, and must write preferences before openMain, because the app reads them at start.
 * openMain runs the launch screen once, keeps the intent it starts and builds MainPage from it.
 * The static helpers click, read and wait, draining the main looper after each action so posted
 * work and dialogs exist before the asserts.
 */
package ru.zenvitra.cc_python;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Starts the app the way a user does, through the task server stand-in, for the screen tests. */
public abstract class AppFlow {
    public Host host;
    public Intent mainIntent;

    @Before
    public void startServer() throws Exception {
        host = new Host(Paths.get("stubs/tasks"));
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /** The stored state the app reads, before the app starts. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cc_python", Context.MODE_PRIVATE);
    }

    /** Stored progress with every first-run help already seen. */
    public static SharedPreferences.Editor seen(String progress) {
        // Returns the editor unapplied, so callers chain more keys and call apply() themselves;
        // keys help0 to help4 are written.
        SharedPreferences.Editor editor = prefs().edit().putString("progress", progress);
        for (int i = 0; i < 5; i++) {
            editor.putBoolean("help" + i, false);
        }
        return editor;
    }

    /** Loads the tasks from the launch screen and opens the main screen it starts. */
    public MainPage openMain() {
        // JUnit makes a new instance per test, so the cached intent lasts one test and a second
        // call skips relaunching.
        if (mainIntent == null) {
            host.launch();
            // Peeking leaves the intent queued; getNextStartedActivity then takes it, so later
            // started() calls see only newer intents.
            Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            mainIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MainPage page = Robolectric.buildActivity(MainPage.class, mainIntent).setup().get();
        idle();
        return page;
    }

    /** Presses a level button and opens the task screen it starts. */
    public static RunTask openTask(MainPage page, int level) {
        page.levelButtons[level].performClick();
        RunTask task = Host.startNext(RunTask.class);
        idle();
        return task;
    }

    public static void idle() {
        // Runs every task already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    public static String text(AlertDialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
