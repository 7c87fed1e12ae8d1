/*
 * Runs one Python line-ordering task. It reads the level and per-level progress from the intent,
 * shows the task, shuffles its lines into a drag list fragment and starts a countdown when Start
 * is pressed. On Check it compares the user's order with the task's lines. A correct answer writes
 * the score, the time-out flag and the advanced progress digit into MainPage.gameProgress and
 * shows a result dialog, with a level summary after the fifth task; a wrong answer counts a bad
 * answer and offers a retry. The fields hours, minutes, seconds, points, timer, running and
 * timeOff are shared with CountdownStarter and TickTimer, which count them down.
 */
package ru.zenvitra.cc_python;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.pages.TaskAdLoadListener;
import app.list.TaskListFragment;
import app.list.drag.DragCallback;
import app.certificate.dialog.CloseDialogFinishAltListener;
import app.certificate.dialog.CloseDialogFinishHandler;
import app.certificate.dialog.CloseDialogFinishListener;
import app.certificate.dialog.HelpDialogs;
import app.certificate.dialog.NextTaskAltListener;
import app.certificate.dialog.NextTaskListener;
import app.certificate.dialog.ShareAltListener;
import app.certificate.dialog.ShareListener;
import app.certificate.dialog.StartTaskListener;
import app.certificate.dialog.TaskContext;
import app.state.SoundPlayer;
import app.tasks.Task;
import app.tasks.TaskBank;
import app.tasks.TaskFile;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RunTask extends AppCompatActivity {
	public final static int INITIAL_VALUE = 0;

	public TextView taskTitleText;
	public TextView taskDescText;
	public TextView levelText;
	public TextView timeText, pointsText, maxPointsText;
	public LinearLayout stepsLayout;
	public LinearLayout scoreLayout;
	public LinearLayout lostTimeLayout;
	public LinearLayout programLayout;
	public ImageView[] stars = new ImageView[5];

	/**
	 * The digit at levelIndex in this string is the index of the next task in that level.
	 */
	public String	progressCode;
	public int		levelIndex;
	public int		taskIndex;

	public TaskBank taskProgram;

	public Task currentTask;

	public Button startButton;
	public Button checkButton;

	public View dividerView;

	public AdView mAdView;

	/**
	 * Set once Start is pressed; TickTimer updates the on-screen counters only while this is true.
	 */
	public boolean running = false;
	/**
	 * Set by TickTimer when the time countdown ends; stored with the answer, and each stored
	 * time-out lowers the level summary's effectTime by 5.
	 */
	public boolean timeOff;

	/**
	 * points is what the user can still earn: shuffleAnswers sets it equal to maxPoints, and it
	 * drains by one per second after time runs out. maxScore is the minimal number of moves
	 * computed there.
	 */
	public int points = 0;
	public int maxPoints = 0;
	public int	maxScore = 0;

	/**
	 * Current TickTimer; replaced on each countdown start and cancelled when the answer is
	 * checked.
	 */
	public CountDownTimer timer;

	/**
	 * Remaining time, split by CountdownStarter and decremented by TickTimer.
	 */
	public int hours;
	public int minutes;
	public int seconds;

	public TaskContext dialogHelper;

	public Fragment contentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_run_task);

		Bundle extras = getIntent().getExtras();
		progressCode = extras.getString("progress");
		levelIndex = extras.getInt("code");

		// Without the task bank the screen cannot run, so a relaunch of LaunchPage is scheduled
		// through AlarmManager one millisecond ahead and the process exits.
		taskProgram = (TaskBank) getIntent().getSerializableExtra("TaskProgram");
		if (taskProgram == null) {
			Toast.makeText(RunTask.this, "Одну секунду, приложение перезагружается. Потеряна связь с базой данных!", Toast.LENGTH_SHORT).show();

			Intent mStartActivity = new Intent(RunTask.this, LaunchPage.class);
			int mPendingIntentId = 42;
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same request
			// code.
			PendingIntent mPendingIntent = PendingIntent.getActivity(RunTask.this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr =(AlarmManager) RunTask.this.getSystemService(ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, mPendingIntent);
			System.exit(0);
		}

		// The progress string holds one digit per level
		taskIndex = Integer.valueOf(progressCode.charAt(levelIndex)) - '0';

		dialogHelper = new TaskContext(this, RunTask.this);

		taskTitleText = findViewById(R.id.task_text);
		taskDescText = findViewById(R.id.text_zadachi);
		levelText = findViewById(R.id.level_TextView);
		timeText = findViewById(R.id.dataText01);
		pointsText = findViewById(R.id.dataText02);
		maxPointsText = findViewById(R.id.dataText03);
		LinearLayout starsLayout = findViewById(R.id.stars);

		stars[0] = findViewById(R.id.star01);
		stars[1] = findViewById(R.id.star02);
		stars[2] = findViewById(R.id.star03);
		stars[3] = findViewById(R.id.star04);
		stars[4] = findViewById(R.id.star05);

		checkButton = findViewById(R.id.checkButton);
		// Stops the countdown first so points stop changing during the check, then reads the
		// user's lines from the drag list fragment.
		checkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			MainPage.soundManager.playClick();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			List<String> userProgramLines = new ArrayList<String>();
			DragCallback dragableList = (DragCallback) getSupportFragmentManager().findFragmentById(R.id.content);
			// If no fragment is attached to R.id.content yet, the click does nothing beyond
			// stopping the timer.
			if (dragableList == null) {
				return;
			}
			userProgramLines = dragableList.getTitles();

			// List.equals compares element by element, in order and case-sensitively, so any
			// swapped or differently cased line takes the wrong-answer branch.
			if ( userProgramLines.equals(currentTask.pythonLines) == true ) {
				String taskHeader = "\"" + currentTask.name + "\": " + currentTask.text;
				String program = "";
				// Joins the lines with newlines and no trailing newline; for example, lines a and
				// b give a, newline, b.
				for ( int i = 0; i < currentTask.pythonLines.size(); i++ ) {
				String str = "";
					if ( i < currentTask.pythonLines.size() - 1 ) {
					str = userProgramLines.get(i) + "\n";
					} else {
					str = userProgramLines.get(i);
					}
					program += str;
				}

				String theme = getResources().getString(R.string.theme) + " " +
					MainPage.gameProgress.themeNames[currentTask.type];

				// Wrap the task header into "# " comment lines of about 50 characters
				String copyProgramText = "";
				// Each wrapped line starts with "# " and takes words while it is shorter than 50
				// characters, so the last word can push it past 50. Every line ends with a space
				// and a newline; a short header such as "Sum": add two becomes the single line #
				// "Sum": add two.
				String[] titleWordsArr = taskHeader.split(" ");
				ArrayList<String> fixTitleText = new ArrayList<String>();
				int line = 0;
				for ( int i = 0; i < titleWordsArr.length; ) {
				fixTitleText.add("# ");
					while ( (fixTitleText.get(line).length() < 50) && (i < titleWordsArr.length) ) {
					fixTitleText.set(line, fixTitleText.get(line) + titleWordsArr[i] + " ");
					i++;
					}
					fixTitleText.set(line, fixTitleText.get(line) + "\n");
					line++;
				}
				for ( int i = 0; i < fixTitleText.size(); i++ ) {
				copyProgramText += fixTitleText.get(i);
				}

				// The answer record keeps maxPoints as its maximum and whether time ran out.
				MainPage.gameProgress.answers[levelIndex][taskIndex].maxScore = maxPoints;
				MainPage.gameProgress.answers[levelIndex][taskIndex].timeOff = timeOff;
				String tempStr = "";
					// Rebuilds progress with the digit at levelIndex set to taskIndex+1. For
					// example, progress 2100 at level 0, task 2 becomes 3100.
					for ( int i = 0; i < MainPage.gameProgress.progress.length(); i++ ) {
					if ( i == levelIndex ) {
					tempStr += "" + (taskIndex+1);
					} else {
					tempStr += Character.toString(MainPage.gameProgress.progress.charAt(i));
					}
				}
				MainPage.gameProgress.progress = tempStr;
				MainPage.gameProgress.save();

				// The remaining points are added to any score already stored for this task.
				MainPage.gameProgress.answers[levelIndex][taskIndex].score += points;
				MainPage.gameProgress.save();

				// Task index 4 is the fifth and last task of a level, so a summary over all five
				// answers is shown.
				if ( taskIndex == 4 ) {
				float maxLevelScore = 0;
				float levelScore = 0;
				float	effectAnswer = 100;
				float	effectTime = 100;
				float	effectBadAnswer = 100;
					// effectTime loses 5 for every task that ran out of time, and effectBadAnswer
					// loses 3 for each recorded bad answer.
					for ( int i = 0; i < 5; i++ ) {
					levelScore += MainPage.gameProgress.answers[levelIndex][i].score;
					maxLevelScore += MainPage.gameProgress.answers[levelIndex][i].maxScore;
						if ( MainPage.gameProgress.answers[levelIndex][i].timeOff == true ) {
						effectTime -= 5;
						}
					effectBadAnswer -= MainPage.gameProgress.answers[levelIndex][i].badAnswers * 3;
					}

				// The ratio levelScore/maxLevelScore is scaled by effectTime percent, then
				// multiplied by effectBadAnswer clamped to 0. Example: a score of 80 of 100 with
				// one time-out and two bad answers gives 0.8*95/100 = 0.76, times 94 = 71%.
				effectAnswer = (((levelScore/maxLevelScore)*100)/100)*effectTime/100;
					if ( effectBadAnswer < 0 ) {
					effectBadAnswer = 0;
					}

				int effectScore = (int) (effectAnswer * effectBadAnswer);

				SoundPlayer sounds = MainPage.soundManager;
				if ( sounds.loaded ) {
					int volume = sounds.state.soundVolume;
					if ( volume != 0 ) {
					// Volume is stored as 0 to 100, while SoundPool.play takes 0.0 to 1.0 per
					// channel; the call uses priority 0, no loop and normal rate.
					float level = volume / 100.0F;
					sounds.pool.play(sounds.nextLevelSoundId, level, level, 0, 0, 1.0F);
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.context);
				// Not cancelable, so the dialog closes only through its buttons.
				builder.setCancelable(false);
				View dialogView = dialogHelper.activity.getLayoutInflater().inflate(R.layout.window_nextlevel_answer,
					dialogHelper.activity.findViewById(R.id.windowMessageOK));
				builder.setView(dialogView);
				((TextView) dialogView.findViewById(R.id.zagolovok)).setText(
					dialogHelper.activity.getResources().getString(R.string.nextLevelWindow));
				TextView effectLabel = dialogView.findViewById(R.id.line00);
				TextView effectValue = dialogView.findViewById(R.id.data00);
				effectLabel.setText(R.string.effectAnswer);
				effectValue.setText(effectScore + "%");
				((TextView) dialogView.findViewById(R.id.text_up_01)).setText(theme);
				((TextView) dialogView.findViewById(R.id.text_up_02)).setText(taskHeader);
				((TextView) dialogView.findViewById(R.id.text_up_03)).setText(
					dialogHelper.pluralize(points,
						dialogHelper.activity.getResources().getString(R.string.ball),
						dialogHelper.activity.getResources().getString(R.string.balla),
						dialogHelper.activity.getResources().getString(R.string.ballov), true) + " " +
					dialogHelper.activity.getResources().getString(R.string.iz) + " " + maxPoints +
					" (" + (int) ((float) points / maxPoints * 100.0F) + "%)");
				((TextView) dialogView.findViewById(R.id.programEdit)).setText(program);
				Button cancelButton = dialogView.findViewById(R.id.btnCANCEL);
				Button copyButton = dialogView.findViewById(R.id.btnCOPY_PROGRAM);
				Button nextButton = dialogView.findViewById(R.id.btnNEXT);
				AlertDialog dialog = builder.create();
				// The level-end dialog uses the Alt listener variants; the per-task dialog below
				// uses the plain ones.
				nextButton.setOnClickListener(new NextTaskAltListener(dialogHelper, dialog));
				copyButton.setOnClickListener(new ShareAltListener(dialogHelper, copyProgramText, program));
				cancelButton.setOnClickListener(new CloseDialogFinishAltListener(dialogHelper, dialog));
				dialog.show();
				} else {
				SoundPlayer sounds = MainPage.soundManager;
				if ( sounds.loaded ) {
					int volume = sounds.state.soundVolume;
					if ( volume != 0 ) {
					float level = volume / 100.0F;
					sounds.pool.play(sounds.goodAnswerSoundId, level, level, 0, 0, 1.0F);
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.context);
				builder.setCancelable(false);
				View dialogView = dialogHelper.activity.getLayoutInflater().inflate(R.layout.window_good_answer,
					dialogHelper.activity.findViewById(R.id.window_good_answer));
				builder.setView(dialogView);
				TextView titleView = dialogView.findViewById(R.id.zagolovok);
				((TextView) dialogView.findViewById(R.id.text_up_01)).setText(theme);
				((TextView) dialogView.findViewById(R.id.text_up_02)).setText(taskHeader);
				// Truncated percentage of the remaining points; for example, 37 of 50 gives 74.
				int percent = (int) ((float) points / maxPoints * 100.0F);
				((TextView) dialogView.findViewById(R.id.text_up_03)).setText(
					dialogHelper.pluralize(points,
						dialogHelper.activity.getResources().getString(R.string.ball),
						dialogHelper.activity.getResources().getString(R.string.balla),
						dialogHelper.activity.getResources().getString(R.string.ballov), true) + " " +
					dialogHelper.activity.getResources().getString(R.string.iz) + " " + maxPoints +
					" (" + percent + "%)");
				String title = dialogHelper.activity.getResources().getString(R.string.goodWork);
					// The title is chosen by percent: below 30, 30 to 49, 50 to 74, and 75 or more
					// keeps R.string.goodWork. So 74 shows R.string.udovletvoritelno.
					if ( percent < 30 ) {
					title = dialogHelper.activity.getResources().getString(R.string.moglo_i_luchshe);
					} else if ( percent < 50 ) {
					title = dialogHelper.activity.getResources().getString(R.string.neploho);
					} else if ( percent < 75 ) {
					title = dialogHelper.activity.getResources().getString(R.string.udovletvoritelno);
					}
				titleView.setText(title);
				((TextView) dialogView.findViewById(R.id.programEdit)).setText(program);
				Button cancelButton = dialogView.findViewById(R.id.btnCANCEL);
				Button copyButton = dialogView.findViewById(R.id.btnCOPY_PROGRAM);
				Button nextButton = dialogView.findViewById(R.id.btnNEXT);
				AlertDialog dialog = builder.create();
				nextButton.setOnClickListener(new NextTaskListener(dialogHelper, dialog));
				copyButton.setOnClickListener(new ShareListener(dialogHelper, copyProgramText, program));
				cancelButton.setOnClickListener(new CloseDialogFinishListener(dialogHelper, dialog));
				dialog.show();
				}
			} else {
				SoundPlayer sounds = MainPage.soundManager;
				if ( sounds.loaded ) {
					int volume = sounds.state.soundVolume;
					if ( volume != 0 ) {
					float level = volume / 100.0F;
					sounds.pool.play(sounds.badAnswerSoundId, level, level, 0, 0, 1.0F);
					}
				}
				String program = "";
				int wrongLines = 0;
				// Mismatches are counted ignoring case, unlike the case-sensitive equality test
				// above. The user list is read at every index of pythonLines.
				for ( int i = 0; i < currentTask.pythonLines.size(); i++ ) {
					if ( ! userProgramLines.get(i).equalsIgnoreCase( currentTask.pythonLines.elementAt(i)) ) {
					wrongLines += 1;
					}
					String str = "";
					if ( i < currentTask.pythonLines.size() - 1 ) {
					str = userProgramLines.get(i) + "\n";
					} else {
					str = userProgramLines.get(i);
					}
					program += str;
				}

				String taskHeader = "\"" + currentTask.name + "\": " + currentTask.text;
				// Bad answers are capped at 1000000 in the saved record; each one costs 3 in the
				// level summary.
				MainPage.gameProgress.answers[levelIndex][taskIndex].badAnswers++;
				if ( MainPage.gameProgress.answers[levelIndex][taskIndex].badAnswers > 1000000 ) {
				MainPage.gameProgress.answers[levelIndex][taskIndex].badAnswers = 1000000;
				}

				// The theme counter for the task's type is raised on each wrong answer and saved
				// together with the bad answer.
				MainPage.gameProgress.themeScores[currentTask.type]++;
				MainPage.gameProgress.save();

				AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.context);
				builder.setCancelable(false);
				View dialogView = dialogHelper.activity.getLayoutInflater().inflate(R.layout.window_bad_answer,
					dialogHelper.activity.findViewById(R.id.windowMessageOK));
				builder.setView(dialogView);
				((TextView) dialogView.findViewById(R.id.zagolovok)).setText(
					dialogHelper.activity.getResources().getString(R.string.chut_chut_ne_tak));
				((TextView) dialogView.findViewById(R.id.text_up_01)).setText(
					dialogHelper.activity.getResources().getString(R.string.errorAnswer) + " " +
					dialogHelper.pluralize(wrongLines,
						dialogHelper.activity.getResources().getString(R.string.stroke),
						dialogHelper.activity.getResources().getString(R.string.strokah),
						dialogHelper.activity.getResources().getString(R.string.strokah5), false));
				((TextView) dialogView.findViewById(R.id.text_up_02)).setText(taskHeader);
				((TextView) dialogView.findViewById(R.id.programEdit)).setText(program);
				Button cancelButton = dialogView.findViewById(R.id.btnCANCEL);
				Button okButton = dialogView.findViewById(R.id.btnOK);
				AlertDialog dialog = builder.create();
				okButton.setOnClickListener(new StartTaskListener(dialogHelper, dialog));
				cancelButton.setOnClickListener(new CloseDialogFinishHandler(dialogHelper, dialog));
				dialog.show();
			}
		}});

		startButton = findViewById(R.id.startButton);
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startTask();
			}});

		lostTimeLayout = findViewById(R.id.lostTime);
		scoreLayout = findViewById(R.id.score);
		stepsLayout = findViewById(R.id.countSteps);
		dividerView = findViewById(R.id.divider_zadanie);
		programLayout = findViewById(R.id.linear_program);

		// The banner spans the full width; the listener receives the same request object that is
		// used for loading.
		mAdView = findViewById(R.id.yandexADView02);
		mAdView.setBlockId("YOUR_AD_BLOCK_ID");
		mAdView.setAdSize(AdSize.stickySize(ViewGroup.LayoutParams.MATCH_PARENT));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.setAdEventListener(new TaskAdLoadListener(this, adRequest));
		mAdView.loadAd(adRequest);

		// updateTaskView sets currentTask, which shuffleAnswers then reads, so this order is
		// required.
		updateTaskView();
		shuffleAnswers();

		// A helpShown entry stays true while that help is still pending; it is cleared and saved
		// after showing, so this help appears only once.
		if ( MainPage.gameProgress.helpShown[1] ) {
		String helpText = "Внимательно изучите условие. Подумайте, как бы лично вы решили задачу.\n\nНажмите на кнопку \"СТАРТ\" и составьте решение!";
		String quote = "Всякое настоящее образование добывается только путём самообразования (Н. Рубакин)";
		HelpDialogs dialog = new HelpDialogs();
		dialog.showHelp(this, RunTask.this, helpText, quote, getResources().getDrawable(R.drawable.help02));
		MainPage.gameProgress.helpShown[1] = false;
		MainPage.gameProgress.save();
		}
	}

	/**
	 * Appends the advert line and a "# " link line after a blank line, puts the text on the
	 * clipboard labelled Python, and confirms with a toast and a sound.
	 */
	public void copyProgram(String programText) {
	programText = programText + "\n\n" + getString(R.string.downloadProgramAdvert) + "\n" + "# " + "https://play.google.com/store/apps/details?id=com.example.pythonapp";
	ClipData clip = ClipData.newPlainText("Python", programText);
	ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	clipboard.setPrimaryClip(clip);
	Toast.makeText(this, getString(R.string.programCopyDONE), Toast.LENGTH_SHORT).show();
	SoundPlayer sounds = MainPage.soundManager;
	if ( sounds.loaded ) {
		int volume = sounds.state.soundVolume;
		if ( volume != 0 ) {
		float level = volume / 100.0F;
		sounds.pool.play(sounds.copyProgramSoundId, level, level, 0, 0, 1.0F);
		}
	}
	}


	/**
	 * Resets the screen to the pre-start state for the current levelIndex and taskIndex and plays
	 * the start sound.
	 */
	public void updateTaskView() {
	SoundPlayer sounds = MainPage.soundManager;
	if ( sounds.loaded ) {
		int volume = sounds.state.soundVolume;
		if ( volume != 0 ) {
		float level = volume / 100.0F;
		sounds.pool.play(sounds.startTaskSoundId, level, level, 0, 0, 1.0F);
		}
	}
	// Stars 0 through taskIndex are lit, so task index 2 shows three of five lit stars.
	for ( int i = 0; i < 5; i++ ) {
		if ( i <= taskIndex ) {
		stars[i].setImageDrawable(getResources().getDrawable(android.R.drawable.star_big_on));
		} else {
		stars[i].setImageDrawable(getResources().getDrawable(android.R.drawable.star_big_off));
		}
	}

	lostTimeLayout.setVisibility(View.GONE);
	scoreLayout.setVisibility(View.GONE);
	stepsLayout.setVisibility(View.GONE);
	dividerView.setVisibility(View.GONE);
	programLayout.setVisibility(View.GONE);

	levelText.setText(getString(R.string.uroven) + " " + (levelIndex + 1));

	// Task numbers count five per level: levelIndex 1 with taskIndex 2 gives 1 + 5 + 2 = 8.
	currentTask = taskProgram.buckets[levelIndex].elementAt( taskIndex );
	taskTitleText.setText(getResources().getString(R.string.zadanieN) +
		( 1 + (levelIndex * 5) + taskIndex) +
		": " + currentTask.name
	);

	taskDescText.setText(
		currentTask.text
	);

	startButton.setVisibility(View.VISIBLE);
	checkButton.setVisibility(View.GONE);

	}

	/**
	 * Pairs each line with its original index in two lists. One list is shuffled for the user; the
	 * other keeps the correct order for comparison.
	 */
	public void shuffleAnswers() {
	ArrayList<TaskFile> taskFiles = new ArrayList<TaskFile>();
	ArrayList<TaskFile> originalOrder = new ArrayList<TaskFile>();
	for ( int i = 0; i < currentTask.pythonLines.size(); i++ ) {
		taskFiles.add(new TaskFile(currentTask.pythonLines.elementAt(i), i) );
		originalOrder.add(new TaskFile(currentTask.pythonLines.elementAt(i), i));
	}

	// Shuffle until the order differs from the original one
	boolean isRepeat = true;
		// The comparison is by line text ignoring case, so lines with identical text count as in
		// place.
		while ( isRepeat ) {
		Collections.shuffle(taskFiles);
		for ( int i = 0; i < taskFiles.size(); i++ ) {
			if ( ! taskFiles.get(i).line.equalsIgnoreCase(originalOrder.get(i).line) ) {
			isRepeat = false;
			}
		}
	}

	// Longest run of lines already in increasing order decides the minimal number of moves
	int lineCount = taskFiles.size();
	int longestRun = 1;
	int i = 0;
	// runLength[next] is the longest chain of increasing indices that ends at next; each i extends
	// it to every later larger index. Example: indices [0,3,1,2] give 0→1→2, so longestRun is 3 and
	// maxScore is 4-3 = 1.
	int[] runLength = new int[lineCount];
	Arrays.fill(runLength, 1);
	while ( i < taskFiles.size() - 1 ) {
	int next = i + 1;
	int currentIndex = taskFiles.get(i).index;
		while( next < taskFiles.size() ) {
			if ( currentIndex < taskFiles.get(next).index && runLength[next] <= runLength[i] ) {
			runLength[next] = runLength[i] + 1;
				if ( longestRun < runLength[next] ) {
				longestRun = runLength[next];
				}
			}
		next++;
		}
	i++;
	}
	// maxScore is the number of lines that must move, meaning those outside the longest increasing
	// run.
	maxScore = lineCount - longestRun;
	// longestRun starts at 1, so a single-line task would give 0 here; it is raised to 1.
	if ( maxScore == 0 ) {
	maxScore = 1;
	}

	maxPointsText.setText("" + maxScore);
	maxPointsText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
	// Points come from the task's ball plus 5 per required move. For example, ball 2 and maxScore
	// 3 give (int)90.44 = 90, then /10 = 9, plus 15 = 24.
	int tempPoint = (int) (currentTask.ball * 45.22);
	tempPoint /= 10;
	tempPoint += maxScore * 5;
	// points and maxPoints start equal, and timeOff is cleared for the new task.
	points = tempPoint;
	maxPoints = tempPoint;
	timeOff = false;
	pointsText.setText(points + "");



	// The shuffled list goes into R.id.content, where the check button looks it up and casts it to
	// DragCallback; the transaction is put on the back stack.
	contentFragment = new TaskListFragment(this, taskFiles);
	FragmentManager fragManager = getSupportFragmentManager();
	FragmentTransaction transaction = fragManager.beginTransaction();
	transaction.replace(R.id.content, contentFragment);
	transaction.addToBackStack(null);
	transaction.commit();
	}

	/**
	 * Switches the screen to the running state and starts the time countdown, showing one-time
	 * help first if it is still pending.
	 */
	public void startTask() {
		if ( MainPage.gameProgress.helpShown[2]) {
		if ( levelIndex == 0 && taskIndex == 0 ) {
		// For the first task of the first level, ball is multiplied by 10 while this help is
		// shown. Points were already computed in shuffleAnswers, so only the time limit below
		// changes.
		currentTask.ball *= 10;
		}
		String helpText = "Нажмите и удерживайте строку для перемещения. Нажатие на номер строки - перетаскивание без удержания.\n\nНажмите на кнопку \"ОТПРАВИТЬ\", если уверены!";
		String quote = "Всякое настоящее образование добывается только путём самообразования (Н. Рубакин)";
		HelpDialogs dialog = new HelpDialogs();
		dialog.showHelp(this, RunTask.this, helpText, quote, getResources().getDrawable(R.drawable.help03));
		MainPage.gameProgress.helpShown[2] = false;
		MainPage.gameProgress.save();
		}

	MainPage.soundManager.playClick();
	checkButton.setVisibility(View.VISIBLE);
	startButton.setVisibility(View.GONE);
	dividerView.setVisibility(View.VISIBLE);
	lostTimeLayout.setVisibility(View.VISIBLE);
	scoreLayout.setVisibility(View.VISIBLE);
	stepsLayout.setVisibility(View.VISIBLE);
	programLayout.setVisibility(View.VISIBLE);

	pointsText.setText(points + "");

	running = true;

	// The time limit is 15 seconds per ball plus 15, at least 60, plus one second because each
	// tick decrements before displaying. Example: ball 2 gives 45, raised to 60, then 61.
	int startTime = (currentTask.ball * 15) + 15;
		if ( startTime < 60 ) {
		startTime = 60;
		}

	startTime += 1;

	startCountdown(startTime, 0);
	}

	@Override
	public void onBackPressed() {
	// Finishes at once; the default back handling would first pop the fragment that shuffleAnswers
	// put on the back stack.
	finish();
	}

	@Override
	public void onDestroy() {
	// Progress is saved whenever the activity is destroyed.
	MainPage.gameProgress.save();
	super.onDestroy();
	}

	/**
	 * Moves to the next task, wrapping after index 4 to task 0 of the next level. Levels run 0 to
	 * 9; past the last one, the level index is stepped back and the activity finishes.
	 */
	public void nextTask() {
	taskIndex++;
		if ( taskIndex > 4 ) {
		taskIndex = 0;
		levelIndex++;
			if ( levelIndex == 10 ) {
			levelIndex--;
			finish();
			}
		}
	updateTaskView();
	shuffleAnswers();
	}

	public void startCountdown(int startTime, int mode) {
	// The count travels in a one-element array, which CountdownStarter overwrites while splitting
	// it.
	int[] counter = { startTime };
	// The start is delayed 500 ms on a Handler of the calling thread; mode 0 counts time and mode
	// 1 drains points.
	new Handler().postDelayed(new CountdownStarter(this, counter, mode), 500);
	}
}
