/*
 * Handles the certificate form's submit button. It copies the form into the shared
 * MainPage.gameProgress state and closes the form. It then derives the certificate fields from
 * that state and saves them. Finally it draws the certificate on a scaled template and passes the
 * picture and its file name to CertificateDialogs.showResult. The views and the dialog are fixed
 * at construction and read only when the click arrives.
 */
package app.certificate.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.certificate.image.CertificateRenderer;
import app.state.GameState;
import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

/**
 * Saves the form, makes the certificate from it and shows the result.
 */
public class CertSubmitListener implements View.OnClickListener {
    public final CertificateDialogs dialogs;
    public final EditText nameField;
    public final EditText surnameField;
    public final RadioButton radio01;
    public final RadioButton radio02;
    public final CheckBox checkbox;
    public final AlertDialog dialog;

    public CertSubmitListener(CertificateDialogs dialogs, EditText nameField, EditText surnameField, RadioButton radio01, RadioButton radio02, CheckBox checkbox, AlertDialog dialog) {
        this.dialogs = dialogs;
        this.nameField = nameField;
        this.surnameField = surnameField;
        this.radio01 = radio01;
        this.radio02 = radio02;
        this.checkbox = checkbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainPage.soundManager.playClick();
        GameState state = MainPage.gameProgress;
        state.name = nameField.getText().toString();
        state.surname = surnameField.getText().toString();
        state.check01 = radio01.isChecked();
        state.check02 = radio02.isChecked();
        state.loadToServer = checkbox.isChecked();
        dialog.dismiss();

        // The number is the alphabet places of the surname's and the name's first letters, a
        // slash and the day it was made, e.g. "4942/151226" for Петров Иван.
        MainPage page = dialogs.activity;
        Date now = new Date();
        // The cert fields are a separate copy of the name and surname, so later edits of the form
        // do not change a certificate already made.
        state.certName = state.name;
        state.certSurname = state.surname;
        // charAt(0) needs both fields non-empty, or it throws; the empty string joins the two
        // places as text instead of adding them.
        state.certNumber = page.charIndex(state.surname.charAt(0)) + "" + page.charIndex(state.name.charAt(0))
                + "/" + new SimpleDateFormat("ddMMyy", Locale.US).format(now);
        state.certData = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(now);
        // Only check01 and check02 choose a gendered verb; with neither radio checked the neutral
        // form is used.
        state.certSklonenie = state.check01 ? "прошёл" : (state.check02 ? "прошла" : "прошёл(а)");
        state.certBall = state.calculateRating();
        // Saved before rendering, so the stored certificate fields exist even if drawing fails.
        state.save();

        Bitmap certBitmap = BitmapFactory.decodeResource(page.getResources(), R.drawable.cert_cc_python);
        // Scaled to a fixed 2481 by 1749 pixels, since decodeResource sizes the bitmap by screen
        // density, so the saved image has the same size on every device.
        certBitmap = Bitmap.createScaledBitmap(certBitmap, 2481, 1749, true);
        CertificateRenderer renderer = new CertificateRenderer(state.certName, state.certSurname, state.certSklonenie, state.certNumber, state.certData, state.certBall, certBitmap);
        Bitmap certificateImage = renderer.drawCertificate(page.getApplicationContext(), certBitmap);
        // The slash is dropped from the number because a file name cannot contain it.
        dialogs.showResult(certificateImage, "Сертификат_" + state.certName + "_" + state.certSurname + "_" + state.certNumber.replace("/", "") + ".png", state.certBall);
    }
}
