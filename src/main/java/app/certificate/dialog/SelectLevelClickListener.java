/*
 * Click handler for one choice in a volume dialog. It stores its fixed level as the sound volume,
 * saves the settings and closes the dialog.
 */
package app.certificate.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.state.GameState;
import ru.zenvitra.cc_python.MainPage;

public class SelectLevelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final GameState settings;
    public final int level;

    public SelectLevelClickListener(CertificateDialogs panel, GameState settings, int level, AlertDialog dialog) {
        this.settings = settings;
        this.level = level;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        // The level is fixed per listener, so each option built with a different value sets its
        // own volume. Saving happens before dismissal.
        settings.soundVolume = level;

        settings.save();

        dialog.dismiss();
    }
}
