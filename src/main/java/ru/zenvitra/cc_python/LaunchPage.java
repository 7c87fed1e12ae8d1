package ru.zenvitra.cc_python;

import lib.compat.app.CompatActivity;
import lib.fragment.app.FragmentManagerBase;
import lib.fragment.app.FragmentTransactionRecord;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.LaunchDialog;
import app.tasks.TaskBank;
import app.tasks.TaskLoader;

import java.util.Objects;

public class LaunchPage extends CompatActivity {
    public static final int defaultCode = 0;

    public TaskBank connectionChecker = null;
    public TextView loadText = null;

    public String appVersion;

    /**
     * Shows an error dialog that cannot be cancelled and is retained. The first string resource
     * also serves as its fragment tag.
     */
    public void showConnectionError() {
        LaunchDialog dialog = new LaunchDialog(this,
                getResources().getString(R.string.errorConnect), getResources().getString(R.string.msgErrorConnect),
                "ERROR", getResources().getString(R.string.ok), getResources().getDrawable(android.R.drawable.ic_dialog_alert));
        FragmentManagerBase fragmentManager = (FragmentManagerBase) getFragments();
        // This throws NullPointerException here rather than building a transaction on a null
        // manager.
        Objects.requireNonNull(fragmentManager);
        FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);

        // Not cancelable
        dialog.cancelable = false;
        // If the dialog already exists, it is updated directly, since the flag alone covers only a
        // dialog not yet created.
        Dialog shownDialog = dialog.dialog;
        if (shownDialog != null) {
            shownDialog.setCancelable(false);
        }

        // Retained across configuration changes
        dialog.retainInstance = true;
        FragmentManagerBase manager = dialog.fragmentManager;
        if (manager != null) {
            // Registration is skipped once state is saved, but retainInstance stays true.
            if (!manager.isStateSaved()) {
                manager.nonConfig.retainedFragments.add(dialog);
            }
        } else {
            // With no manager yet, the change is flagged for later.
            dialog.retainInstanceChangedWhileDetached = true;
        }

        // Show the dialog under its tag
        String tag = getResources().getString(R.string.errorConnect);
        dialog.dismissed = false;
        dialog.shownByMe = true;
        transaction.f(defaultCode, dialog, tag, 1);
        dialog.viewDestroyed = false;
        dialog.backStackId = transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadText = findViewById(R.id.loadText);

        // The version falls back to "-" when nothing is stored.
        SharedPreferences notTracked = getSharedPreferences("cc_python", Context.MODE_PRIVATE);
        appVersion = notTracked.getString("version", "-");

        connectionChecker = new TaskBank();
        // Constructed for its side effects; no reference is kept
        new TaskLoader(this, connectionChecker, appVersion);
    }

    public void closeApp() {
        finishAffinity();
    }
}
