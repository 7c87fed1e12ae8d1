// Stand-in for the Yandex Mobile Ads ad loader type (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public interface li {
}
