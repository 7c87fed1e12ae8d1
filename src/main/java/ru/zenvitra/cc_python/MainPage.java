/*
 * Drives the app's main screen. It shows progress statistics and the player's rank, and builds the
 * rows of level buttons that open test programs, the code task and the certificate step. onCreate
 * binds the views and attaches listeners that build the settings, problem-topic and quit dialogs
 * on demand. It also loads a banner ad, then calls updateTaskCount and refreshPage. refreshPage
 * redraws the page and is rerun from onPostResume, onDataLoaded and resetProgress; it reads the
 * static gameProgress and the taskProgram passed in the launching intent. Each level button's
 * state comes from one digit of the ten-character progress string, where 5 marks a finished level.
 */
package ru.zenvitra.cc_python;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.pages.MainAdLoadListener;
import app.pages.MakeCertClickListener;
import app.pages.OpenCodeTaskListener;
import app.pages.OpenProgramTaskListener;
import app.certificate.dialog.CertificateDialogs;
import app.certificate.dialog.CertificateSaveClickListener;
import app.certificate.dialog.ExitAppListener;
import app.certificate.dialog.HelpDialogs;
import app.certificate.dialog.OpenTaskSiteListener;
import app.certificate.dialog.OpenUrlClickListener;
import app.certificate.dialog.CloseDialogClickListener;
import app.certificate.dialog.CancelDialogClickListener;
import app.certificate.dialog.CloseDismissListener;
import app.certificate.dialog.DialogDismissListener;
import app.certificate.dialog.SelectLevelClickListener;
import app.certificate.dialog.ConfirmDialogClickListener;
import app.certificate.dialog.StoragePermissionClickListener;
import app.certificate.dialog.VolumeSeekListener;
import app.state.GameState;
import app.state.SoundPlayer;
import app.tasks.TaskBank;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/**
 * Activity whose static soundManager and gameProgress are reassigned on every onCreate, so
 * listeners created afterwards read the newest instances through these fields.
 */
public class MainPage extends AppCompatActivity {
    /**
     * Holds the context and activity handed to every dialog listener; the problem-topic dialog
     * also stores its drawables and row views in this object's arrays.
     */
    public CertificateDialogs pageViews;            //всплывающие окошки

    /**
     * Static so that the pool of a previous instance can still be released when the activity is
     * recreated; refreshPage plays sounds through its pool only once loaded is true.
     */
    public static SoundPlayer soundManager;           //звуки приложения

    /**
     * Replaced with a new GameState in every onCreate; refreshPage, resetProgress and the dialogs
     * read and write its progress string, answer grid and rating fields.
     */
    public static GameState gameProgress; //прогресс в игре

    /**
     * Filled from the intent extra "TaskProgram"; refreshPage and updateTaskCount read its
     * taskCount without a null check, so the launching intent must carry it.
     */
    public TaskBank taskProgram = null;           // запрошенная программа тестов

    /**
     * Only indices 0 to 3 are bound in onCreate and written in refreshPage, one label and one
     * value per statistic row.
     */
    public TextView[] lineTexts = new TextView[5];  //строки статистики
    public TextView[] dataTexts = new TextView[5];
    public TextView rankText;

    /**
     * Nine level buttons at indices 0 to 8, the code task at 9 and the certificate step at 10.
     */
    public LevelButton[] levelButtons = new LevelButton[11];

    public AdView adView;

    public Button settingsButton, problemButton, bookButton, reviewButton;


    //ВЫХОД ИЗ ПРИЛОЖЕНИЯ
    @Override
    public void onBackPressed(){
        // Overrides back navigation without calling super, so the activity does not finish here;
        // instead a quit dialog is shown, and only its OK button, through ExitAppListener, leads
        // out of the app.
        CertificateDialogs dialogs = pageViews;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
        // Non-cancelable, so a back press or an outside touch cannot dismiss the dialog; one of
        // its two buttons must be used.
        builder.setCancelable(false);
        View view = dialogs.activity.getLayoutInflater()
                .inflate(R.layout.window_quit, dialogs.activity.findViewById(R.id.window_quit));
        builder.setView(view);
        Button okButton = view.findViewById(R.id.btnOK);
        Button cancelButton = view.findViewById(R.id.btnCancel);
        AlertDialog dialog = builder.create();
        okButton.setOnClickListener(new ExitAppListener(dialogs));
        cancelButton.setOnClickListener(new CancelDialogClickListener(dialogs, dialog));
        dialog.show();
    }

    //ПРИ СОЗДАНИИ СТРАНИЦЫ
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters below: pageViews, gameProgress and soundManager must exist before any
        // listener runs, and every view and level button must be bound before updateTaskCount and
        // refreshPage read them at the end.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_page);

        //всплывающие окошки
        pageViews = new CertificateDialogs(this, this);

        //получаем набор тестов
        taskProgram = (TaskBank) getIntent().getSerializableExtra("TaskProgram");

        //прогресс в игре
        gameProgress = new GameState(this);

        //звуки; пул прежней страницы (например, до поворота экрана) освобождается
        if (soundManager != null) soundManager.pool.release();
        // The new player receives the fresh gameProgress, and refreshPage reads the volume back
        // through its state field.
        soundManager = new SoundPlayer(this, gameProgress);

        //окно настроек
        settingsButton = findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A new settings dialog is built on every click, so the check boxes, the volume
                // and the certificate button reflect the state at that moment.
                soundManager.playClick();

                //начинаем настроечное окошко
                CertificateDialogs dialogs = pageViews;
                GameState state = gameProgress;
                // Captured before the seek bar listener, which is handed the state, can change the
                // volume; the cancel button's listener receives this earlier value.
                int oldVolume = state.soundVolume;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
                builder.setCancelable(false);
                View view = dialogs.activity.getLayoutInflater()
                        .inflate(R.layout.window_settings, dialogs.activity.findViewById(R.id.window_settings));
                builder.setView(view);
                Button okButton = view.findViewById(R.id.btnOK);
                Button cancelButton = view.findViewById(R.id.btnCancel);
                Button taskSiteButton = view.findViewById(R.id.goTextTaskSite);
                Button technologyButton = view.findViewById(R.id.goTechnology);
                Button certButton = view.findViewById(R.id.getSert);
                CheckBox resetProgressBox = view.findViewById(R.id.resetProgress);
                CheckBox resetHelpBox = view.findViewById(R.id.resetHelp);
                // Both reset boxes start unchecked each time, so a reset needs an explicit tick
                // before OK; the OK listener receives both boxes.
                resetProgressBox.setChecked(false);
                resetHelpBox.setChecked(false);
                taskSiteButton.setOnClickListener(new OpenTaskSiteListener(dialogs));
                technologyButton.setOnClickListener(new OpenUrlClickListener(dialogs));

                //сертификат ещё не получен
                if (state.getCertificateData() == null) {
                    // Without certificate data the button is greyed and disabled, so its save
                    // listener cannot fire.
                    certButton.setBackgroundColor(dialogs.activity.getResources().getColor(R.color.blueTable));
                    certButton.setEnabled(false);
                }
                //сбрасывать нечего
                if (state.computeProgress() == 0 && state.sumBadAnswers() == 0) {
                    // With zero progress and zero wrong answers there is nothing to reset, so the
                    // box is disabled.
                    resetProgressBox.setEnabled(false);
                }

                TextView volumeText = view.findViewById(R.id.soundLevelText);
                SeekBar volumeBar = view.findViewById(R.id.soundLevelINT);
                // The label and the bar both start at the stored volume; VolumeSeekListener
                // receives the label and the state.
                volumeText.setText(dialogs.activity.getResources().getString(R.string.uroven_gromkosti) + " " + state.soundVolume);
                volumeBar.setProgress(state.soundVolume);
                volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(dialogs, volumeText, state));
                // The dialog is created before the button listeners are attached because the OK,
                // cancel and certificate listeners each need the dialog instance.
                AlertDialog dialog = builder.create();
                okButton.setOnClickListener(new ConfirmDialogClickListener(dialogs, dialog, resetProgressBox, resetHelpBox, state));
                cancelButton.setOnClickListener(new SelectLevelClickListener(dialogs, state, oldVolume, dialog));
                certButton.setOnClickListener(new CertificateSaveClickListener(dialogs, dialog));
                dialog.show();

            }
        });

        //обратиться к книге
        bookButton = findViewById(R.id.btnBook);
        // Opens the book's page through ACTION_VIEW after the click sound.
        bookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                soundManager.playClick();

                //ссылка на книгу
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.bookapp")));
            }
        });

        // Same pattern as the book button, opening the page where a review can be left.
        reviewButton = findViewById(R.id.btnReview);
        reviewButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                soundManager.playClick();

                //ссылка на страничку в магазине для отзыва
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pythonapp")));
            }
        });

        //проблемные темы
        problemButton = findViewById(R.id.problemButton);
        problemButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                soundManager.playClick();

                //окно проблемных тем
                CertificateDialogs dialogs = pageViews;
                GameState state = gameProgress;
                // Loads eleven bar backgrounds, indexed below by percent / 10, so one image covers
                // each step from 0 to 100.
                dialogs.lineImages[0] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line00);
                dialogs.lineImages[1] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line01);
                dialogs.lineImages[2] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line02);
                dialogs.lineImages[3] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line03);
                dialogs.lineImages[4] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line04);
                dialogs.lineImages[5] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line05);
                dialogs.lineImages[6] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line06);
                dialogs.lineImages[7] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line07);
                dialogs.lineImages[8] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line08);
                dialogs.lineImages[9] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line09);
                dialogs.lineImages[10] = dialogs.activity.getResources().getDrawable(R.drawable.bad_line10);
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
                builder.setCancelable(false);
                View view = dialogs.activity.getLayoutInflater()
                        .inflate(R.layout.window_view_problem,
                        dialogs.activity.findViewById(R.id.window_view_problem));
                builder.setView(view);
                // Binds the ten topic rows, names and percent labels into the holder's arrays;
                // index i in each array belongs to the same topic.
                dialogs.themeLayouts[0] = view.findViewById(R.id.theme01);
                dialogs.themeLayouts[1] = view.findViewById(R.id.theme02);
                dialogs.themeLayouts[2] = view.findViewById(R.id.theme03);
                dialogs.themeLayouts[3] = view.findViewById(R.id.theme04);
                dialogs.themeLayouts[4] = view.findViewById(R.id.theme05);
                dialogs.themeLayouts[5] = view.findViewById(R.id.theme06);
                dialogs.themeLayouts[6] = view.findViewById(R.id.theme07);
                dialogs.themeLayouts[7] = view.findViewById(R.id.theme08);
                dialogs.themeLayouts[8] = view.findViewById(R.id.theme09);
                dialogs.themeLayouts[9] = view.findViewById(R.id.theme10);
                dialogs.themeTexts[0] = view.findViewById(R.id.txt01);
                dialogs.themeTexts[1] = view.findViewById(R.id.txt02);
                dialogs.themeTexts[2] = view.findViewById(R.id.txt03);
                dialogs.themeTexts[3] = view.findViewById(R.id.txt04);
                dialogs.themeTexts[4] = view.findViewById(R.id.txt05);
                dialogs.themeTexts[5] = view.findViewById(R.id.txt06);
                dialogs.themeTexts[6] = view.findViewById(R.id.txt07);
                dialogs.themeTexts[7] = view.findViewById(R.id.txt08);
                dialogs.themeTexts[8] = view.findViewById(R.id.txt09);
                dialogs.themeTexts[9] = view.findViewById(R.id.txt10);
                dialogs.themeCounts[0] = view.findViewById(R.id.count01);
                dialogs.themeCounts[1] = view.findViewById(R.id.count02);
                dialogs.themeCounts[3] = view.findViewById(R.id.count04);
                dialogs.themeCounts[2] = view.findViewById(R.id.count03);
                dialogs.themeCounts[4] = view.findViewById(R.id.count05);
                dialogs.themeCounts[5] = view.findViewById(R.id.count06);
                dialogs.themeCounts[6] = view.findViewById(R.id.count07);
                dialogs.themeCounts[7] = view.findViewById(R.id.count08);
                dialogs.themeCounts[8] = view.findViewById(R.id.count09);
                dialogs.themeCounts[9] = view.findViewById(R.id.count10);

                //всего ошибок по темам
                int totalErrors = 0;
                for (int i = 0; i < state.themeScores.length; i++) {
                    totalErrors += state.themeScores[i];
                }

                // Whole percentages are truncated, so their sum can fall short of 100; sumPercent
                // and the first non-zero topic collect what is needed to hand out the remainder
                // below.
                int sumPercent = 0;
                int firstPercent = 0;
                int firstTheme = 250;  //250 - проблемная тема ещё не найдена
                // themeNames must hold at most ten names, since only ten rows were bound above.
                for (int i = 0; i < state.themeNames.length; i++) {
                    dialogs.themeTexts[i].setText(state.themeNames[i]);
                    // Float division truncated to int: 3 errors out of 7 give 42.85, shown as 42.
                    // When every score is 0, 0f / 0 is NaN, which casts to 0, so all topics show
                    // 0%.
                    int percent = (int) ((float) state.themeScores[i] / totalErrors * 100.0F);
                    dialogs.themeCounts[i].setText(percent + "%");
                    if (percent > 0 && firstTheme == 250) {
                        firstTheme = i;
                        firstPercent = percent;
                    }
                    sumPercent += percent;
                    // percent / 10 picks a bar from 0 to 10, e.g. 42% uses image 4 and 100% uses
                    // image 10.
                    dialogs.themeLayouts[i].setBackground(dialogs.lineImages[percent / 10]);
                }
                //остаток от округления добавляется к первой проблемной теме
                if (sumPercent > 0 && sumPercent < 100) {
                    // Only reached when sumPercent > 0, which needs at least one positive percent,
                    // so firstTheme has been replaced and the 250 marker is never used as an
                    // index. Example: scores 1, 1, 1 give 33% each, the sum is 99, and the first
                    // topic shows 100 − 99 + 33 = 34%.
                    dialogs.themeCounts[firstTheme].setText(100 - sumPercent + firstPercent + "%");
                }
                ((TextView) view.findViewById(R.id.zagolovok)).setText(R.string.problemnie_temy);
                ((TextView) view.findViewById(R.id.text_up_01)).setText(R.string.vy_otpravili_nevernie_resheniya);
                ((TextView) view.findViewById(R.id.text_up_02)).setText(R.string.obratite_vnimanie_temy);
                // The single OK button closes this dialog through CloseDialogClickListener.
                Button okButton = view.findViewById(R.id.btnOK);
                AlertDialog dialog = builder.create();
                okButton.setOnClickListener(new CloseDialogClickListener(dialogs, dialog));
                dialog.show();

            }
        });


        // The rank line is written by refreshPage, which runs at the end of this method.
        rankText = findViewById(R.id.youRang);

        lineTexts[0] = findViewById(R.id.line00);
        lineTexts[1] = findViewById(R.id.line01);
        lineTexts[2] = findViewById(R.id.line02);
        lineTexts[3] = findViewById(R.id.line03);

        dataTexts[0] = findViewById(R.id.data00);
        dataTexts[1] = findViewById(R.id.data01);
        dataTexts[2] = findViewById(R.id.data02);
        dataTexts[3] = findViewById(R.id.data03);


        //добавляем рекламу
        adView = this.findViewById(R.id.yandexADView01);
        adView.setBlockId("YOUR_AD_BLOCK_ID");
        // Размер баннера
        adView.setAdSize(AdSize.stickySize(-1));
        // The same request object is loaded below and handed to MainAdLoadListener together with
        // this activity.
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdEventListener(new MainAdLoadListener(this, adRequest));
        // Загрузка объявления.
        adView.loadAd(adRequest);


        //кнопки уровней прохождения теста

        Display display = this.getWindowManager().getDefaultDisplay();
        // The window width in pixels drives the button text size.
        Point winSize = new Point();
        display.getSize(winSize);

        // 1.2% of the width in pixels, applied as an sp size below; a 1080-pixel-wide display
        // gives 12.96, truncated to 12.
        int buttonTextSize = (int) (0.012f * winSize.x);  //размер текста на кнопках


        // Rows are filled top-down starting from plusButton09: rows 0 to 2 take the nine level
        // buttons, row 8 takes the code button and row 9 the certificate button.
        LinearLayout[] lines = new LinearLayout[10];
        lines[0] = findViewById(R.id.plusButton09);
        lines[1] = findViewById(R.id.plusButton08);
        lines[2] = findViewById(R.id.plusButton07);
        lines[3] = findViewById(R.id.plusButton06);
        lines[4] = findViewById(R.id.plusButton05);
        lines[5] = findViewById(R.id.plusButton04);
        lines[6] = findViewById(R.id.plusButton03);
        lines[7] = findViewById(R.id.plusButton02);
        lines[8] = findViewById(R.id.plusButton01);
        lines[9] = findViewById(R.id.plusButton00);

        // The application context goes to the task-opening listeners, while the buttons themselves
        // are built on the activity.
        Context context = getApplicationContext();

        // num runs from 0 to 8 in the nested loop, three buttons per row i, and ends at 9, the
        // code button's index.
        int num = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {

                levelButtons[num] = new LevelButton(this);
                // The code is the button's own index, so the code and the position in levelButtons
                // match.
                levelButtons[num].setCode((byte)num);
                levelButtons[num].setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
                levelButtons[num].setTextColor(getResources().getColor(R.color.settings));
                levelButtons[num].setBackgroundColor(getResources().getColor(R.color.greenKey));
                levelButtons[num].setCompoundDrawablePadding(10);
                levelButtons[num].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
                // Each listener gets the index it should open; num is passed by value, so later
                // increments do not change it.
                levelButtons[num].setOnClickListener(new OpenProgramTaskListener(this, context, num));
                // Row i receives buttons 3i to 3i+2, e.g. row 1 holds buttons 3, 4 and 5.
                lines[i].addView(levelButtons[num]);

                num = num + 1;

            }
        }

        //код
        levelButtons[num] = new LevelButton(this);
        // Index 9 is the code task; no colors are set for it here, because refreshPage assigns
        // them.
        levelButtons[num].setCode((byte)num);
        levelButtons[num].setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        levelButtons[num].setCompoundDrawablePadding(10);
        levelButtons[num].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
        // OpenCodeTaskListener handles this button instead of OpenProgramTaskListener.
        levelButtons[num].setOnClickListener(new OpenCodeTaskListener(this, context, num));
        lines[8].addView(levelButtons[num]);

        //финальный тест

        num = num + 1;

        // Index 10 is the certificate step; refreshPage sets its text, image and availability.
        levelButtons[num] = new LevelButton(this);
        levelButtons[num].setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);

        levelButtons[num].setCode((byte)num);
        levelButtons[num].setDoneTask((byte) -56);

        levelButtons[num].setCompoundDrawablePadding(10);
        levelButtons[num].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
        lines[9].addView(levelButtons[num]);

        // MakeCertClickListener receives only the activity, not an index.
        levelButtons[num].setOnClickListener(new MakeCertClickListener(this));

        //общая информация о тестах
        updateTaskCount();
        //кнопки тестов
        refreshPage();

        //всё пройдено, но нет разрешения на запись сертификата
        if (gameProgress.progress.equals("5555555555")
                && ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ) {

            // Runs only when all ten progress digits are 5 and the storage-write permission has
            // not been granted; StoragePermissionClickListener handles the OK press.
            CertificateDialogs dialogs = pageViews;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
            builder.setCancelable(false);
            View view = dialogs.activity.getLayoutInflater()
                    .inflate(R.layout.window_permissions, dialogs.activity.findViewById(R.id.window_permissions));
            builder.setView(view);
            Button okButton = view.findViewById(R.id.btnOK);
            AlertDialog dialog = builder.create();
            okButton.setOnClickListener(new StoragePermissionClickListener(dialogs, dialog));
            dialog.show();

        }

    }






    //при обновлении экрана-----------------------------------------------------------------------
    @Override
    public void onPostResume() {
        // Redraws after every resume, so results from a finished test show on return; refreshPage
        // runs before super.onPostResume.
        refreshPage();
        super.onPostResume();
    }
    /**
     * Only delegates to the superclass; the redraw happens in onPostResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    //--------------------------------------------------------------------------------


    //возвращает номер символа в алфавите, 5 - если символ не найден
    public final int charIndex(char one){
        // Looks the character up in a fixed string: 33 lowercase Cyrillic letters at 0 to 32, the
        // uppercase ones at 33 to 65, a run of digits from 66, then Latin capitals and lowercase
        // letters. indexOf returns the first match, so 'б' gives 1 and '0' gives 66.
        int position = ("абвгдеёжзийклмнопрстуфхцчшщъыьэюя"
                + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"
                + "012345678910"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "abcdefghijklmnopqrstuvwxyz")
                .indexOf(one);
        // A character that is not in the string yields 5 instead of -1.
        return position < 0 ? 5 : position;
    }

    //-----------------------------------------------------------------------------------------
    public void onDataLoaded(String result, boolean display){
        // Shows the status message, re-enables the four top buttons and redraws the page.
        showToast(result);

        //вкл./выкл кнопок
        settingsButton.setEnabled(true);
        bookButton.setEnabled(true);
        reviewButton.setEnabled(true);
        problemButton.setEnabled(true);

        refreshPage();
        // With display true and all ten digits at 5, the progress is wiped by resetProgress, which
        // redraws the page a second time.
        if (display) if (gameProgress.progress.equals("5555555555")) resetProgress();
    }

    //обновить статистику, ранг и кнопки уровней
    public void refreshPage(){

        // Plays the start sound on every redraw once the pool has loaded.
        SoundPlayer sounds = soundManager;
        if (sounds.loaded) {
            int volume = sounds.state.soundVolume;
            if (volume != 0) {
                // The setting is divided by 100 for both channels, so 50 plays at 0.5; the
                // remaining arguments are priority 0, no loop and normal rate 1. A volume of 0
                // skips the call.
                sounds.pool.play(
                        sounds.startSoundId, volume / 100f, volume / 100f,
                        0, 0, 1);
            }
        }

        //этапы выполнения-------------------------

        //ранг игрока
        GameState state = gameProgress;
        int taskCount = taskProgram.taskCount;
        String rangCaption = state.context.getString(R.string.youRang);
        // Rank combines efficiency and completion: each becomes a fraction of 100, the two are
        // multiplied, and dividing by 10 gives 0 to 10. Example: a rating of 80 with 25 of 50
        // tasks done gives 0.8 × 50 = 40, so the rank is 4. A full rating with every task done
        // reaches 10, so rangNames needs eleven entries.
        int rang = (int) (state.calculateRating() / 100.0F * ((float) state.computeProgress() / taskCount * 100.0F)) / 10;
        String rangLine = rangCaption + " (" + rang + "/10): " + state.rangNames[rang].toUpperCase();
        // currentRang is compared with oldRating further down to decide whether a rank-change
        // dialog is due.
        state.currentRang = rang;
        rankText.setText(rangLine);

        //прохождение всех тестов
        lineTexts[0].setText(getResources().getString(R.string.completeAllTasks));
        // Completed tasks over the total count of the loaded program, e.g. "12/50".
        dataTexts[0].setText(gameProgress.computeProgress() + "/" + taskProgram.taskCount );

        //суммарный балл------------
        lineTexts[1].setText(R.string.allScore);
        int totalScore = 0;
        // answers is read as a 10 × 5 grid: ten levels of five tasks each.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                totalScore += gameProgress.answers[i][j].score;
            }
        }
        dataTexts[1].setText("" + totalScore);

        //ошибки--------------------
        lineTexts[2].setText(getResources().getString(R.string.answerError));
        // The wrong-answer count also controls the problem button: with none, the button is hidden
        // and disabled, so the topic dialog cannot be opened then.
        int allError = gameProgress.sumBadAnswers();

        dataTexts[2].setText(allError+"");
        if (allError == 0) {
            problemButton.setVisibility(View.GONE);
            problemButton.setEnabled(false);
        } else {
            problemButton.setVisibility(View.VISIBLE);
            problemButton.setEnabled(true);
        }

        //эффективность
        lineTexts[3].setText(getResources().getString(R.string.obshaya_effectivnost));
        // Shown as a percentage; it is the same value used for the rank above.
        dataTexts[3].setText(gameProgress.calculateRating()+"%");

        //рейтинг
        state = gameProgress;
        // A rank change since the last save shows one dialog, upward or downward, with a matching
        // sound; storing the new rank afterwards stops the dialog from repeating on the next
        // redraw.
        if (state.oldRating != state.currentRang) {

            CertificateDialogs dialogs = pageViews;
            if (state.oldRating < state.currentRang) {
                //повышение
                if (soundManager.loaded) {
                    int volume = soundManager.state.soundVolume;
                    if (volume != 0) {
                        soundManager.pool.play(
                                soundManager.rangUpSoundId, volume / 100f, volume / 100f,
                                0, 0, 1);
                    }
                }

                //возведение в ранг
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
                builder.setCancelable(false);
                View view = dialogs.activity.getLayoutInflater()
                        .inflate(R.layout.window_up_rang, dialogs.activity.findViewById(R.id.window_up_rang));
                builder.setView(view);
                ((TextView) view.findViewById(R.id.windowCaption)).setText(R.string.rang_povyshen);
                TextView newRangText = view.findViewById(R.id.textMessage01);
                TextView oldRangText = view.findViewById(R.id.textMessage02);
                // Both names are read from rangNames at the new and stored indices, so both must
                // be in range.
                newRangText.setText("Ваш новый ранг: " + state.rangNames[state.currentRang]);
                oldRangText.setText("Прежний ранг: " + state.rangNames[state.oldRating] + "\n"
                        + dialogs.activity.getString(R.string.prodolzhayte_v_tom_zhe));
                Button okButton = view.findViewById(R.id.btnOK);
                AlertDialog dialog = builder.create();
                // The upward dialog closes through DialogDismissListener, the downward one below
                // through CloseDismissListener.
                okButton.setOnClickListener(new DialogDismissListener(dialogs, dialog));
                dialog.show();

            } else {
                //движение вниз
                if (soundManager.loaded) {
                    int volume = soundManager.state.soundVolume;
                    if (volume != 0) {
                        soundManager.pool.play(
                                soundManager.rangDownSoundId, volume / 100f, volume / 100f,
                                0, 0, 1);
                    }
                }

                //уменьшение
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
                builder.setCancelable(false);
                View view = dialogs.activity.getLayoutInflater()
                        .inflate(R.layout.window_down_rang, dialogs.activity.findViewById(R.id.window_down_rang));
                builder.setView(view);
                ((TextView) view.findViewById(R.id.windowCaption)).setText(R.string.rang_ponizhen);
                TextView newRangText = view.findViewById(R.id.textMessage01);
                TextView oldRangText = view.findViewById(R.id.textMessage02);
                newRangText.setText("Текущий ранг: " + state.rangNames[state.currentRang]);
                oldRangText.setText("Прежний ранг: " + state.rangNames[state.oldRating] + "\n"
                        + dialogs.activity.getString(R.string.ukreplyayte_pozitsii));
                Button okButton = view.findViewById(R.id.btnOK);
                AlertDialog dialog = builder.create();
                okButton.setOnClickListener(new CloseDismissListener(dialogs, dialog));
                dialog.show();
            }

            // Saving right after the dialog appears means a restart will not show the same change
            // again.
            state.oldRating = state.currentRang;
            state.save();

        }

        // Six images indexed by a progress digit, so every digit must stay within 0 to 5.
        Drawable[] backImages = new Drawable[6];
        backImages[0]=getResources().getDrawable(R.drawable.star00);
        backImages[1]=getResources().getDrawable(R.drawable.star01);
        backImages[2]=getResources().getDrawable(R.drawable.star02);
        backImages[3]=getResources().getDrawable(R.drawable.star03);
        backImages[4]=getResources().getDrawable(R.drawable.star04);
        backImages[5]=getResources().getDrawable(R.drawable.star05);

        //построение кнопок уровней
        int num;
        num=0;
        // Same 3 × 3 walk as in onCreate, so num again matches each button's index and its
        // progress digit.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Colors are reset to the active look first; the checks below repaint finished and
                // locked buttons.
                levelButtons[num].setTextColor(getResources().getColor(R.color.settings));
                levelButtons[num].setBackgroundColor(getResources().getColor(R.color.greenKey));

                //уровень пройден или нет
                int doneLevel = Integer.valueOf(gameProgress.progress.charAt(num)) - '0';

                // doneLevel holds the digit value: Integer.valueOf receives the char code, so '3'
                // gives 51 − 48 = 3. The first two buttons of a row use the full-set label when
                // finished, the third uses the short-set label.
                if (j<2) {  //обычный набор тестов
                    if (doneLevel==5){
                        levelButtons[num].setText(getResources().getString(R.string.proyden)+" "+(num+1));
                    }else{
                        levelButtons[num].setText(getResources().getString(R.string.name_uroven_key_full)+" "+(num+1));
                    }

                } else {   //сокращенный набор тестов
                    if (doneLevel==5){
                        levelButtons[num].setText(getResources().getString(R.string.proyden_sokr)+" "+(num+1));
                    }else{
                        levelButtons[num].setText(getResources().getString(R.string.name_uroven_key_full)+" "+(num+1));
                    }

                }

                // The digit is stored in the button and picks one of the six star images shown
                // above its text.
                levelButtons[num].setDoneTask((byte)doneLevel);
                levelButtons[num].setCompoundDrawablesWithIntrinsicBounds(null, backImages[doneLevel], null, null);

                levelButtons[num].setVisibility(View.VISIBLE);
                // A finished level is disabled and greyed, so it cannot be started again.
                if (doneLevel==5){
                    levelButtons[num].setEnabled(false);
                    levelButtons[num].setTextColor(getResources().getColor(R.color.superWhiteDark));
                    levelButtons[num].setBackgroundColor(getResources().getColor(R.color.blueTable));

                }else{
                    levelButtons[num].setEnabled(true);
                }

                // Button 0 is always visible and is locked only when finished. The others depend
                // on the previous digit: they are hidden while both digits are 0, and greyed and
                // disabled while the previous digit is under 5. With progress "5300000000", button
                // 1 is open, button 2 is shown locked and button 3 is hidden.
                if (num>0){
                    int prevLevel = Integer.valueOf(gameProgress.progress.charAt(num-1)) - '0';

                    if((doneLevel==0)&&(prevLevel==0)){
                        levelButtons[num].setVisibility(View.GONE);
                    }   else if (prevLevel<5){
                        levelButtons[num].setEnabled(false);
                        levelButtons[num].setTextColor(getResources().getColor(R.color.superWhiteDark));
                        levelButtons[num].setBackgroundColor(getResources().getColor(R.color.blueTable));
                    }

                }

                num++;
            }
        }

        //обычный набор тестов
        levelButtons[num].setText(getResources().getString(R.string.name_uroven_key_full)+" "+(num+1));

        // After the loop num is 9, the code button; it follows the same finished and unlock rules
        // using digits 9 and 8.
        levelButtons[num].setTextColor(getResources().getColor(R.color.settings));
        levelButtons[num].setBackgroundColor(getResources().getColor(R.color.greenKey));

        //уровень пройден или нет
        int doneLevel = Integer.valueOf(gameProgress.progress.charAt(num)) - '0';
        if (doneLevel==5){
            levelButtons[num].setText(getResources().getString(R.string.proyden)+" "+(num+1));
        }else{
            levelButtons[num].setText(getResources().getString(R.string.name_uroven_key_full)+" "+(num+1));
        }

        levelButtons[num].setDoneTask((byte)doneLevel);
        levelButtons[num].setCompoundDrawablesWithIntrinsicBounds(null, backImages[doneLevel], null, null);

        levelButtons[num].setVisibility(View.VISIBLE);
        if (doneLevel==5) {
            levelButtons[num].setTextColor(getResources().getColor(R.color.superWhiteDark));
            levelButtons[num].setBackgroundColor(getResources().getColor(R.color.blueTable));

            levelButtons[num].setEnabled(false);
        }else{
            levelButtons[num].setEnabled(true);
        }

        // Needs num ≥ 1, which holds because num is 9 here.
        int prevLevel = Integer.valueOf(gameProgress.progress.charAt(num-1)) - '0';
        if((doneLevel==0)&&(prevLevel==0)){
            levelButtons[num].setVisibility(View.GONE);
        }   else if (prevLevel<5){
            levelButtons[num].setTextColor(getResources().getColor(R.color.superWhiteDark));
            levelButtons[num].setBackgroundColor(getResources().getColor(R.color.blueTable));
            levelButtons[num].setEnabled(false);
        }


        //сертификат
        levelButtons[num+1].setText(R.string.getSertificate);
        // The certificate button at index 10 has no progress digit of its own.
        levelButtons[num+1].setTextColor(getResources().getColor(R.color.settings));
        levelButtons[num+1].setBackgroundColor(getResources().getColor(R.color.greenKey));
        levelButtons[num+1].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sertkubok), null, null);

        // Reads the same tenth digit as doneLevel, so the certificate step is hidden while that
        // digit is 0, shown disabled from 1 to 4 and enabled at 5.
        int doneCertMake = Integer.valueOf(gameProgress.progress.charAt(num)) - '0';
        levelButtons[num+1].setVisibility(View.VISIBLE); levelButtons[num+1].setEnabled(true);
        if((doneLevel==0)&&(doneCertMake==0)){
            levelButtons[num+1].setVisibility(View.GONE);
        }   else if (doneCertMake<5){
            levelButtons[num+1].setTextColor(getResources().getColor(R.color.superWhiteDark));
            levelButtons[num+1].setBackgroundColor(getResources().getColor(R.color.blueTable));
            levelButtons[num+1].setEnabled(false);
        }


        // Also refreshes the task-count header, which may open the first help dialog.
        updateTaskCount();
    }

    //обновить общую информацию о тестах
    public void updateTaskCount(){

        // The header shows completed over total tasks after its label, e.g. "(12/50):".
        TextView tasksText = findViewById(R.id.zadachi);
        tasksText.setText(getResources().getString(R.string.tasks_player)+" ("+gameProgress.computeProgress()+"/"+
                taskProgram.taskCount+"):");
        // helpShown[0] true means the intro help is still due; it is shown once, then cleared and
        // saved, so later calls skip it.
        if (gameProgress.helpShown[0]){
            HelpDialogs helpDialogs = new HelpDialogs();
            helpDialogs.showHelp(this, this,"Экран разделён на три части: кнопки управления, статистика и уровни тестов.\n\n" +
                            "Нажмите на кнопку с уровнем и запустите тестирование!",
                    "Никогда не сдавайтесь — никогда, никогда, никогда! (У. Черчилль)",
                    getResources().getDrawable(R.drawable.help01));
            gameProgress.helpShown[0] = false;
            gameProgress.save();
        }
    }

    //показать сообщение на экране
    public void showToast(String message){
        // Short toast on this activity; used for data-load results and the reset notice.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show(); //Вывод сообщения
    }

    //сброс всего прогресса
    public void resetProgress(){
        // Clears every stored result and rebuilds the page from it: zeroes go into preferences,
        // load reads them back and refreshPage redraws.
        GameState state = gameProgress;
        // Opens the "cc_python" preferences when GameState has not done so yet.
        if (state.prefs == null) {
            state.prefs = state.context.getSharedPreferences("cc_python", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = state.prefs.edit();
        // The in-memory progress is set as well, matching the stored value.
        state.progress = "0000000000";
        editor.putString("progress", "0000000000");
        // Ten levels × five tasks, with keys built from both indices: i = 3, j = 4 gives
        // "rightAnswer34", "score34" and so on.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                editor.putInt("rightAnswer" + i + j, 0);
                editor.putInt("badAnswer" + i + j, 0);
                editor.putInt("score" + i + j, 0);
                editor.putInt("maxScore" + i + j, 0);
                editor.putBoolean("timeOff" + i + j, false);
            }
        }
        // Per-topic error counts, "themes0" to "themes9", which feed the problem-topic
        // percentages.
        for (int i = 0; i < 10; i++) {
            editor.putInt("themes" + i, 0);
        }
        editor.putInt("oldRang", 0);
        // apply writes in the background but updates the in-memory preferences at once, so load
        // below already sees the zeroes.
        editor.apply();
        state.load();
        // With every digit now 0, the redraw hides all level buttons except the first, as well as
        // the code and certificate buttons.
        refreshPage();
        showToast("Прогресс сброшен");
    }





    //-------------------------------------------------------------------------------------------------
    public class LevelButton extends AppCompatButton {
        /**
         * Set from the button's index at construction; getCode returns it widened to int.
         */
        public byte code;        //номер программы тестов для запуска
        /**
         * Holds the progress digit that refreshPage writes for buttons 0 to 9; the certificate
         * button is given a fixed value in onCreate.
         */
        public byte doneTask;      //количество завершенных заданий

        /**
         * Passes no XML attributes; text, size, colors and layout are all set in code afterwards.
         */
        public LevelButton(Context context){
            super(context, null);
        }

        //код кнопки
        public int getCode(){
            return code;
        }

        //количество завершенных заданий
        public int getDoneTask(){
            return doneTask;
        }

        //установка кода кнопки
        public void setCode(byte val){
            code=val;
        }

        //установка пройденных заданий
        public void setDoneTask(byte val){
            doneTask=val;
        }

    }


}
