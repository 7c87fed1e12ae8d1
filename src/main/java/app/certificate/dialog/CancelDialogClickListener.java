package app.certificate.dialog;

import android.view.View;

import a.b.c.g;
import ru.zenvitra.cc_python.MainPage;

/**
 * Plays the click sound and closes the dialog; the panel argument is unused.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final g dialog;

    public CancelDialogClickListener(CertificateDialogs panel, g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClickSound();

        dialog.dismiss();
    }
}
