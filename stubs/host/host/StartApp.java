// The start on this machine (Robolectric is the host): serves the tasks from stubs/tasks, launches
// the launcher activity and prints what the screens show. Run: mvn -q test -Dtest=StartApp
package host;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.zenvitra.cc_python.LaunchPage;
import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host(Paths.get("stubs/tasks"));
        LaunchPage launch = host.launch();
        String[] shown = {""};
        Host.runUntil(() -> {
            String now = ((TextView) launch.findViewById(R.id.upgrade)).getText() + " " + launch.loadText.getText();
            if (!now.equals(shown[0])) {
                System.out.println("LaunchPage: " + now);
                shown[0] = now;
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        MainPage main = Host.startNext(MainPage.class);
        host.stop();
        if (main == null) {
            System.out.println("LaunchPage: no MainPage (connection error)");
            return;
        }
        System.out.println("MainPage: " + main.rankText.getText());
        System.out.println("MainPage: " + ((TextView) main.findViewById(R.id.zadachi)).getText());
        for (int i = 0; i < 4; i++) {
            System.out.println("MainPage: " + main.lineTexts[i].getText() + " " + main.dataTexts[i].getText());
        }
        for (MainPage.LevelButton button : main.levelButtons) {
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("MainPage: [" + button.getText() + "]" + (button.isEnabled() ? "" : " (locked)"));
            }
        }
    }
}
