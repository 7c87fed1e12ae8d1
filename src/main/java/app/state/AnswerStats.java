/*
 * Per-task counters and scores that GameState loads, saves and adds up into ratings.
 */
package app.state;

public class AnswerStats  {
    public int rightAnswers;
    public int badAnswers;
    public int score;
    public int maxScore;
    public boolean timeOff=false;
}
