package app.list;

import a.o.b.n;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.drag.DragCallback;
import app.list.drag.SwipeCallback;
import app.tasks.TaskFile;

import java.util.ArrayList;
import java.util.List;

import ru.zenvitra.cc_python.RunTask;

/**
 * This shows the task list and starts drags on behalf of the adapter's rows.
 */
public class TaskListFragment extends Fragment implements DragCallback {

    public RunTask task;
    public TaskAdapter adapter;
    public List<TaskFile> items;
    public n itemTouchHelper;

    public TaskListFragment(RunTask task, List<TaskFile> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new RecyclerView(container.getContext(), null);
    }

    @Override
    public void M(View view, Bundle savedInstanceState) {
        h();
        RecyclerView recyclerView = (RecyclerView) view;
        adapter = new TaskAdapter(task, this, items);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        h();
        // vertical, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));

        itemTouchHelper = new n(new SwipeCallback(adapter));
        n helper = itemTouchHelper;

        // attach the touch helper to the list, detaching it from any previous one
        RecyclerView attached = helper.r;
        // If the helper is already on this list, nothing happens, so listeners are never
        // registered twice.
        if (attached != recyclerView) {
            if (attached != null) {
                attached.e0(helper);
                RecyclerView previous = helper.r;
                RecyclerView.q touchListener = helper.B;
                previous.p.remove(touchListener);
                if (previous.q == touchListener) {
                    previous.q = null;
                }
                List<RecyclerView.o> attachListeners = helper.r.D;
                if (attachListeners != null) {
                    attachListeners.remove(helper);
                }
                for (int i = helper.p.size() - 1; i >= 0; i--) {
                    n.f recoverAnimation = helper.p.get(0);
                    helper.m.a(helper.r, recoverAnimation.e);
                }
                helper.p.clear();
                helper.x = null;
                helper.y = -1;
                // A VelocityTracker must not be used after recycle, which is why the field is
                // nulled.
                VelocityTracker tracker = helper.t;
                if (tracker != null) {
                    tracker.recycle();
                    helper.t = null;
                }
                n.e gestureListener = helper.A;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    helper.A = null;
                }
                if (helper.z != null) {
                    helper.z = null;
                }
            }
            // From here on, helper.r points at the new list. Everything below reads its context
            // and resources.
            helper.r = recyclerView;
            Resources resources = recyclerView.getResources();
            helper.f = resources.getDimension(ru.zenvitra.cc_python.R.dimen.item_touch_helper_swipe_escape_velocity);
            helper.g = resources.getDimension(ru.zenvitra.cc_python.R.dimen.item_touch_helper_swipe_escape_max_velocity);
            // The touch slop is scaled to the new list's display density.
            helper.q = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
            helper.r.g(helper);
            RecyclerView current = helper.r;
            RecyclerView.q touchListener = helper.B;
            current.p.add(touchListener);
            RecyclerView target = helper.r;
            // The D list is created only when first needed.
            if (target.D == null) {
                target.D = new ArrayList<>();
            }
            target.D.add(helper);
            // A fresh e and a.h.j.d are built for the new list's context.
            helper.A = helper.new e();
            Context context = helper.r.getContext();
            n.e gestureListener = helper.A;
            helper.z = new a.h.j.d(context, gestureListener);
        }
    }

    /**
     * This is called from DragTouchListener on ACTION_DOWN.
     */
    @Override
    public void startDrag(RecyclerView.b0 holder) {
        n helper = itemTouchHelper;
        String message;
        // Dragging is allowed only when a bit in 0xff0000 of the flags is set.
        if ((helper.m.d(helper.r, holder) & 0xff0000) == 0) {
            message = "Start drag has been called but dragging is not enabled";
        } else {
            // The holder must be a direct child of the list this helper is attached to.
            if (holder.a_6.getParent() == helper.r) {
                VelocityTracker tracker = helper.t;
                if (tracker != null) {
                    tracker.recycle();
                }
                // The old tracker is recycled and a new one obtained, and both offsets are zeroed,
                // so each drag starts from rest.
                helper.t = VelocityTracker.obtain();
                helper.i = 0.0F;
                helper.h = 0.0F;
                helper.q(holder, 2);
                return;
            }
            message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
        }
        // Misuse is only logged here, never thrown.
        Log.e("ItemTouchHelper", message);
    }

    /**
     * This returns the adapter's live list, not a copy.
     */
    @Override
    public List<String> getTitles() {
        return adapter.titles;
    }
}
