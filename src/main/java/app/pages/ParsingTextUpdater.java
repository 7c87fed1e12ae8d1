/*
 * Runnable that sets the launch page's upgrade TextView to the parsing string resource; it touches
 * a view, so run it on the UI thread.
 */
package app.pages;

import android.widget.TextView;

import ru.zenvitra.cc_python.LaunchPage;
import ru.zenvitra.cc_python.R;

public class ParsingTextUpdater implements Runnable {
    public final LaunchPage page;

    public ParsingTextUpdater(LaunchPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ((TextView) page.findViewById(R.id.upgrade)).setText(page.getResources().getString(R.string.parsing));
    }
}
