package app.pages;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;

import ru.zenvitra.cc_python.MainPage;

public class MainAdLoadListener extends AdEventListener.SimpleAdEventListener {
    public final MainPage page;
    public final AdRequest request;

    @Override
    public void onAdLoaded() {
        // Each successful load starts a 60 s timer that loads the same request again. A failed
        // load, or one that ends after the page is destroyed, starts no timer.
        if (!page.isDestroyed())
            new MainAdRetryTimer(page, 60000L, 1000L, request).start();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    public MainAdLoadListener(MainPage page, AdRequest request) {
        this.page = page;
        this.request = request;
    }
}
