package app.certificate.dialog;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Objects;

import a.b.c.g;
import ru.zenvitra.cc_python.MainPage;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public final g dialog;

    public StoragePermissionClickListener(CertificateDialogs panel, g dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClickSound();

        dialog.dismiss();

        MainPage activity = panel.activity;
        Objects.requireNonNull(activity);
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // request code 112 is checked when the permission result comes back
        if (Build.VERSION.SDK_INT >= 23) {
            activity.o(112);
            activity.requestPermissions(permissions, 112);
        } else {
            // Both paths use request code 112, so one result check covers them.
            new Handler(Looper.getMainLooper()).post(new a.h.b.a_2(permissions, activity, 112));
        }
    }
}
