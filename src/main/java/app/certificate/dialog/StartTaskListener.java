/*
 * Click handler that plays the click sound, closes its dialog and then starts the task activity's
 * task.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.RunTask;

public class StartTaskListener implements View.OnClickListener {
    public final TaskContext owner;
    public final AlertDialog dialog;

    public StartTaskListener(TaskContext owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        dialog.dismiss();
        RunTask task = owner.activity;
        // The calls run in a fixed order: refresh the task view, shuffle the answers, then start
        // the task.
        task.updateTaskView();
        task.shuffleAnswers();
        task.startTask();
    }
}
