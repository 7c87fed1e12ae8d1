package app.certificate.dialog;

import android.view.View;

import a.b.c.g;
import ru.zenvitra.cc_python.MainPage;

/**
 * Click sound, then dismiss, as in the cancel listener; panel unused.
 */
public class CloseDialogClickListener implements View.OnClickListener {
    public final g dialog;

    public CloseDialogClickListener(CertificateDialogs panel, g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClickSound();

        dialog.dismiss();
    }
}
