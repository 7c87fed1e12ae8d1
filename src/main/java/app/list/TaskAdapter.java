/*
 * Shows task lines as a reorderable list in which each row has a text and a zero-padded number,
 * and touching the number starts a drag. The titles list is state shared with the drag code:
 * SwipeCallback reorders it in place through DragCallback.getTitles, while numbers stay tied to
 * positions. Each ItemHolder plays a sound and highlights itself when picked up; on release it
 * plays a sound, changes the RunTask's score and refreshes its score labels.
 */
package app.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.drag.DragCallback;
import app.list.drag.DraggableAdapter;
import app.list.drag.DraggableViewHolder;
import app.state.SoundPlayer;
import app.tasks.TaskFile;

import java.util.ArrayList;
import java.util.List;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;
import ru.zenvitra.cc_python.RunTask;

/**
 * Rows come from TaskFile lines and are numbered once at construction. Every drop costs the player
 * score.
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DraggableAdapter {
    final public DragCallback callback;
    final public List<String> titles = new ArrayList<>();
    final public List<String> numbers = new ArrayList<>();
    /**
     * onCreateViewHolder fills this with one entry per inflated row view; holders reused by
     * recycling are not added again.
     */
    final public List<ItemHolder> holders = new ArrayList<>();
    public RunTask task;

    public TaskAdapter(RunTask task, DragCallback callback, List<TaskFile> items) {
        this.task = task;
        this.callback = callback;
        for (TaskFile item : items)
            titles.add(item.line);
        // Numbers depend only on position; for example, three items give "01", "02", "03".
        for (int i = 0; i < titles.size(); i++) {
            numbers.add(formatNumber(i + 1));
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements DraggableViewHolder {
        final public TextView titleView;
        final public TextView numberView;
        public RunTask task;

        public ItemHolder(View view, RunTask task) {
            super(view);
            this.task = task;
            titleView = view.findViewById(R.id.text);
            numberView = view.findViewById(R.id.numberLine);
        }

        @Override
        public void onItemSelected() {
            // Playback is skipped until the pool has loaded, and also when the volume setting is
            // 0.
            SoundPlayer sounds = MainPage.soundManager;
            if (sounds.loaded) {
                int volume = sounds.state.soundVolume;
                if (volume != 0) {
                    // The setting is divided by 100, so 40 plays at 0.4 on both channels, with
                    // priority 0, no loop and normal rate.
                    float volumeFloat = volume / 100f;
                    sounds.pool.play(
                            sounds.fingerDownSoundId,
                            volumeFloat,
                            volumeFloat,
                            0,
                            0,
                            1.0f);
                }
            }
            // Highlights the picked-up row; onItemClear sets the colour back to 0.
            itemView.setBackgroundColor(Color.parseColor("#935800"));
        }

        /**
         * This runs when a dragged row is released, after SwipeCallback.clearView has reset the view.
         */
        @Override
        public void onItemClear() {
            SoundPlayer sounds = MainPage.soundManager;
            if (sounds.loaded) {
                int volume = sounds.state.soundVolume;
                if (volume != 0) {
                    float volumeFloat = volume / 100f;
                    sounds.pool.play(
                            sounds.fingerUpSoundId,
                            volumeFloat,
                            volumeFloat,
                            0,
                            0,
                            1.0f);
                }
            }

            // While maxScore is positive, each drop lowers it by one. Once it reaches 0, each drop
            // instead takes 35% of the current points, so 100 points become 65.
            if (task.maxScore > 0)
                task.maxScore--;
            else {
                task.points -= task.points * 0.35f;
                if (task.points < 0)
                    task.points = 0;
            }
            task.pointsText.setText(task.points + "");
            task.maxPointsText.setText(task.maxScore + "");
            // The max score label turns red once it reaches 0 and is green otherwise.
            if (task.maxScore <= 0)
                task.maxPointsText.setTextColor(task.getResources().getColor(android.R.color.holo_red_light));
            else
                task.maxPointsText.setTextColor(task.getResources().getColor(android.R.color.holo_green_dark));

            // Colour 0 is fully transparent, which undoes the highlight from onItemSelected.
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.titleView.setText(titles.get(position));
        itemHolder.numberView.setText(numbers.get(position));
        // A new listener is set on each bind, so a recycled holder's number view drags the holder
        // that now shows it.
        itemHolder.numberView.setOnTouchListener(
                new DragTouchListener(this, itemHolder)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_main, parent, false);
        // Each holder shares the adapter's RunTask, whose score and labels the release handling
        // updates.
        ItemHolder holder = new ItemHolder(view, task);
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Pads 1 to 9 with a leading zero; 10 and above, for example 12, are returned unchanged.
     */
    public String formatNumber(int num) {
        if (num < 10)
            return "0" + num;
        else
            return "" + num;
    }
}
