// Stand-in for the Yandex Mobile Ads default request loader (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class lh extends lj {
    public lh(gd context) {
        super(context);
    }
}
