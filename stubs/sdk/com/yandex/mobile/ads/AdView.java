// Stand-in for the Yandex Mobile Ads banner (ad services are not rebuilt here): a plain grey view
// usable in layouts that takes the block id, size and listener, and reports every load as loaded.
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public String blockId;
    public AdSize adSize;
    public AdEventListener listener;
    public int loads;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once without any request; the real SDK loads asynchronously and can fail.
     */
    public void loadAd(AdRequest request) {
        loads++;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
