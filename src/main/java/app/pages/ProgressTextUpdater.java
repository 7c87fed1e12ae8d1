/*
 * Runnable that writes the stored percent into the launch page's loadText view, so 42 shows as
 * "42%"; run it on the UI thread.
 */
package app.pages;

import ru.zenvitra.cc_python.LaunchPage;

public class ProgressTextUpdater implements Runnable {
    public final int percent;
    public final LaunchPage page;

    public ProgressTextUpdater(LaunchPage page, int percent) {
        this.page = page;
        this.percent = percent;
    }

    @Override
    public void run() {
        page.loadText.setText(percent + "%");
    }
}
