/*
 * Drives library classes directly on a bare AppCompatActivity, without the app's screens. It
 * covers the field p inside a TextInputLayout, with its hint, width and item click through o, plus
 * q, a_2.a, the s.a_2 hook and ll. Each of these is checked only through what the assertions name.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.mobile.ads.impl.fz;
import com.yandex.mobile.ads.impl.lg;
import com.yandex.mobile.ads.impl.lh;
import com.yandex.mobile.ads.impl.lj;
import com.yandex.mobile.ads.impl.ll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b.b.a.d.y.o;
import b.b.a.d.y.p;
import b.b.a.d.y.q;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * A field initialiser, so each test gets a new activity.
     */
    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    p fieldInLayout(List<String> items) {
        TextInputLayout layout = new TextInputLayout(activity);
        p field = new p(activity, null);
        // Added to the layout before the hint and adapter are set, and the layout becomes the
        // content view so measuring and the popup have a window.
        layout.addView(field);
        layout.setHint("Фамилия");
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(layout);
        return field;
    }

    static int measuredWidth(p field, int limit) {
        // AT_MOST lets the field pick its own width up to the limit; the height is capped at 200.
        field.measure(View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        return field.getMeasuredWidth();
    }

    @Test
    public void fieldTakesTheLayoutHintAndWidensToFifteenItemsWithinTheLimit() {
        // A mutable list the ArrayAdapter reads directly, so set() changes what the next measure
        // sees without a new adapter.
        List<String> items = new ArrayList<>(Collections.nCopies(20, "ab"));
        p field = fieldInLayout(items);
        assertEquals("Фамилия", field.getHint().toString());
        int shortItems = measuredWidth(field, 5000);
        // Index 16 is past the first fifteen items, so the width stays; index 3 is within them and
        // widens it, and a limit one below that width wins.
        items.set(16, "a much longer item that lies past the fifteen measured ones");
        assertEquals(shortItems, measuredWidth(field, 5000));
        items.set(3, "a much longer item that lies among the fifteen measured ones");
        int wide = measuredWidth(field, 5000);
        assertTrue(wide > shortItems);
        assertEquals(wide - 1, measuredWidth(field, wide - 1));

        // The layout wraps the field in an inner frame, so the TextInputLayout is the grandparent.
        TextInputLayout noHint = (TextInputLayout) field.getParent().getParent();
        noHint.setHintEnabled(false);
        field.setHint("своя");
        assertEquals("своя", field.getHint().toString());

        TextInputLayout emptyHint = new TextInputLayout(activity);
        // The field's own android:hint is set before it joins a layout with no hint, and both
        // report it afterwards.
        p ownHint = new p(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Выберите город").build());
        emptyHint.addView(ownHint);
        assertEquals("Выберите город", emptyHint.getHint().toString());
        assertEquals("Выберите город", ownHint.getHint().toString());
    }

    @Test
    public void pickedItemIsWrittenWithoutFilteringAndClosesThePopup() throws Exception {
        p field = fieldInLayout(List.of("apple", "banana", "cherry"));
        field.d.show();
        // Idling after show lets the popup build its list view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(field.getAdapter(), field.d.getListView().getAdapter());
        // Position and id 1 pick banana; the null view shows the listener never reads it.
        new o(field).onItemClick(field.d.getListView(), null, 1, 1);
        assertEquals("banana", field.getText().toString());
        assertFalse(field.d.isShowing());
        // ArrayAdapter filters on a background thread and posts the result, so the wait and idle
        // let any filtering finish; a count of 3 shows none narrowed the list.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, field.getAdapter().getCount());
    }

    @Test
    public void endIconDelegateClearsTheEndIcon() {
        TextInputLayout layout = new TextInputLayout(activity);
        // The clear-text mode gives the layout an end drawable, so the null afterwards shows a()
        // removed it.
        layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        assertTrue(layout.getEndIconDrawable() != null);
        new q(layout).a();
        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
    }

    @Test
    public void themeOverlayWrapsOnce() {
        Context wrapped = b.b.a.d.z.a.a_2.a(activity, null, 0, com.google.android.material.R.style.Widget_Design_TextInputLayout);
        assertEquals(com.google.android.material.R.style.ThemeOverlay_Design_TextInputEditText, ((ContextThemeWrapper) wrapped).getThemeResId());
        // A context already wrapped comes back as the same object, and style 0 returns the
        // activity unchanged.
        assertSame(wrapped, b.b.a.d.z.a.a_2.a(wrapped, null, 0, com.google.android.material.R.style.Widget_Design_TextInputLayout));
        assertSame(activity, b.b.a.d.z.a.a_2.a(activity, null, 0, 0));
    }

    @Test
    public void metricaRegistersItsFragmentCallbacksOnce() {
        // An array, so the anonymous callback can change it.
        int[] attached = {0};
        com.yandex.metrica.s.a_2 hook = new com.yandex.metrica.s.a_2(null);
        hook.a = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                attached[0]++;
            }
        };
        FragmentActivity fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hook.a(fragments);
        hook.a(fragments);
        // commitNow attaches the fragment at once; one count after two earlier a() calls shows the
        // callbacks were registered once.
        fragments.getSupportFragmentManager().beginTransaction().add(new Fragment(), "f").commitNow();
        assertEquals(1, attached[0]);

        com.yandex.metrica.s.a_2 other = new com.yandex.metrica.s.a_2(null);
        // A plain Activity has no support fragment manager; the test expects field a to be null
        // afterwards.
        other.a(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(other.a);
    }

    @Test
    public void adLoaderFactoryHandsEachNewLoaderTheRequest() {
        fz request = new fz();
        ll factory = new ll();
        lg first = (lg) factory.a(null, request, null, null, null);
        assertSame(request, first.request);
        assertNotSame(first, factory.a(null, request, null, null, null));
        // The four-argument overload returns an lh that also keeps the request.
        lj loader = factory.a(null, request, null, null);
        assertTrue(loader instanceof lh);
        assertSame(request, loader.request);
    }
}
