/*
 * Starts dragging a row as soon as a finger touches down on the view this listener is set on, by
 * handing the row's holder to the adapter's DragCallback.
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    final public TaskAdapter.ItemHolder holder;
    final public TaskAdapter adapter;

    public DragTouchListener(TaskAdapter adapter, TaskAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.callback.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
