// Stand-in for the Yandex Metrica activity hook that a_2 implements (the SDK is not rebuilt here).
package com.yandex.metrica.s;

import android.app.Activity;

public interface b_2 {
    void a(Activity activity);
}
