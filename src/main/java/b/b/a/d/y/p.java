/*
 * The constructor wraps the context with a_2.a so the theme overlay applies. It then reads the
 * input type and builds its own modal ListPopupWindow anchored to this view. setAdapter keeps that
 * popup on the same adapter as the built-in dropdown. onMeasure reads the popup's selection to
 * choose which items to measure. For TYPE_NULL input with touch exploration on, showDropDown shows
 * the popup instead of the built-in dropdown. b() finds the enclosing TextInputLayout that
 * getHint, onAttachedToWindow and onMeasure rely on.
 */
package b.b.a.d.y;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import ru.zenvitra.cc_python.R;

/**
 * Autocomplete field that can widen to fit up to 15 dropdown items when its width is AT_MOST, and
 * that takes its hint from an enclosing TextInputLayout when that layout provides the hint.
 */
public class p extends AppCompatAutoCompleteTextView {
    /**
     * Checked for null in showDropDown before it is used.
     */
    public final AccessibilityManager e;
    /**
     * This popup is separate from the dropdown that AutoCompleteTextView manages; it shares that
     * dropdown's adapter, and its selected position drives the item window in onMeasure.
     */
    public final ListPopupWindow d;
    /**
     * Reused for the background padding on every measure pass.
     */
    public final Rect f = new Rect();

    public p(Context context, AttributeSet attrs) {
        // The context passed to super is already wrapped with any overlay, so getContext() below
        // returns the wrapped context, which is used for attributes, services and the popup.
        super(b.b.a.d.z.a.a_2.a(context, attrs, R.attr.autoCompleteTextViewStyle, 0), attrs, R.attr.autoCompleteTextViewStyle);
        Context ctx = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(ctx, attrs, com.google.android.material.R.styleable.MaterialAutoCompleteTextView, R.attr.autoCompleteTextViewStyle,
                R.style.Widget_AppCompat_AutoCompleteTextView);
        // When android:inputType is present and TYPE_NULL, the key listener is removed, so key input
        // is not handled. This also leaves the input type at TYPE_NULL, which showDropDown checks.
        if (a.hasValue(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && a.getInt(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType, 0) == InputType.TYPE_NULL) {
            setKeyListener(null);
        }
        this.e = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        ListPopupWindow popup = new ListPopupWindow(ctx, null, R.attr.listPopupWindowStyle, 0);
        this.d = popup;
        // Anchored to this view, and modal, so the popup receives input and a touch outside it
        // dismisses it.
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setAdapter(getAdapter());
        popup.setOnItemClickListener(new o(this));
        a.recycle();
    }

    /**
     * Converts the item with convertSelectionToString and sets the text with filter=false, so
     * choosing an item does not start filtering again.
     */
    public static void a(p view, Object item) {
        CharSequence text = view.convertSelectionToString(item);
        view.setText(text, false);
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout til = b();
        if (til != null && til.isProvidingHint()) {
            return til.getHint();
        } else {
            return super.getHint();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout til = b();
        // Sets an empty hint only when three things hold: the layout shows the hint, this view has
        // no hint of its own, and Build.MANUFACTURER in lowercase equals the string checked.
        // Otherwise nothing changes.
        if (til != null && til.isProvidingHint() && super.getHint() == null) {
            if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
                setHint("");
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first, because its measured width is the floor that the widest item can
        // only raise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int maxWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout til = b();
            int dropDownWidth = 0;

            // Without an adapter or an enclosing layout, dropDownWidth stays 0 and the measured
            // width is kept, capped at the spec size.
            if (adapter != null && til != null) {
                int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
                ListPopupWindow popup = this.d;
                // The window of at most 15 items ends near the selected item, or starts at item 0
                // when the popup is not showing. With 50 items and item 40 selected: end = 50 and begin = 35.
                // With 5 items: 0 to 5.
                int start = Math.max(0, popup.isShowing() ? popup.getSelectedItemPosition() : -1);
                int itemCount = adapter.getCount();

                int end = Math.min(itemCount, start + 15);
                int begin = Math.max(0, end - 15);
                View view = null;
                int itemType = 0;

                // A view is reused as convertView only while consecutive items share a view type;
                // a change of type resets it, so the adapter builds a fresh view.
                for (int i = begin; i < end; i++) {
                    int type = adapter.getItemViewType(i);
                    if (type != itemType) {
                        itemType = type;
                        view = null;
                    }
                    view = adapter.getView(i, view, til);

                    if (view.getLayoutParams() == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                    }
                    view.measure(widthSpec, heightSpec);
                    dropDownWidth = Math.max(dropDownWidth, view.getMeasuredWidth());
                }
                // The popup background's padding is added so the items fit inside its frame.
                Drawable background = this.d.getBackground();

                if (background != null) {
                    Rect padding = this.f;
                    background.getPadding(padding);
                    dropDownWidth += padding.left + padding.right;
                }

                // The end icon's width is added as well; the layout must contain
                // text_input_end_icon or this call fails.
                dropDownWidth += til.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
            }

            // Example with an AT_MOST size of 600: a measured width of 300 and items of 420 give
            // 420, while items of 700 give 600, the spec cap.
            setMeasuredDimension(Math.min(Math.max(maxWidth, dropDownWidth), MeasureSpec.getSize(widthMeasureSpec)),
                    getMeasuredHeight());
        }
    }

    public final TextInputLayout b() {
        // Find the TextInputLayout ancestor of this view.
        ViewParent parent = getParent();
        // Walks upward from the direct parent and returns the nearest TextInputLayout, or null
        // once the top of the hierarchy is reached.
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        this.d.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // With no input type and touch exploration on, d.show() runs instead of the normal dropdown.
        if (getInputType() == InputType.TYPE_NULL) {
            if (e != null && e.isTouchExplorationEnabled()) {
                d.show();
            } else {
                super.showDropDown();
            }
        } else {
            super.showDropDown();
        }
    }
}
