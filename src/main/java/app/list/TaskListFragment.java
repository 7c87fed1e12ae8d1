/*
 * Hosts the task lines in a RecyclerView built in code and wires up drag-and-drop. It creates the
 * TaskAdapter and attaches an ItemTouchHelper driven by SwipeCallback. It also acts as the
 * DragCallback that row touches and moves call back into. startDrag and getTitles work only after
 * onViewCreated has set the fields they use.
 */
package app.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.drag.DragCallback;
import app.list.drag.SwipeCallback;
import app.tasks.TaskFile;

import java.util.List;

import ru.zenvitra.cc_python.RunTask;

public class TaskListFragment extends Fragment implements DragCallback {

    public RunTask task;
    public TaskAdapter adapter;
    public List<TaskFile> items;
    public ItemTouchHelper itemTouchHelper;

    public TaskListFragment(RunTask task, List<TaskFile> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list needs no layout file and takes its context from the container.
        return new RecyclerView(container.getContext(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view;
        adapter = new TaskAdapter(task, this, items);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // vertical, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        itemTouchHelper = new ItemTouchHelper(new SwipeCallback(adapter));

        // attach the touch helper to the list, detaching it from any previous one
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public List<String> getTitles() {
        // Hands out the adapter's own list, not a copy, so moves made through it change what the
        // adapter shows.
        return adapter.titles;
    }
}
