package b.b.a.d.y;

import com.google.android.material.textfield.TextInputLayout;

public class q extends m {
    public q(TextInputLayout til) {
        super(til);
    }

    @Override
    public void a() {
        a_6.setEndIconOnClickListener(null);
        a_6.setEndIconDrawable(null);
        a_6.setEndIconContentDescription(null);
    }
}
