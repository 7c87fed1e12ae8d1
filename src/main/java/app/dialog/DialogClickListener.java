/*
 * Handles the launch dialog's button click by calling closeApp on the dialog's LaunchPage,
 * whichever button index arrives.
 */
package app.dialog;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    final public LaunchDialog dialog;
    public DialogClickListener(LaunchDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.page.closeApp();
    }
}
