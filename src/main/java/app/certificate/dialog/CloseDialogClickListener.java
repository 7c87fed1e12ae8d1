/*
 * Click handler for a dialog button. It plays the shared click sound from MainPage and then
 * dismisses the AlertDialog given to its constructor.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import ru.zenvitra.cc_python.MainPage;

public class CloseDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseDialogClickListener(CertificateDialogs panel, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        dialog.dismiss();
    }
}
