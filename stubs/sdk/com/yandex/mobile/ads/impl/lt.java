// Stand-in for the Yandex Mobile Ads ad environment type that ll passes on (the SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class lt {
}
