/*
 * Drives ItemTouchHelper for the task list. Only vertical drags are allowed, and onMove reorders
 * the shared title list and renumbers the visible rows. onSelectedChanged and clearView tell a
 * DraggableViewHolder when its drag starts and ends. While a row is dragged, its elevation is
 * raised above its siblings, and the earlier elevation is kept in a view tag so clearView can
 * restore it and reset translation and alpha.
 */
package app.list.drag;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.TaskAdapter;

import ru.zenvitra.cc_python.R;

public class SwipeCallback extends ItemTouchHelper.Callback {
    final public DraggableAdapter draggableAdapter;

    public SwipeCallback(DraggableAdapter draggableAdapter) {
        this.draggableAdapter = draggableAdapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This puts back the value that onChildDraw saved under the previous-elevation tag. It
            // applies only on SDK 21 and up.
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation != null && originalElevation instanceof Float) {
                ViewCompat.setElevation(view, (Float) originalElevation);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }

        // Translation and alpha are reset on each release, so the view starts unmoved and opaque
        // when it is reused.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        holder.itemView.setAlpha(1f);

        if (holder instanceof DraggableViewHolder) {
            ((DraggableViewHolder) holder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                  float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades with distance: moving 150 px across a 300 px wide row gives alpha 0.5.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            View view = viewHolder.itemView;
            // The row is lifted only while the finger is active, and only once per drag, because a
            // stored tag means this drag has already raised it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    float maxElevation = 0.0F;

                    // Finds the highest elevation among the other visible rows; if they sit at 2
                    // and 4, the dragged row goes to 5.
                    for (int i = 0, count = recyclerView.getChildCount(); i < count; ++i) {
                        View child = recyclerView.getChildAt(i);
                        if (child != view) {
                            float elevation = ViewCompat.getElevation(child);
                            if (elevation > maxElevation) {
                                maxElevation = elevation;
                            }
                        }
                    }

                    ViewCompat.setElevation(view, maxElevation + 1.0f);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            // The offsets from ItemTouchHelper are measured from the row's resting place, so they
            // are applied directly as translation.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }

    /**
     * Lines move up and down only; there is no swipe-away.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * The dragged line takes its new place in the list that the check reads; the row numbers stay
     * by position.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        TaskAdapter adapter = (TaskAdapter) draggableAdapter;
        List<String> titles = adapter.callback.getTitles();
        // Moves the title by removing it and then inserting it, so moving from 0 to 2 turns [A, B,
        // C] into [B, C, A]. notifyItemMoved then shifts the rows to match.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        titles.add(to, titles.remove(from));
        adapter.notifyItemMoved(from, to);
        // Moved holders still show their old number text, so each visible row's number is set
        // again from its current adapter position. Rows without a position are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TaskAdapter.ItemHolder holder = (TaskAdapter.ItemHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                holder.numberView.setText(adapter.numbers.get(holder.getAdapterPosition()));
            }
        }
        // Returning true tells ItemTouchHelper that the move was accepted.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Never called: getMovementFlags allows no swipe.
    }

    /**
     * A row that is picked up is told so; its release goes through clearView.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On release, ItemTouchHelper reports ACTION_STATE_IDLE with a null holder, so only a drag
        // or swipe start reaches onItemSelected.
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DraggableViewHolder) {
            ((DraggableViewHolder) viewHolder).onItemSelected();
        }
    }
}
