/*
 * Click handler that plays the click sound, dismisses its dialog and then finishes the task
 * activity reached through the TaskContext, closing that screen.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.zenvitra.cc_python.MainPage;

public class CloseDialogFinishAltListener implements View.OnClickListener {
    public final TaskContext owner;
    public final AlertDialog dialog;

    public CloseDialogFinishAltListener(TaskContext owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        dialog.dismiss();
        owner.activity.finish();
    }
}
