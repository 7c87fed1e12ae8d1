// Stand-in for the Yandex Mobile Ads loader factory type that ll implements (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public interface lm {
    li a(gd adContext, fz adRequest, lu adSettings, gc adListener, lt adEnvironment);

    lj a(gd adContext, fz adRequest, fr adFormat, lt adEnvironment);
}
