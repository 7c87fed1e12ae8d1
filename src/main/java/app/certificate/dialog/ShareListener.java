/*
 * Click handler that plays the click sound and sends subject plus a newline plus body to
 * copyProgram on the TaskContext's RunTask activity.
 */
package app.certificate.dialog;

import android.view.View;

import ru.zenvitra.cc_python.MainPage;

public class ShareListener implements View.OnClickListener {
    public final TaskContext owner;
    public final String subject;
    public final String body;

    public ShareListener(TaskContext owner, String subject, String body) {
        this.owner = owner;
        this.subject = subject;
        this.body = body;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        owner.activity.copyProgram(subject + '\n' + body);
    }
}
