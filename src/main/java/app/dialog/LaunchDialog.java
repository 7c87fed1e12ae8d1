/*
 * Builds an alert dialog from the title, message and icon given at construction. Its one button
 * hands clicks to a DialogClickListener, which reaches back through the page field to close the
 * app.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import ru.zenvitra.cc_python.LaunchPage;

public class LaunchDialog extends AppCompatDialogFragment {
    public LaunchPage page;
    public String title;
    public String message;
    public String buttonText = "NONE";
    public String cancelText;
    public Drawable icon;

    public LaunchDialog(LaunchPage page, String title, String message, String buttonText, String cancelText, Drawable icon) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.cancelText = cancelText;
        this.icon = icon;
    }

    /**
     * One button, labelled with cancelText, whose click closes the app.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The page serves as the builder's context, so it must be set before the fragment asks for
        // its dialog.
        return new AlertDialog.Builder(page)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setPositiveButton(cancelText, new DialogClickListener(this))
                .create();
    }
}
