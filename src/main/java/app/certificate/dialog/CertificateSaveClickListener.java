/*
 * Builds and saves a certificate image when its button is clicked. It reads the stored certificate
 * fields from the activity's game progress and scales the bundled certificate template.
 * CertificateRenderer then draws the person's data and score onto the template, and the result
 * goes to the activity's page views to be saved as a PNG. The dialog is dismissed last.
 */
package app.certificate.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import app.certificate.image.CertificateRenderer;
import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

public class CertificateSaveClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;
    public final AlertDialog dialog;

    public CertificateSaveClickListener(CertificateDialogs panel, AlertDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();

        MainPage activity = panel.activity;
        // requireNonNull fails at once with a NullPointerException if the panel has no activity.
        // The map is read by fixed keys below, and a missing key yields null.
        HashMap<String, String> certificateData = Objects.requireNonNull(activity).gameProgress.getCertificateData();
        String certificateNumber = certificateData.get("number");
        String firstName = certificateData.get("name");
        String lastName = certificateData.get("surname");
        String date = certificateData.get("data");
        String sklonenie = certificateData.get("sklonenie");

        Bitmap certBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cert_cc_python);
        int newWidth = 2481;
        int newHeight = 1749;
        // The template is resized to a fixed 2481 by 1749 pixels, with filtering on, whatever its
        // decoded size, so the bitmap handed to the renderer has the same dimensions on every
        // device.
        certBitmap = Bitmap.createScaledBitmap(certBitmap, newWidth, newHeight, true);

        CertificateRenderer renderer = new CertificateRenderer(firstName, lastName, sklonenie, certificateNumber, date, activity.gameProgress.certBall, certBitmap);

        Bitmap certificateImage = renderer.drawCertificate(activity.getApplicationContext(), certBitmap);

        // Slashes are removed from the certificate number so it can sit in a file name. For
        // example, number 12/34 with name N and surname S gives Сертификат_N_S_1234.png. A null
        // number throws here.
        activity.pageViews.saveBitmap(certificateImage, "Сертификат_" + firstName + "_" + lastName + "_" + certificateNumber.replace("/", "") + ".png", activity.gameProgress.certBall);

        // The dialog closes only after the save call returns, so an exception earlier in this
        // method leaves it open.
        dialog.dismiss();
    }
}
