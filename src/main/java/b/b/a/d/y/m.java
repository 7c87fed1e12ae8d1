/*
 * Keeps the TextInputLayout passed at construction; each subclass's a() acts on that layout when
 * called.
 */
package b.b.a.d.y;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An end-icon delegate of a TextInputLayout: a() sets the layout's end icon up.
 */
public abstract class m {
    public final TextInputLayout textInputLayout;

    public m(TextInputLayout til) {
        this.textInputLayout = til;
    }

    public abstract void a();
}
