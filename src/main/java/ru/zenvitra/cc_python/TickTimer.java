/*
 * Counts the RunTask's hours, minutes and seconds down once per interval, borrowing when a field
 * drops below zero. In mode 0 it shows the clock in timeText; on finish it sets timeOff and starts
 * mode 1, which lasts points+1 seconds. Mode 1 takes one point per tick, stopping at zero, and
 * shows them in pointsText. Text is updated only while task.running is set.
 */
package ru.zenvitra.cc_python;

import android.os.CountDownTimer;

public class TickTimer extends CountDownTimer {
	public final CountdownStarter starter;

	public TickTimer(CountdownStarter countdownStarter, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		starter = countdownStarter;
	}

	@Override
	public void onFinish() {
	if ( starter.mode == 0) {
	starter.task.timeOff = true;
	starter.task.startCountdown(starter.task.points+1, 1);
	}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		starter.task.seconds--;
		// Example: at 0:01:00 one tick makes seconds -1, so it becomes 0:00:59.
		if ( starter.task.seconds < 0 ) {
		starter.task.seconds = 59;
		starter.task.minutes--;
		}
		if ( starter.task.minutes < 0 ) {
		starter.task.minutes = 59;
		starter.task.hours--;
		}
		String hoursText = (starter.task.hours < 10 ? "0" : "") + starter.task.hours;
		String minutesText = (starter.task.minutes < 10 ? "0" : "") + starter.task.minutes;
		String secondsText = (starter.task.seconds < 10 ? "0" : "") + starter.task.seconds;

		if ( starter.mode == 1 ) {
		if ( starter.task.points > 0 ) {
		starter.task.points -= 1;
		if ( starter.task.points < 0 ) {
		starter.task.points = 0;
		}
		}
		}

		try {
			if ( starter.task.running ) {
				if ( starter.mode == 0 ) {
				starter.task.timeText.setText(hoursText + ":" + minutesText + ":" + secondsText);
				} else if ( starter.mode == 1 ) {
				starter.task.pointsText.setText("" + starter.task.points);
				}
			}
		} catch(IllegalThreadStateException e) {

		}
	}
}
