// Stand-in for the Yandex Mobile Ads ad context type that ll passes on (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class gd {
}
