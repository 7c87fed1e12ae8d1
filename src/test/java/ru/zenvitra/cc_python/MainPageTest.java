/*
 * Drives MainPage from stored preferences. Each test writes progress and counters with seen or
 * leaves them empty, then opens the page through AppFlow. It checks the statistics and which level
 * buttons are shown or enabled. It also checks the help, rank, permission, settings, problem-theme
 * and quit dialogs, the links and the ad reload timer. MainPage.gameProgress is static, so tests
 * read it directly after the page loads.
 */
package ru.zenvitra.cc_python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tasks.TaskBank;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest extends AppFlow {
    @Test
    public void firstStartShowsStatisticsOneLevelAndHelpOnce() {
        // No preferences are written, so this is a first start: every help is unseen and only
        // level 0 is open.
        MainPage page = openMain();
        assertEquals("Ваш ранг (0/10): НОВИЧОК", page.rankText.getText().toString());
        assertEquals("0/50", page.dataTexts[0].getText().toString());
        assertEquals("0%", page.dataTexts[3].getText().toString());
        assertFalse(shown(page.problemButton));
        assertTrue(page.levelButtons[0].isEnabled());
        for (int i = 1; i < 11; i++) {
            assertFalse(shown(page.levelButtons[i]));
        }
        AlertDialog help = dialog();
        assertTrue(text(help, R.id.text01).startsWith("Экран разделён"));
        // Refreshing after the help has shown does not open it again; helpShown[0] is cleared once
        // it appears.
        page.refreshPage();
        idle();
        assertSame(help, dialog());
        assertFalse(MainPage.gameProgress.helpShown[0]);
    }

    @Test
    public void partDoneLevelsUnlockInTurn() {
        // Progress digits 5 and 3 mean level 0 is done and level 1 is at three of five, so 8 of 50
        // tasks; the one wrong answer shows in dataTexts[2].
        seen("5300000000").putInt("oldRang", 1)
                .putInt("score00", 10).putInt("maxScore00", 10).putInt("badAnswer01", 1).apply();
        MainPage page = openMain();
        // rating 100 * 0.97, 8 of 50 done: rank (int)(0.97 * 16) / 10 = 1
        assertEquals("Ваш ранг (1/10): УЧЕНИК", page.rankText.getText().toString());
        assertEquals("Задания (8/50):", ((android.widget.TextView) page.findViewById(R.id.zadachi)).getText().toString());
        assertEquals("10", page.dataTexts[1].getText().toString());
        assertEquals("1", page.dataTexts[2].getText().toString());
        assertTrue(shown(page.problemButton));
        assertEquals("Пройден 1", page.levelButtons[0].getText().toString());
        assertFalse(page.levelButtons[0].isEnabled());
        // The next unfinished level is the enabled one; the level after it is shown but locked,
        // and later ones are hidden.
        assertTrue(page.levelButtons[1].isEnabled());
        assertEquals(3, page.levelButtons[1].getDoneTask());
        assertTrue(shown(page.levelButtons[2]) && !page.levelButtons[2].isEnabled());
        assertFalse(shown(page.levelButtons[3]));
        assertFalse(shown(page.levelButtons[10]));
    }

    @Test
    public void allDoneOpensTheCertificateAndAsksForStorage() {
        // Every level is done and no storage permission is granted, so the page asks for it
        // through a dialog.
        seen("5555555555").putInt("oldRang", 10).apply();
        MainPage page = openMain();
        for (int i = 0; i < 10; i++) {
            assertFalse(page.levelButtons[i].isEnabled());
        }
        assertTrue(page.levelButtons[10].isEnabled());
        AlertDialog permission = dialog();
        // OK both closes the dialog and requests the permission.
        click(permission, R.id.btnOK);
        assertFalse(permission.isShowing());
        assertEquals(112, shadowOf(page).getLastRequestedPermission().requestCode);
    }

    @Test
    public void levelButtonOpensItsTask() {
        seen("5200000000").putInt("oldRang", 1).apply();
        MainPage page = openMain();
        page.levelButtons[1].performClick();
        Intent intent = started(page);
        assertEquals(RunTask.class.getName(), intent.getComponent().getClassName());
        // The task screen gets the level index as code, the progress string and the whole TaskBank
        // as a serializable extra.
        assertEquals(1, intent.getIntExtra("code", -1));
        assertEquals("5200000000", intent.getStringExtra("progress"));
        assertEquals(50, ((TaskBank) intent.getSerializableExtra("TaskProgram")).taskCount);
    }

    @Test
    public void settingsVolumeCancelLinksAndCertificateButton() {
        seen("1000000000").apply();
        MainPage page = openMain();
        page.settingsButton.performClick();
        AlertDialog settings = dialog();
        assertFalse(settings.findViewById(R.id.getSert).isEnabled());
        ((SeekBar) settings.findViewById(R.id.soundLevelINT)).setProgress(30);
        assertEquals(30, MainPage.gameProgress.soundVolume);
        assertEquals("Уровень громкости: 30", text(settings, R.id.soundLevelText));
        click(settings, R.id.goTextTaskSite);
        assertEquals("http://site.example/task/", started(page).getDataString());
        click(settings, R.id.goTechnology);
        assertEquals("http://tasks.example/task/method.php", started(page).getDataString());
        click(settings, R.id.btnCancel);
        assertFalse(settings.isShowing());
        // Cancel puts back the volume from before the dialog, 100 here, and stores it.
        assertEquals(100, MainPage.gameProgress.soundVolume);
        assertEquals(100, prefs().getInt("soundVolume", -1));
    }

    @Test
    public void settingsOkSavesVolumeResetsHelpAndProgress() {
        seen("3000000000").putInt("score00", 7).putInt("maxScore00", 9).apply();
        MainPage page = openMain();
        page.settingsButton.performClick();
        AlertDialog settings = dialog();
        ((SeekBar) settings.findViewById(R.id.soundLevelINT)).setProgress(40);
        // resetHelp takes effect on OK; the next refresh shows the first help again.
        click(settings, R.id.resetHelp);
        click(settings, R.id.btnOK);
        assertEquals(40, prefs().getInt("soundVolume", -1));
        page.refreshPage();
        idle();
        assertTrue(text(dialog(), R.id.text01).startsWith("Экран разделён"));

        page.settingsButton.performClick();
        click(dialog(), R.id.resetProgress);
        // resetProgress with OK zeroes the progress string and the scores, as score00 going from 7
        // to 0 shows.
        click(dialog(), R.id.btnOK);
        assertEquals("0000000000", prefs().getString("progress", ""));
        assertEquals(0, prefs().getInt("score00", -1));
        assertEquals("Прогресс сброшен", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void problemThemesShareTheWrongAnswers() {
        seen("1000000000").putInt("badAnswer00", 3).putInt("themes0", 1).putInt("themes1", 2).apply();
        MainPage page = openMain();
        page.problemButton.performClick();
        AlertDialog problems = dialog();
        // 33% + 66% = 99%: the remainder goes to the first theme
        assertEquals("34%", text(problems, R.id.count01));
        assertEquals("66%", text(problems, R.id.count02));
        assertEquals("0%", text(problems, R.id.count03));
        assertEquals("Ввод и вывод", text(problems, R.id.txt01));
        // The expected images 3, 6 and 0 match the tens of 34, 66 and 0 percent.
        assertSame(page.pageViews.lineImages[3], problems.findViewById(R.id.theme01).getBackground());
        assertSame(page.pageViews.lineImages[6], problems.findViewById(R.id.theme02).getBackground());
        assertSame(page.pageViews.lineImages[0], problems.findViewById(R.id.theme03).getBackground());
        click(problems, R.id.btnOK);
        assertFalse(problems.isShowing());
    }

    @Test
    public void bookReviewAndQuit() {
        seen("0000000000").apply();
        MainPage page = openMain();
        page.bookButton.performClick();
        assertEquals(Intent.ACTION_VIEW, started(page).getAction());
        page.reviewButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pythonapp", started(page).getDataString());
        // The first back opens the quit dialog; after Cancel the page stays, and the next back
        // builds a new dialog whose OK finishes it.
        page.onBackPressed();
        AlertDialog quit = dialog();
        click(quit, R.id.btnCancel);
        assertFalse(quit.isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertNotSame(quit, dialog());
        click(dialog(), R.id.btnOK);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rankUpAndDownShowOnce() {
        // No oldRang is stored, and ten done tasks at full rating give rank (int)(1.0 * 20) / 10 =
        // 2, so the rank-up dialog opens.
        seen("5500000000").putInt("score00", 10).putInt("maxScore00", 10).apply();
        MainPage page = openMain();
        AlertDialog up = dialog();
        assertEquals("Ранг повышен!", text(up, R.id.windowCaption));
        assertEquals("Ваш новый ранг: Стажёр", text(up, R.id.textMessage01));
        click(up, R.id.btnOK);
        assertFalse(up.isShowing());
        page.refreshPage();
        // oldRang is now stored as 2, so a refresh finds no change and opens no new dialog.
        assertSame(up, dialog());
        assertEquals(2, prefs().getInt("oldRang", -1));

        // Only the in-memory oldRating is raised; the next refresh compares it with rank 2 and
        // reports a drop.
        MainPage.gameProgress.oldRating = 5;
        page.refreshPage();
        AlertDialog down = dialog();
        assertEquals("Ранг понижен", text(down, R.id.windowCaption));
        assertEquals("Текущий ранг: Стажёр", text(down, R.id.textMessage01));
        assertTrue(text(down, R.id.textMessage02).startsWith("Прежний ранг: Программист"));
    }

    @Test
    public void adBannersLoadAndReloadEveryMinute() {
        seen("0000000000").apply();
        MainPage page = openMain();
        RunTask task = openTask(page, 0);
        assertEquals(1, page.adView.loads);
        assertEquals(1, task.mAdView.loads);
        // Sixty-one seconds passes the one-minute reload on both the main page and the task
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(2, page.adView.loads);
        assertEquals(2, task.mAdView.loads);
    }
}
