/*
 * Applies the choices made in a confirmation dialog. After closing the dialog, it resets game
 * progress if the first checkbox is ticked and sets every help flag to true if the second is. It
 * always ends by saving the settings state.
 */
package app.certificate.dialog;

import android.view.View;
import android.widget.CheckBox;

import java.util.Arrays;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import app.state.GameState;
import ru.zenvitra.cc_python.MainPage;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public final AlertDialog dialog;

    public final CheckBox resetProgressBox;
    public final CheckBox resetHelpBox;

    public final GameState settings;

    public ConfirmDialogClickListener(CertificateDialogs panel, AlertDialog dialog, CheckBox resetProgressBox, CheckBox resetHelpBox, GameState settings) {
        this.panel = panel;
        this.dialog = dialog;

        this.resetProgressBox = resetProgressBox;
        this.resetHelpBox = resetHelpBox;

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        dialog.dismiss();

        // The progress reset runs before the help flags are changed, so the flags written below
        // are applied on top of the reset state.
        if (resetProgressBox.isChecked())
            panel.activity.resetProgress();

        if (resetHelpBox.isChecked()) {
            GameState state = Objects.requireNonNull(panel.activity).gameProgress;
            // Every entry of helpShown becomes true, and the progress object is saved right away,
            // separately from the settings saved afterwards.
            Arrays.fill(state.helpShown, true);
            state.save();
        }

        // Settings are saved whether or not either box was ticked.
        settings.save();
    }
}
