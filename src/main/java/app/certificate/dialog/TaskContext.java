/*
 * Holds the context and RunTask activity that the task dialog listeners reach through
 * owner.activity. pluralize formats a count with the Russian noun form that agrees with it.
 */
package app.certificate.dialog;

import android.content.Context;

import ru.zenvitra.cc_python.RunTask;

public class TaskContext {
    public Context context;
    public RunTask activity;

    public TaskContext(Context context, RunTask task) {
        this.context = context;
        this.activity = task;
    }

    // Appends to the count the Russian noun form that agrees with it
    public final String pluralize(long count, String oneForm, String fewForm, String manyForm, boolean withSpace) {
        String result = Long.toString(count);
        if (withSpace) {
            // withSpace puts one space between the number and the word; without it they are joined
            // directly.
            result = result + " ";
        }
        // Math.abs makes negative counts follow the same rules. For example, -21 gives a last
        // digit of 1 and a remainder of 21, so it takes oneForm.
        long lastDigit = Math.abs(count) % 10;
        // Last digit 1, but not 11, 111 and so on: 1, 21 and 101 take oneForm.
        if (lastDigit == 1 && Math.abs(count) % 100 != 11) {
            result = new StringBuilder().append(result).append(oneForm).toString();
        } else if (lastDigit < 2 || lastDigit > 4 || (Math.abs(count) % 100 >= 10 && Math.abs(count) % 100 < 20)) {
            result = new StringBuilder().append(result).append(manyForm).toString();
        } else {
            result = new StringBuilder().append(result).append(fewForm).toString();
        }
        return result;
    }
}
