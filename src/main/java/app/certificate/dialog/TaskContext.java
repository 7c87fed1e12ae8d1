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
    public final String pluralize(long count, String easternNounFormat, String brangerNounFormat, String slavicNounFormat, boolean typeSpace) {
        String result = Long.toString(count);
        if (typeSpace) {
            result = result + " ";
        }
        // Works on the absolute value, so -21 picks the same form as 21 while the minus sign stays
        // in the digits.
        long percent = Math.abs(count) % 10;
        // Last digit 1, but not 11, 111 and so on: 1, 21 and 101 take easternNounFormat.
        if (percent == 1 && Math.abs(count) % 100 != 11) {
            result = new StringBuilder().append(result).append(easternNounFormat).toString();
        } else if (percent < 2 || percent > 4 || (Math.abs(count) % 100 >= 10 && Math.abs(count) % 100 < 20)) {
            result = new StringBuilder().append(result).append(slavicNounFormat).toString();
        } else {
            result = new StringBuilder().append(result).append(brangerNounFormat).toString();
        }
        return result;
    }
}
