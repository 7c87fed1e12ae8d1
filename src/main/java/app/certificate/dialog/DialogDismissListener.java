package app.certificate.dialog;

import android.view.View;

import a.b.c.g;
import ru.zenvitra.cc_python.MainPage;

/**
 * Plays the click sound and closes the dialog; the panel argument is not stored.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final g dialog;

    public DialogDismissListener(CertificateDialogs panel, g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClickSound();

        this.dialog.dismiss();
    }
}
