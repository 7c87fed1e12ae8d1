package com.yandex.metrica.s;

import a.k.a.e;
import a.k.a.j;
import a.k.a.k;

import android.app.Activity;

public class a_2 implements com.yandex.metrica.s.b_2 {
    public j.a_2 a;

    public a_2(b_2 callback) {
    }

    @Override
    public void a(Activity activity) {
        // Activities of any other type are left unchanged.
        if (activity instanceof e) {
            // Created once and reused, so the removal below can find it by identity.
            if (a == null) {
                a = new j.a_2() {
                };
            }

            j fragmentManager = ((e) activity).k();
            j.a_2 callbacks = a;
            k managerImpl = (k) fragmentManager;
            // drop an earlier registration of the same callbacks before adding them again
            synchronized (managerImpl.n) {
                // Removes at most one earlier entry with the same callbacks before the new one is
                // added.
                int size = managerImpl.n.size();
                for (int i = 0; i < size; i++) {
                    if (managerImpl.n.get(i).a == callbacks) {
                        managerImpl.n.remove(i);
                        break;
                    }
                }
            }
            j.a_2 registered = a;
            ((k) fragmentManager).n.add(new k.f(registered, true));
        }
    }

    public interface b_2 {
    }
}
