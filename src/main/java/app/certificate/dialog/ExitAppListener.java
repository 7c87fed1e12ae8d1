/*
 * Click handler that plays the click sound and then calls finishAffinity on the dialogs' activity.
 * This closes that activity and the ones below it in its task.
 */
package app.certificate.dialog;

import android.view.View;

import java.util.Objects;

import ru.zenvitra.cc_python.MainPage;

public class ExitAppListener implements View.OnClickListener {
    public final CertificateDialogs owner;

    public ExitAppListener(CertificateDialogs owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        // If activity is null, requireNonNull throws a NullPointerException here, before
        // finishAffinity is reached.
        Objects.requireNonNull(this.owner.activity);
        this.owner.activity.finishAffinity();
    }
}
