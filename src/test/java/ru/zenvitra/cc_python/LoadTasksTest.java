/*
 * Covers task loading at launch. The first launch downloads from Host and hands over to MainPage,
 * and a second launch reuses the stored files. Three failures, an unreachable server, a missing
 * file and a malformed file, must each show the non-cancelable connection error whose OK finishes
 * the page. serving builds a temporary task directory for the failure cases.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.LaunchDialog;
import app.tasks.TaskBank;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoadTasksTest extends AppFlow {
    @Test
    public void downloadsOnceThenParsesTheStoredFiles() {
        MainPage main = openMain();
        // Eleven requests: version_task.dat plus the ten task files p01 to p10; buckets[0] holds
        // five of the fifty tasks.
        assertEquals(11, host.server.requests());
        assertEquals(50, main.taskProgram.taskCount);
        assertEquals("1", prefs().getString("version", ""));

        LaunchPage again = host.launch();
        assertTrue(Host.runUntil(() -> again.isFinishing()));
        // The relaunch makes just one more request and still yields fifty tasks, so the task files
        // come from storage.
        assertEquals(12, host.server.requests());
        assertEquals(50, Host.startNext(MainPage.class).taskProgram.taskCount);
        assertEquals(5, TaskBank.buckets[0].size());
        assertEquals("Обработка заданий…", ((android.widget.TextView) again.findViewById(R.id.upgrade)).getText().toString());
        assertEquals("100%", again.loadText.getText().toString());
    }

    @Test
    public void unreachableServerShowsTheErrorThatClosesTheApp() {
        host.server.stop();
        LaunchPage page = host.launch();
        assertConnectionError(page);
    }

    @Test
    public void missingTaskFileShowsTheError() throws Exception {
        // Starting from file 9 with no content, files 9 and 10 are never written.
        assertConnectionError(serving(9, null));
    }

    @Test
    public void brokenTaskFileShowsTheError() throws Exception {
        // Files 1 to 9 are copied intact; only file 10 has unclosed tags.
        assertConnectionError(serving(10, "<TASKS><TASK><NAME>broken</TASKS>"));
    }

    /** Launches against a server whose task files from the given one on are replaced, or missing. */
    static LaunchPage serving(int from, String content) throws Exception {
        Path dir = Files.createTempDirectory("tasks");
        Files.writeString(dir.resolve("version_task.dat"), "2\n");
        for (int i = 1; i <= 10; i++) {
            // Zero-padded: p01task.xml through p10task.xml.
            String name = String.format("p%02dtask.xml", i);
            if (i < from) {
                Files.copy(Paths.get("stubs/tasks", name), dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            } else if (content != null) {
                Files.writeString(dir.resolve(name), content);
            }
        }
        Host host = new Host(dir);
        LaunchPage page = host.launch();
        Host.runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("Ошибка соединения") != null);
        // The Host is stopped after the error appears; the page is returned for
        // assertConnectionError.
        host.stop();
        return page;
    }

    static void assertConnectionError(LaunchPage page) {
        assertTrue(Host.runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("Ошибка соединения") != null));
        LaunchDialog error = (LaunchDialog) page.getSupportFragmentManager().findFragmentByTag("Ошибка соединения");
        // Not cancelable, so back cannot dismiss it; the negative button is hidden, leaving OK as
        // the only way out.
        assertFalse(error.isCancelable());
        AlertDialog dialog = (AlertDialog) error.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shown(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(page.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
