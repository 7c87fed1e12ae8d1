/*
 * Builds the context a widget should inflate with. It reads materialThemeOverlay from the view's
 * attributes and style and wraps the context in that overlay. It then reapplies the view's own
 * theme attribute on top, so that attribute still wins. When no overlay is set, the context is
 * returned unchanged.
 */
package b.b.a.d.z.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import ru.zenvitra.cc_python.R;

public class a_2 {
    /**
     * Index 0 is android:theme and index 1 is the app theme attribute; they are read at those
     * indexes below.
     */
    public static final int[] a = new int[] {android.R.attr.theme, R.attr.theme};
    public static final int[] b = new int[] {R.attr.materialThemeOverlay};

    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayTheme;
        Context wrapped;
        TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        overlayTheme = array.getResourceId(0, 0);
        array.recycle();

        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
            // A wrapper already themed with this overlay is returned as it is, so repeated calls
            // do not stack wrappers.
            if (wrapper.getThemeResId() == overlayTheme) {
                return context;
            }
        }
        if (overlayTheme != 0) {
            wrapped = new ContextThemeWrapper(context, overlayTheme);
            TypedArray a2 = context.obtainStyledAttributes(attrs, a);
            int theme = a2.getResourceId(0, 0);
            int appTheme = a2.getResourceId(1, 0);
            a2.recycle();
            // Fall back to the app theme attribute when android:theme is not set.
            if (theme == 0) {
                theme = appTheme;
            }

            if (theme != 0) {
                // With force set to true, the view's own theme overrides any values the overlay
                // set.
                wrapped.getTheme().applyStyle(theme, true);
            }
        } else {
            wrapped = context;
        }
        return wrapped;
    }
}
