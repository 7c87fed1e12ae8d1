/*
 * Clears the end icon of textInputLayout by setting its click listener, drawable and content
 * description to null.
 */
package b.b.a.d.y;

import com.google.android.material.textfield.TextInputLayout;

public class q extends m {
    public q(TextInputLayout til) {
        super(til);
    }

    @Override
    public void a() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        textInputLayout.setEndIconContentDescription(null);
    }
}
