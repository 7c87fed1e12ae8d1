/*
 * Lets rows start drags and lets moves reach the live titles.
 */
package app.list.drag;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface DragCallback {
    void startDrag(RecyclerView.ViewHolder holder);

    List<String> getTitles();
}
