/*
 * Runs on a Timer's background thread. It writes the bitmap through pageViews.writeBitmap and
 * leaves the result in the caller's one-element array. It then posts onDataLoaded to the UI
 * thread, where view changes must happen.
 */
package app.pages;

import android.graphics.Bitmap;

import java.util.TimerTask;

import ru.zenvitra.cc_python.MainPage;

/**
 * Writes the certificate off the UI thread, then hands the outcome to the page on the UI thread.
 */
public class SaveCertificateTask extends TimerTask {
    public final MainPage page;
    public final String[] resultHolder;
    public final Bitmap bitmap;
    public final String fileName;

    public SaveCertificateTask(MainPage page, String[] resultHolder, Bitmap bitmap, String fileName) {
        this.page = page;
        this.resultHolder = resultHolder;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        resultHolder[0] = page.pageViews.writeBitmap(bitmap, fileName);
        page.runOnUiThread(new Runnable() {
            public void run() {
                // Reads the shared array after the write, which finished earlier on the timer
                // thread.
                page.onDataLoaded(resultHolder[0], true);
            }
        });
    }
}
