// Stand-in for the Yandex Mobile Ads banner listener (ad services are not rebuilt here).
package com.yandex.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdLeftApplication();

    void onAdOpened();

    class SimpleAdEventListener implements AdEventListener {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }
    }
}
