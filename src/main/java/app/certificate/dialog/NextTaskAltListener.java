/*
 * Click handler that plays the click sound, dismisses its dialog and then asks the TaskContext's
 * RunTask activity to move on through nextTask.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.zenvitra.cc_python.MainPage;

public class NextTaskAltListener implements View.OnClickListener {
    public final TaskContext owner;
    public final AlertDialog dialog;

    public NextTaskAltListener(TaskContext owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        dialog.dismiss();
        owner.activity.nextTask();
    }
}
