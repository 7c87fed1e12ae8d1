/*
 * Resolves the package's launcher intent and checks that it names LaunchPage. It then builds that
 * activity through its lifecycle and drains the main looper before looking for loadText and the
 * upgrade view.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchPageTest {
    @Test
    public void launcherOpensLaunchPageWithItsLayout() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launcher);
        assertEquals(LaunchPage.class.getName(), launcher.getComponent().getClassName());
        // No Host is started here, so only the layout is checked, not any loading.
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.loadText);
        assertNotNull(page.findViewById(R.id.upgrade));
    }
}
