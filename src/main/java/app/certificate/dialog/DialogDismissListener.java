/*
 * Click handler that plays the shared click sound and then dismisses the AlertDialog it was built
 * with.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import ru.zenvitra.cc_python.MainPage;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(CertificateDialogs panel, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        this.dialog.dismiss();
    }
}
