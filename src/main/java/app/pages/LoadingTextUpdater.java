/*
 * Runnable that sets the launch page's upgrade TextView to the loading string resource; it touches
 * a view, so run it on the UI thread.
 */
package app.pages;

import android.widget.TextView;

import ru.zenvitra.cc_python.LaunchPage;
import ru.zenvitra.cc_python.R;

public class LoadingTextUpdater implements Runnable {
    public final LaunchPage page;

    public LoadingTextUpdater(LaunchPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ((TextView) page.findViewById(R.id.upgrade)).setText(page.getResources().getString(R.string.loading));
    }
}
