// Stand-in for the Yandex Mobile Ads banner size (ad services are not rebuilt here).
package com.yandex.mobile.ads;

public class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    public static AdSize stickySize(int width) {
        return new AdSize(width);
    }
}
