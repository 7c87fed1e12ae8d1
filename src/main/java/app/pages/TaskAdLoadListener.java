/*
 * Each successful ad load starts a new 60 s countdown with ignored 1 s ticks, and that countdown
 * reloads the same request on the task's ad view. Loads therefore repeat about once a minute for
 * as long as they succeed. Only onAdLoaded starts a timer; the other two overrides just defer to
 * the superclass.
 */
package app.pages;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;

import ru.zenvitra.cc_python.RunTask;

public class TaskAdLoadListener extends AdEventListener.SimpleAdEventListener {
    public final RunTask task;
    public final AdRequest request;

    @Override
    public void onAdLoaded() {
        new TaskAdRetryTimer(task, 60000L, 1000L, request).start();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    public TaskAdLoadListener(RunTask task, AdRequest request) {
        this.task = task;
        this.request = request;
    }
}
