/*
 * Countdown that loads the stored ad request into the main page's adView when its duration ends;
 * onTick is empty, so only the finish has any effect.
 */
package app.pages;

import android.os.CountDownTimer;

import com.yandex.mobile.ads.AdRequest;

import ru.zenvitra.cc_python.MainPage;

public class MainAdRetryTimer extends CountDownTimer {
    public final MainPage page;
    public final AdRequest request;

    public MainAdRetryTimer(MainPage page, long duration, long interval, AdRequest request) {
        super(duration, interval);
        this.page = page;
        this.request = request;
    }

    @Override
    public void onFinish() {
        page.adView.loadAd(request);
    }

    @Override
    public void onTick(long millis) {
    }
}
