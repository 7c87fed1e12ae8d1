/*
 * Registers one FragmentLifecycleCallbacks object with the support fragment manager of activities
 * that are FragmentActivity instances. Any other activity is left untouched.
 */
package com.yandex.metrica.s;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class a_2 implements com.yandex.metrica.s.b_2 {
    public FragmentManager.FragmentLifecycleCallbacks a;

    public a_2(b_2 callback) {
    }

    @Override
    public void a(Activity activity) {
        if (activity instanceof FragmentActivity) {
            // The callbacks are created on the first call and kept in the field, so later calls
            // pass the same object to unregister and register.
            if (a == null) {
                a = new FragmentManager.FragmentLifecycleCallbacks() {
                };
            }

            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // drop an earlier registration of the same callbacks before adding them again
            fragmentManager.unregisterFragmentLifecycleCallbacks(a);
            // Passing true also registers for fragments held by nested child fragment managers.
            fragmentManager.registerFragmentLifecycleCallbacks(a, true);
        }
    }

    public interface b_2 {
    }
}
