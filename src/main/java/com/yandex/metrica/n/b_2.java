/*
 * Receives a Location from a Google Play services task on success. The constructor takes a
 * LocationListener, and neither method body uses its argument.
 */
package com.yandex.metrica.n;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.tasks.OnSuccessListener;

public class b_2 implements OnSuccessListener<Location> {
    public b_2(final LocationListener listener) {
    }

    @Override
    public void onSuccess(Location location) {
    }
}
