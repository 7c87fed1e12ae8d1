/*
 * Click handler that plays the shared click sound and closes the dialog given to it. The
 * CertificateDialogs owner argument is not kept.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.zenvitra.cc_python.MainPage;

public class CloseDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseDismissListener(CertificateDialogs owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        dialog.dismiss();
    }
}
