/*
 * Row hooks called when a drag picks it up and drops it.
 */
package app.list.drag;

public interface DraggableViewHolder {
    void onItemSelected();

    void onItemClear();
}
