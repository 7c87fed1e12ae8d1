package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tasks.TaskBank;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoadTasksTest {
    Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host(Paths.get("stubs/tasks"));
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void loadsTasksAndOpensMainPage() {
        LaunchPage page = host.launch();
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(11, host.server.requests());
        MainPage main = Host.startNext(MainPage.class);
        assertEquals(50, main.taskProgram.taskCount);
        assertEquals(5, TaskBank.buckets[9].size());
    }
}
