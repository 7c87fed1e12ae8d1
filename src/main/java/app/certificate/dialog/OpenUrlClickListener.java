/*
 * Click handler that plays the click sound and asks the system to open a fixed web address.
 */
package app.certificate.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.zenvitra.cc_python.MainPage;

public class OpenUrlClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public OpenUrlClickListener(CertificateDialogs panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        // ACTION_VIEW lets the system choose an app for the link. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        panel.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tasks.example/task/method.php")));
    }
}
