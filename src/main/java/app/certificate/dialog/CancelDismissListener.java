/*
 * Click handler that plays the shared click sound and then closes the dialog it was built with.
 * The owner passed to the constructor is not stored.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.zenvitra.cc_python.MainPage;

public class CancelDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDismissListener(CertificateDialogs owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        MainPage.soundManager.playClick();
        dialog.dismiss();
    }
}
