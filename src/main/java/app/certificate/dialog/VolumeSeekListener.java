/*
 * Seek bar listener for sound volume. Each time the bar moves, it updates the label to the
 * localized level text plus the number and copies the value into the settings object in memory.
 */
package app.certificate.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import app.state.GameState;
import ru.zenvitra.cc_python.R;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CertificateDialogs panel;

    public final TextView levelLabel;
    public final GameState settings;

    public VolumeSeekListener(CertificateDialogs panel, TextView levelLabel, GameState settings) {
        this.panel = panel;
        this.levelLabel = levelLabel;
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // The position is re-read from the bar, so the label and stored value follow the bar
        // itself.
        progress = sb.getProgress();

        // For example, progress 7 shows the level string, a space and 7.
        levelLabel.setText(panel.activity.getResources().getString(R.string.uroven_gromkosti) + " " + progress);

        // The change is held in memory only, because this listener never calls save.
        settings.soundVolume = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {

    }
}
