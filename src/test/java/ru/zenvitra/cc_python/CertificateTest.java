/*
 * Walks the certificate path end to end. allDone stores a finished course with a saved name, and
 * form opens the eleventh level button's dialog. The tests check the live preview, what a submit
 * stores, and the result dialog with and without storage permission. They also cover saving the
 * picture under Pictures and saving a stored certificate again from the settings dialog.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest extends AppFlow {
    /** Every level done with full points and five wrong answers: efficiency 100 - 5 * 3 = 85. */
    static void allDone() {
        // Every progress digit is 5 and all fifty scores reach their maximum, so the ten level
        // buttons are done and index 10 opens the form; check01 makes the preview's verb
        // masculine.
        SharedPreferences.Editor editor = seen("5555555555").putInt("oldRang", 8).putInt("badAnswer00", 5)
                .putString("name", "Иван").putString("surname", "Петров").putBoolean("check01", true);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                editor.putInt("score" + i + j, 10).putInt("maxScore" + i + j, 10);
            }
        }
        editor.apply();
    }

    static AlertDialog form(MainPage page) {
        page.levelButtons[10].performClick();
        idle();
        return dialog();
    }

    static File picture(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    @Test
    public void formFollowsItsFieldsAndSubmitMakesTheCertificate() {
        allDone();
        // Granted before openMain; the second test leaves it out to get the permission-only result
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPage page = openMain();
        AlertDialog form = form(page);
        assertEquals("Иван", text(form, R.id.editTextName));
        assertEquals("...Петров Иван\nпрошёл проверку знаний по курсу...", text(form, R.id.viewSert));
        assertTrue(form.findViewById(R.id.btnMAKE_SERT).isEnabled());
        ((EditText) form.findViewById(R.id.editTextName)).setText("");
        // An empty name disables the submit button, which keeps the submit's charAt(0) from seeing
        // empty text, and the preview shows the placeholder.
        assertFalse(form.findViewById(R.id.btnMAKE_SERT).isEnabled());
        assertEquals("...Петров Имя\nпрошёл проверку знаний по курсу...", text(form, R.id.viewSert));
        ((EditText) form.findViewById(R.id.editTextName)).setText("Анна");
        // radio02 switches the preview to the feminine verb; the name set just before shows at
        // once.
        click(form, R.id.radio02);
        assertEquals("...Петров Анна\nпрошла проверку знаний по курсу...", text(form, R.id.viewSert));

        click(form, R.id.btnMAKE_SERT);
        assertFalse(form.isShowing());
        assertEquals("Анна", prefs().getString("name", ""));
        assertTrue(prefs().getBoolean("check02", false));
        // The number and date are rebuilt from the current day the same way the submit builds
        // them.
        Date today = new Date();
        // П and А are places 49 and 33 of charIndex's alphabet
        String number = "4933/" + new SimpleDateFormat("ddMMyy", Locale.US).format(today);
        assertEquals(number, prefs().getString("received_cert_number", ""));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(today), prefs().getString("received_cert_data", ""));
        assertEquals("прошла", prefs().getString("received_cert_sklonenie", ""));
        assertEquals(85, prefs().getInt("received_cert_ball", -1));

        AlertDialog result = dialog();
        assertTrue(text(result, R.id.recommendedText).startsWith("Неплохой результат."));
        assertFalse(shown(result.findViewById(R.id.textPermission)));
        click(result, R.id.btnSAVE_CERT);
        assertEquals("Сохраняю...", ShadowToast.getTextOfLatestToast());
        // While the save runs, the menu buttons are disabled and the level buttons hidden;
        // settings coming back enabled is the sign the save callback has run.
        assertFalse(page.settingsButton.isEnabled() || page.bookButton.isEnabled() || page.problemButton.isEnabled());
        assertFalse(shown(page.levelButtons[0]));

        File file = picture("Сертификат_Анна_Петров_" + number.replace("/", "") + ".png");
        assertTrue(Host.runUntil(() -> page.settingsButton.isEnabled()));
        // Width 2481 is the submit's scaled template size.
        assertEquals(2481, BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertTrue(page.reviewButton.isEnabled() && page.bookButton.isEnabled());
        // Saving the certificate leaves progress at all zeros.
        assertEquals("0000000000", prefs().getString("progress", ""));
    }

    @Test
    public void withoutStoragePermissionOnlyThePermissionTextShows() {
        allDone();
        MainPage page = openMain();
        click(form(page), R.id.btnMAKE_SERT);
        AlertDialog result = dialog();
        assertTrue(shown(result.findViewById(R.id.textPermission)));
        assertFalse(shown(result.findViewById(R.id.recommendedText)) || shown(result.findViewById(R.id.imageView)));
        assertFalse(result.findViewById(R.id.btnSAVE_CERT).isEnabled());
    }

    @Test
    public void settingsSaveTheReceivedCertificateAgain() {
        // Only finished progress and the received_cert keys are stored; no form is submitted, so
        // the picture is drawn from these saved fields.
        seen("5555555555").putInt("oldRang", 0).putString("received_cert_name", "Анна")
                .putString("received_cert_surname", "Петрова").putString("received_cert_number", "5033/010126")
                .putString("received_cert_data", "01.01.2026").putString("received_cert_sklonenie", "прошла")
                .putInt("received_cert_ball", 90).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPage page = openMain();
        page.settingsButton.performClick();
        AlertDialog settings = dialog();
        assertTrue(settings.findViewById(R.id.getSert).isEnabled());
        click(settings, R.id.getSert);
        assertFalse(settings.isShowing());
        // The file name drops the slash of the stored number, as the submit does.
        File file = picture("Сертификат_Анна_Петрова_5033010126.png");
        assertEquals("Сертификат сохранён: " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Height 1749 shows this path scales the template to the same size as the submit.
        assertEquals(1749, BitmapFactory.decodeFile(file.getPath()).getHeight());
    }
}
