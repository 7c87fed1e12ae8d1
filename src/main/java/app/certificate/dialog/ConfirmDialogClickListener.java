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

    public final CheckBox readCheckBox;
    public final CheckBox writeCheckBox;

    public final GameState settings;

    public ConfirmDialogClickListener(CertificateDialogs panel, AlertDialog dialog, CheckBox readCheckBox, CheckBox writeCheckBox, GameState settings) {
        this.panel = panel;
        this.dialog = dialog;

        this.readCheckBox = readCheckBox;
        this.writeCheckBox = writeCheckBox;

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        // The dialog is dismissed before either action, whatever the boxes hold.
        dialog.dismiss();

        // The boxes act independently; with both checked, progress is reset first, then every help
        // entry is marked shown.
        if (readCheckBox.isChecked())
            panel.activity.resetProgress();

        if (writeCheckBox.isChecked()) {
            GameState os = Objects.requireNonNull(panel.activity).gameProgress;
            Arrays.fill(os.helpShown, true);
            os.save();
        }

        // Settings are saved even when neither box is checked.
        settings.save();
    }
}
