/*
 * Click handler that closes its dialog and asks the user for write access to external storage. It
 * uses the platform method on Android 6.0 and newer and the compat helper on older versions.
 */
package app.certificate.dialog;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import ru.zenvitra.cc_python.MainPage;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public final AlertDialog dialog;

    public StoragePermissionClickListener(CertificateDialogs panel, AlertDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        dialog.dismiss();

        MainPage activity = panel.activity;
        // This throws a NullPointerException before any request is made if the panel has no
        // activity.
        Objects.requireNonNull(activity);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // request code 112 is checked when the permission result comes back
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 112);
        } else {
            // Below API 23 permissions are granted at install time, and the compat helper reports
            // the result to the activity without prompting.
            ActivityCompat.requestPermissions(activity, permissions, 112);
        }
    }
}
