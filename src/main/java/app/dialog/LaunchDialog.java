package app.dialog;

import a.b.c.r;

import android.graphics.drawable.Drawable;

import ru.zenvitra.cc_python.LaunchPage;

public class LaunchDialog extends r {
    public LaunchPage page;
    public String title;
    public String message;
    /**
     * The constructor always overwrites this "NONE" default, even when it is passed null.
     */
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
}
