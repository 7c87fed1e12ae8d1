/*
 * Splits the shared count into hours, minutes and seconds on the RunTask (3725 gives 1:02:05),
 * then starts a TickTimer lasting that many seconds, ticking every second.
 */
package ru.zenvitra.cc_python;

public class CountdownStarter implements Runnable {
	public final int mode;
	public final int[] count;
	public final RunTask task;

	public CountdownStarter(RunTask runTask, int[] counter, int timerMode) {
		task = runTask;
		count = counter;
		mode = timerMode;
	}

	@Override
		public void run() {
		task.hours = count[0] / 60 / 60;
		count[0] = count[0] % 3600;
		task.minutes = count[0] / 60;
		count[0] = count[0] % 60;
		task.seconds = count[0];
		task.timer = new TickTimer(this, (task.hours * 3600 + task.minutes * 60 + task.seconds) * 1000, 1000);
		task.timer.start();
	}
}
