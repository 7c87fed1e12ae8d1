// Stand-in for the Yandex Mobile Ads request loader (the SDK is not rebuilt here): keeps its context
// and the request it is handed.
package com.yandex.mobile.ads.impl;

public class lj {
    public final gd context;
    public fz request;

    public lj(gd context) {
        this.context = context;
    }

    public void a(fz request) {
        this.request = request;
    }
}
