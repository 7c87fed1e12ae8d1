/*
 * Launch screen activity that shows the loading layout, keeps the screen on, reads the stored app
 * version and starts a TaskLoader with a new TaskBank and that version. The loader receives the
 * activity itself, whose public fields, error dialog and closeApp are reachable by code holding
 * it.
 */
package ru.zenvitra.cc_python;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.LaunchDialog;
import app.tasks.TaskBank;
import app.tasks.TaskLoader;

public class LaunchPage extends AppCompatActivity {
    public static final int defaultCode = 0;

    public TaskBank taskBank = null;
    public TextView loadText = null;

    public String appVersion;

    /**
     * Builds an alert dialog from string resources and shows it under the error title's tag, so
     * the fragment manager can look it up by that tag.
     */
    public void showConnectionError() {
        LaunchDialog dialog = new LaunchDialog(this,
                getResources().getString(R.string.errorConnect), getResources().getString(R.string.msgErrorConnect),
                "ERROR", getResources().getString(R.string.ok), getResources().getDrawable(android.R.drawable.ic_dialog_alert));
        // Not cancelable
        dialog.setCancelable(false);

        // Retained across configuration changes
        dialog.setRetainInstance(true);

        // Show the dialog under its tag
        String tag = getResources().getString(R.string.errorConnect);
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadText = findViewById(R.id.loadText);

        SharedPreferences preferences = getSharedPreferences("cc_python", Context.MODE_PRIVATE);
        // Falls back to "-" when no version has been stored yet.
        appVersion = preferences.getString("version", "-");

        // The bank must exist before the loader is built, since the loader is passed it.
        taskBank = new TaskBank();
        // Constructed for its side effects; no reference is kept
        new TaskLoader(this, taskBank, appVersion);
    }

    public void closeApp() {
        // Finishes this activity and the activities below it in the task that share its affinity.
        finishAffinity();
    }
}
