/*
 * Builds the certificate dialogs on the main page. updateSubmitState keeps a name form's preview
 * and submit button in step with its fields. showResult shows a rendered certificate with advice
 * picked from its efficiency score. On save, it locks the main page and hands the work to
 * SaveCertificateTask after a delay. writeBitmap stores a bitmap as a PNG in the public pictures
 * folder and returns a message for the user. The MainPage and Context given at construction are
 * shared by the dialog methods.
 */
package app.certificate.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

import app.pages.SaveCertificateTask;
import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

public class CertificateDialogs {
    public MainPage activity;
    public Context context;

    public LinearLayout[] themeLayouts = new LinearLayout[10];
    public TextView[] themeTexts = new TextView[10];
    public TextView[] themeCounts = new TextView[10];

    public Drawable[] lineImages = new Drawable[11];

    public CertificateDialogs(MainPage activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * An empty field is replaced by its placeholder word, so the button is enabled only when both
     * fields hold text that differs from those placeholders. For example, surname "" with name
     * "Анна" becomes "Фамилия Анна" in the preview, and the button stays disabled.
     */
    public final void updateSubmitState(boolean male, boolean female, String surname, String name, TextView preview, Button submitButton) {
        // The verb follows the radio buttons. Male wins if both are checked, and neither gives the
        // neutral form.
        String sklonenie = male ? "прошёл" : (female ? "прошла" : "прошёл(а)");
        boolean enabled = true;

        if (surname.equals("")) {
            surname = "Фамилия";
        }
        if (name.equals("")) {
            name = "Имя";
        }
        if (surname.equals("Фамилия") || name.equals("Имя") || (surname + name).equals("")) {
            submitButton.setBackgroundColor(this.activity.getResources().getColor(R.color.cancelKey));
            enabled = false;
        } else {
            submitButton.setBackgroundColor(this.activity.getResources().getColor(R.color.greenKey));
        }
        // Colour and enabled state are set on every call, so typing back into an emptied field
        // turns the button green and enables it again.
        submitButton.setEnabled(enabled);
        // With both fields empty and no gender chosen, the preview reads "...Фамилия Имя" followed
        // by "прошёл(а) проверку знаний по курсу...".
        preview.setText("..." + surname + " " + name + "\n" + sklonenie + " проверку знаний по курсу...");
    }

    /**
     * Shows the finished certificate with save and cancel buttons. The dialog is not cancelable,
     * so back presses and outside touches do not close it; only these buttons do. eff selects the
     * advice text.
     */
    public void showResult(Bitmap bitmap, String fileName, int eff) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.window_create_cert, activity.findViewById(R.id.window_create_cert));
        alertDialog.setView(dialogView);
        Button btnSAVE_CERT = dialogView.findViewById(R.id.btnSAVE_CERT);
        Button btnCANCEL = dialogView.findViewById(R.id.btnCANCEL);
        final ImageView imageView = dialogView.findViewById(R.id.imageView);
        // The preview is scaled to a fixed 640 by 451 pixels whatever the source size. The
        // full-size bitmap is what gets passed on for saving.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 640, 451, true));
        TextView tvRecommend = dialogView.findViewById(R.id.recommendedText);
        // The thresholds are strict: 86 and up is excellent, 66–85 good, 41–65 satisfactory, 16–40
        // low, and 15 and below very low. For example, eff 65 falls to the satisfactory text with
        // "65%" in it.
        final String recommendedText = eff > 85 ? "Отличный результат! Если вы учитесь, покажите сертификат учителю. Он может поставить высокую оценку."
                : (eff > 65 ? "Неплохой результат. Если вы учитесь, покажите сертификат учителю. Он может поставить хорошую оценку."
                : (eff > 40 ? ("Удовлетворительный результат. Если вы учитесь, то можете показать документ учителю; но эффективность в " + eff + "% средняя")
                : (eff > 15 ? ("Ваша эффективность " + eff + "%. Это, честно скажем, невысокий результат. Попробуйте заново!")
                : ("Эффективность " + eff + "% очень невысокая. Возможно, много ошибочных или поспешных действий. Попробуйте заново!"))));
        tvRecommend.setText(recommendedText);
        TextView tvPermission = dialogView.findViewById(R.id.textPermission);
        // Without the permission the dialog shows only the permission text and a disabled save
        // button.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            tvPermission.setVisibility(View.VISIBLE);
            tvRecommend.setVisibility(View.GONE);
            btnSAVE_CERT.setBackgroundColor(activity.getResources().getColor(R.color.blueTable));
            btnSAVE_CERT.setEnabled(false);
            imageView.setVisibility(View.GONE);
        }
        // The dialog is created before the click listeners are set, so both handlers can capture
        // it and dismiss it.
        final AlertDialog dialog = alertDialog.create();
        btnSAVE_CERT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                MainPage.soundManager.playClick();
                // The dialog closes before saving starts, so during the delay the user sees only
                // the toast and the locked page.
                dialog.dismiss();
                MainPage mainPage = activity;
                mainPage.showToast("Сохраняю...");
                // Lock the main page while the certificate is being saved
                mainPage.settingsButton.setEnabled(false);
                mainPage.bookButton.setEnabled(false);
                mainPage.reviewButton.setEnabled(false);
                mainPage.problemButton.setEnabled(false);
                // Each level button is both disabled and hidden, so the whole level list
                // disappears while the save is pending.
                for (int i = 0; i < mainPage.levelButtons.length; i++) {
                    mainPage.levelButtons[i].setEnabled(false);
                    mainPage.levelButtons[i].setVisibility(View.GONE);
                }
                // A one-element array that starts empty and is handed to the save task together
                // with the full-size bitmap and file name.
                String[] resultHolder = {""};
                // The task runs after 1000 ms on the Timer's own thread, not the UI thread. Each
                // save creates a new Timer thread, which ends after the save.
                final Timer timer = new Timer();
                timer.schedule(new SaveCertificateTask(mainPage, resultHolder, bitmap, fileName) {
                    @Override
                    public void run() {
                        super.run();
                        // timer is captured from the enclosing scope, so the task can cancel its
                        // own Timer once super.run() returns.
                        timer.cancel();
                    }
                }, 1000L);
            }
        });
        // Cancel only closes the dialog and leaves the main page untouched.
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                MainPage.soundManager.playClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes the certificate under the public pictures folder and tells the user where, or that it
     * failed.
     */
    public void saveBitmap(Bitmap bitmap, String fileName, int eff) {
        activity.showToast(writeBitmap(bitmap, fileName));
    }

    /**
     * Writes the bitmap as a PNG under the public pictures folder and returns the text that tells
     * the outcome.
     */
    public String writeBitmap(Bitmap bitmap, String fileName) {
        // All saves go to the shared public Pictures directory, so only the file name tells them
        // apart. FileOutputStream overwrites an existing file with the same name.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // throws and the failure text is returned.
        dir.mkdirs();
        // Try-with-resources closes the stream on both the success and the failure path. PNG is
        // lossless, so the quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return "Сертификат сохранён: " + file.getAbsolutePath();
        } catch (IOException e) {
            return "Не удалось сохранить сертификат";
        }
    }
}
