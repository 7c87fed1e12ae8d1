// Stand-in for the Yandex Mobile Ads ad loader (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class lg extends lj implements li {
    public lg(gd context) {
        super(context);
    }
}
