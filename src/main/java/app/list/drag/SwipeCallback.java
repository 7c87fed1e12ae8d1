package app.list.drag;

import a.h.j.o;
import a.o.b.n;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.zenvitra.cc_python.R;

/**
 * This draws swipes and drags and puts each row back afterwards.
 */
public class SwipeCallback extends n.d {
    final public DraggableAdapter callback;

    public SwipeCallback(DraggableAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 holder) {
        View view = holder.a_6;
        if (Build.VERSION.SDK_INT >= 21) {
            // This puts back the value that f saved under the previous-elevation tag. It applies
            // only on SDK 21 and up.
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation != null && originalElevation instanceof Float) {
                o.t(view, (Float) originalElevation);
            }
            // Clearing the tag makes the next drag save a fresh value.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }

        view.setTranslationX(0f);
        view.setTranslationY(0f);
        holder.a_6.setAlpha(1f);

        // The holder is notified only after the view is fully reset.
        if (holder instanceof DraggableViewHolder) {
            DraggableViewHolder.class.cast(holder).onItemClear();
        }
    }

    @Override
    public void f(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 viewHolder,
                  float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Swipes fade the row as it moves sideways. On a 540-wide row, dX of 270 gives alpha 0.5.
        if (actionState == 1) {
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.a_6.getWidth();
            viewHolder.a_6.setAlpha(alpha);
            viewHolder.a_6.setTranslationX(dX);
        } else {
            View view = viewHolder.a_6;
            // The row is lifted only while the finger is down, on SDK 21 and up.
            if (Build.VERSION.SDK_INT >= 21 && isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // The value is saved on the first frame only, so later frames never overwrite it
                // with the raised value.
                if (originalElevation == null) {
                    originalElevation = o.h(view);
                    float p = 0.0F;

                    for (int i = 0, count = recyclerView.getChildCount(); i < count; ++i) {
                        View child = recyclerView.getChildAt(i);
                        if (child != view) {
                            float e = o.h(child);
                            if (e > p) {
                                p = e;
                            }
                        }
                    }

                    // The row is set one above the highest sibling, so siblings at 2 and 4 give 5.
                    o.t(view, p + 1.0f);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }
}
