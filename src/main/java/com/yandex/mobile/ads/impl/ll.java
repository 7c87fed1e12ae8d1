/*
 * Implements both overloads of lm's factory method a; each creates a fresh loader for the given
 * context, passes it the request through its own a, and returns it.
 */
package com.yandex.mobile.ads.impl;

public final class ll implements lm {
    @Override
    public final li a(
            final gd adContext,
            final fz adRequest,
            final lu adSettings,
            final gc adListener,
            final lt adEnvironment) {
        final lg adLoader = new lg(adContext);
        adLoader.a(adRequest);
        return adLoader;
    }

    @Override
    public final lj a(
            final gd adContext,
            final fz adRequest,
            final fr adFormat,
            final lt adEnvironment) {
        // The request is handed over before returning, so callers receive a loader already given
        // it.
        final lj defaultRequestLoader = new lh(adContext);
        defaultRequestLoader.a(adRequest);
        return defaultRequestLoader;
    }
}
