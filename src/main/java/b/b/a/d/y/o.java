/*
 * Reads the clicked item from the field's own adapter by position and passes it to p.a, then
 * dismisses the field's d.
 */
package b.b.a.d.y;

import android.view.View;
import android.widget.AdapterView;

/**
 * The popup's item click: writes the picked item into the field, then closes the popup.
 */
public class o implements AdapterView.OnItemClickListener {
    public final p a;

    public o(p view) {
        this.a = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        p.a(a, a.getAdapter().getItem(position));
        a.d.dismiss();
    }
}
