/*
 * Robolectric tests that drive RunTask, the screen where shuffled Python lines must be put back in
 * order. They cover opening a task, starting it, dragging lines, checking the answer and the
 * result dialogs. Each test first seeds preferences through the editor that seen returns, then
 * opens the screen and clicks views. It runs the main looper so posted work and timers happen
 * before asserting on views, RunTask fields and saved preferences.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.list.TaskAdapter;
import app.list.TaskListFragment;

@RunWith(RobolectricTestRunner.class)
public class RunTaskTest extends AppFlow {
    /**
     * Casts whatever fragment R.id.content holds, so it fails if a fragment of another type is
     * there.
     */
    static TaskListFragment list(RunTask task) {
        return (TaskListFragment) task.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * idle() runs the work the click posted, so the shuffled list and the help dialog exist before
     * the caller asserts; the task is returned for chaining.
     */
    static RunTask pressStart(RunTask task) {
        task.startButton.performClick();
        idle();
        return task;
    }

    /**
     * Replaces the contents of the title list in place with the answer lines; a following check
     * sees answer order only if this is the list the fragment reads.
     */
    static void putInOrder(RunTask task) {
        List<String> titles = list(task).getTitles();
        titles.clear();
        titles.addAll(task.currentTask.pythonLines);
    }

    /**
     * The event has equal down and event times and sits at (0,0); the one-second advance lets
     * delayed callbacks it posted run before the next assert.
     */
    static void touch(android.view.View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void taskViewHelpStartAndCountdown() {
        seen("0000000000").putBoolean("help1", true).putBoolean("help2", true).apply();
        RunTask task = openTask(openMain(), 0);
        assertEquals("Уровень 1", task.levelText.getText().toString());
        assertEquals("Задание №1: " + task.currentTask.name, task.taskTitleText.getText().toString());
        assertEquals(task.currentTask.text, task.taskDescText.getText().toString());
        // Drawables of one resource share a ConstantState, while each getDrawable call gives a new
        // object, so the states are what shows which star each view holds.
        assertSame(task.getDrawable(android.R.drawable.star_big_on).getConstantState(), task.stars[0].getDrawable().getConstantState());
        assertSame(task.getDrawable(android.R.drawable.star_big_off).getConstantState(), task.stars[1].getDrawable().getConstantState());
        assertTrue(text(dialog(), R.id.text01).startsWith("Внимательно изучите"));
        assertFalse(shown(task.checkButton) || shown(task.programLayout));

        // Read before start, since the countdown length below is derived from it.
        int ball = task.currentTask.ball;
        pressStart(task);
        assertTrue(text(dialog(), R.id.text01).startsWith("Нажмите и удерживайте"));
        assertFalse(MainPage.gameProgress.helpShown[2]);
        assertTrue(shown(task.checkButton) && shown(task.programLayout) && !shown(task.startButton));
        List<String> lines = new ArrayList<>(list(task).getTitles());
        // The shuffle must never give the answer order; the sorted copies show that every line,
        // duplicates included, is still there.
        assertNotEquals(task.currentTask.pythonLines, lines);
        lines.sort(null);
        List<String> sorted = new ArrayList<>(task.currentTask.pythonLines);
        sorted.sort(null);
        assertEquals(sorted, lines);

        // the first task's help makes its time ten times longer: 10 * ball * 15 + 15 seconds
        int seconds = Math.max(10 * ball * 15 + 15, 60);
        // The 600 ms lets the first tick fill the text: ball 1 gives 165 s, shown as 00:02:45, and
        // the 60 s floor applies only below that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(String.format("00:%02d:%02d", seconds / 60, seconds % 60), task.timeText.getText().toString());
        int points = task.points;
        // One second past the limit sets timeOff, and three more seconds must lower the points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        assertTrue(task.timeOff);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(task.points < points);
        assertEquals("" + task.points, task.pointsText.getText().toString());
    }

    @Test
    public void dragMovesTheLineAndEachDropCostsAMoveThenPoints() {
        seen("0000000000").apply();
        RunTask task = pressStart(openTask(openMain(), 0));
        TaskListFragment list = list(task);
        RecyclerView view = (RecyclerView) list.getView();
        TaskAdapter.ItemHolder first = (TaskAdapter.ItemHolder) view.findViewHolderForAdapterPosition(0);
        TaskAdapter.ItemHolder second = (TaskAdapter.ItemHolder) view.findViewHolderForAdapterPosition(1);
        String firstLine = list.getTitles().get(0);
        String secondLine = list.getTitles().get(1);

        // Pressing a row's number marks the row with the #935800 background; the drop below resets
        // it to 0.
        touch(first.numberView, MotionEvent.ACTION_DOWN);
        assertEquals(Color.parseColor("#935800"), ((ColorDrawable) first.itemView.getBackground()).getColor());
        // A new SwipeCallback on the same adapter lets the test call onMove directly, swapping the
        // first two titles without a drag gesture.
        ItemTouchHelper.Callback callback = new app.list.drag.SwipeCallback(list.adapter);
        assertTrue(callback.onMove(view, first, second));
        assertEquals(secondLine, list.getTitles().get(0));
        assertEquals(firstLine, list.getTitles().get(1));
        // maxScore is the move budget: each up event on the RecyclerView is a drop that takes one
        // from it and leaves points alone while the budget lasts.
        int moves = task.maxScore;
        int points = task.points;
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(moves - 1, task.maxScore);
        assertEquals(points, task.points);
        assertEquals(0, ((ColorDrawable) first.itemView.getBackground()).getColor());

        // A press and release counts as a drop even when no line moved, so this loop spends the
        // whole budget.
        while (task.maxScore > 0) {
            touch(first.numberView, MotionEvent.ACTION_DOWN);
            touch(view, MotionEvent.ACTION_UP);
        }
        assertEquals(task.getColor(android.R.color.holo_red_light), task.maxPointsText.getCurrentTextColor());
        assertEquals("0", task.maxPointsText.getText().toString());
        // A drop at zero budget costs 35% of the points, truncated by the int cast: 157 becomes
        // (int) 102.05 = 102.
        touch(first.numberView, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        assertEquals((int) (points - points * 0.35f), task.points);
        assertEquals("" + task.points, task.pointsText.getText().toString());

        // the fewest moves are the lines outside the longest run already in order, e.g. 0,3,1,2 takes one
        task.currentTask = new app.tasks.Task();
        for (int i = 0; i < 8; i++) task.currentTask.pythonLines.add("line " + i);
        // Each shuffleAnswers call puts a new list in contentFragment and sets maxScore.
        for (int round = 0; round < 40; round++) {
            task.shuffleAnswers();
            List<app.tasks.TaskFile> order = ((TaskListFragment) task.contentFragment).items;
            int[] chain = new int[8];
            int longest = 0;
            // Longest increasing run of TaskFile indexes in O(n²): chain[i] is the longest run
            // ending at i, so for 0,3,1,2 it is 1,2,2,3.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < i; j++)
                    if (order.get(j).index < order.get(i).index) chain[i] = Math.max(chain[i], chain[j]);
                longest = Math.max(longest, ++chain[i]);
            }
            // Each line outside that run must move once, so the fewest moves is eight minus its
            // length.
            assertEquals(8 - longest, task.maxScore);
        }
    }

    @Test
    public void rightOrderScoresCopiesAndGoesOn() {
        seen("0000000000").apply();
        RunTask task = pressStart(openTask(openMain(), 0));
        putInOrder(task);
        int points = task.points;
        task.checkButton.performClick();
        idle();
        AlertDialog result = dialog();
        assertEquals("Отличная работа!", text(result, R.id.zagolovok));
        assertTrue(text(result, R.id.text_up_03).endsWith("из " + task.maxPoints + " (100%)"));
        // The first digit of progress counts finished tasks of level one; score00 and maxScore00
        // keep this task's points and maximum.
        assertEquals("1000000000", prefs().getString("progress", ""));
        assertEquals(points, prefs().getInt("score00", -1));
        assertEquals(task.maxPoints, prefs().getInt("maxScore00", -1));

        // The copied text is a header comment with the task name, the answer lines between blank
        // lines, then a closing comment.
        click(result, R.id.btnCOPY_PROGRAM);
        String copied = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("# \"" + task.currentTask.name + "\": "));
        assertTrue(copied.contains("\n\n" + String.join("\n", task.currentTask.pythonLines) + "\n\n# "));

        click(result, R.id.btnNEXT);
        assertFalse(result.isShowing());
        assertTrue(task.taskTitleText.getText().toString().startsWith("Задание №2: "));

        pressStart(task);
        putInOrder(task);
        // Integer math gives 40% of maxPoints, for example 10 of 25, which yields the lower
        // heading.
        task.points = task.maxPoints * 2 / 5;
        task.checkButton.performClick();
        idle();
        assertEquals("Неплохо", text(dialog(), R.id.zagolovok));
        click(dialog(), R.id.btnCANCEL);
        assertTrue(task.isFinishing());
    }

    @Test
    public void fifthTaskShowsTheLevelEfficiency() {
        // Four finished tasks, two bad answers and one timeout are seeded, so solving the fifth
        // task ends the level.
        SharedPreferences.Editor editor = seen("4000000000").putInt("badAnswer00", 2);
        for (int i = 0; i < 4; i++) {
            editor.putInt("score0" + i, 10).putInt("maxScore0" + i, 10);
        }
        editor.putBoolean("timeOff01", true).putInt("oldRang", 1).apply();
        RunTask task = pressStart(openTask(openMain(), 0));
        putInOrder(task);
        task.checkButton.performClick();
        idle();
        AlertDialog level = dialog();
        assertEquals("Уровень пройден!", text(level, R.id.zagolovok));
        // all points kept, one timeout (95) and two bad answers (94): 0.95 * 94 = 89
        assertEquals("89%", text(level, R.id.data00));
        assertEquals("5000000000", prefs().getString("progress", ""));
        // Next goes on to level two, whose tasks are numbered from six.
        click(level, R.id.btnNEXT);
        assertEquals("Уровень 2", task.levelText.getText().toString());
        assertTrue(task.taskTitleText.getText().toString().startsWith("Задание №6: "));
    }

    @Test
    public void wrongOrderCountsLinesRetriesOrCloses() {
        seen("0000000000").apply();
        RunTask task = pressStart(openTask(openMain(), 0));
        List<String> lines = list(task).getTitles();
        int wrong = 0;
        // Counts positions that differ from the answer, ignoring case, which the error text must
        // report.
        for (int i = 0; i < lines.size(); i++) {
            wrong += lines.get(i).equalsIgnoreCase(task.currentTask.pythonLines.get(i)) ? 0 : 1;
        }
        task.checkButton.performClick();
        idle();
        AlertDialog bad = dialog();
        assertTrue(text(bad, R.id.text_up_01).startsWith("Ошибка в " + wrong + " строк"));
        // A wrong check saves one bad answer for the task and one for its type, and leaves
        // progress unchanged.
        assertEquals(1, prefs().getInt("badAnswer00", -1));
        assertEquals(1, prefs().getInt("themes" + task.currentTask.type, -1));
        assertEquals("0000000000", prefs().getString("progress", ""));

        TaskListFragment before = list(task);
        // OK closes the dialog and replaces the list fragment with a new one, keeping the check
        // button shown.
        click(bad, R.id.btnOK);
        assertFalse(bad.isShowing());
        assertNotSame(before, list(task));
        assertTrue(shown(task.checkButton));

        task.checkButton.performClick();
        idle();
        assertNotSame(bad, dialog());
        click(dialog(), R.id.btnCANCEL);
        assertTrue(task.isFinishing());
        assertEquals(2, prefs().getInt("badAnswer00", -1));
    }
}
