/*
 * Click handler that plays the click sound and launches an ACTION_VIEW intent for a fixed web
 * address from the dialogs' activity. Whatever app handles that address opens the page.
 */
package app.certificate.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.zenvitra.cc_python.MainPage;

public class OpenTaskSiteListener implements View.OnClickListener {
    public final CertificateDialogs owner;

    public OpenTaskSiteListener(CertificateDialogs owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        Activity activity = this.owner.activity;
        Uri uri = Uri.parse("http://site.example/task/");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
