/*
 * Click handler that plays the click sound and passes subject and body, joined by one newline, to
 * the task activity's copyProgram.
 */
package app.certificate.dialog;

import android.view.View;

import ru.zenvitra.cc_python.MainPage;

public class ShareAltListener implements View.OnClickListener {
    public final TaskContext owner;
    public final String subject;
    public final String body;

    public ShareAltListener(TaskContext owner, String subject, String body) {
        this.owner = owner;
        this.subject = subject;
        this.body = body;
    }

    public void onClick(View v) {
        MainPage.soundManager.playClick();
        owner.activity.copyProgram(subject + '\n' + body);
    }
}
