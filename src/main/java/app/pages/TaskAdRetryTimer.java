/*
 * Countdown whose finish loads the stored ad request into the task's mAdView; onTick is empty, so
 * the interval only sets how often the timer wakes.
 */
package app.pages;

import android.os.CountDownTimer;

import com.yandex.mobile.ads.AdRequest;

import ru.zenvitra.cc_python.RunTask;

public class TaskAdRetryTimer extends CountDownTimer {
    public final RunTask task;
    public final AdRequest request;

    public TaskAdRetryTimer(RunTask task, long duration, long interval, AdRequest request) {
        super(duration, interval);
        this.task = task;
        this.request = request;
    }

    @Override
    public void onFinish() {
        task.mAdView.loadAd(request);
    }

    @Override
    public void onTick(long millis) {
    }
}
