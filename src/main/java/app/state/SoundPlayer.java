/*
 * Preloads short effect clips into a SoundPool and plays the press-start click at the volume
 * stored in GameState. Each load call returns a sample id, kept in a public field for later play
 * calls. Loading is asynchronous, so the listener sets loaded, and playClick refuses to play
 * before then or when the volume is zero.
 */
package app.state;

import android.media.AudioManager;
import android.media.SoundPool;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    public GameState state;
    public SoundPool pool;
    public int startSoundId, startTaskSoundId, goodAnswerSoundId, badAnswerSoundId, pressStartSoundId, fingerUpSoundId;
    public int rangDownSoundId, rangUpSoundId, nextLevelSoundId, fingerDownSoundId,copyProgramSoundId;
    public boolean loaded=false;

    public SoundPlayer(MainPage mainPage, GameState gameState) {
        state=gameState;
        // Up to five clips can sound at once, all on the music stream.
        pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        pool.setOnLoadCompleteListener(this);

        startSoundId = pool.load(mainPage.getBaseContext(), R.raw.start_sound, 1);
        startTaskSoundId = pool.load(mainPage.getBaseContext(), R.raw.start_runtask, 1);
        goodAnswerSoundId = pool.load(mainPage.getBaseContext(), R.raw.good_answer, 1);
        badAnswerSoundId = pool.load(mainPage.getBaseContext(), R.raw.bad_answer, 1);
        pressStartSoundId = pool.load(mainPage.getBaseContext(), R.raw.press_start, 1);
        fingerUpSoundId = pool.load(mainPage.getBaseContext(), R.raw.finger_up, 1);
        rangDownSoundId = pool.load(mainPage.getBaseContext(), R.raw.rang_down, 1);
        rangUpSoundId = pool.load(mainPage.getBaseContext(), R.raw.rang_up, 1);
        nextLevelSoundId = pool.load(mainPage.getBaseContext(), R.raw.next_level, 1);
        fingerDownSoundId = pool.load(mainPage.getBaseContext(), R.raw.finger_down, 1);
        copyProgramSoundId = pool.load(mainPage.getBaseContext(), R.raw.copy_program, 1);
    }

    public boolean playClick(){
        if(loaded&&state.soundVolume!=0) {
            // soundVolume is divided by 100 for both channels, e.g. 75 gives 0.75, with priority
            // 0, no loop and normal rate.
            pool.play(pressStartSoundId, state.soundVolume/100.0f, state.soundVolume/100.0f, 0, 0, 1);
            return true;
        }
        // false tells the caller that nothing was played.
        return false;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set after any one clip finishes loading, whatever its status, so later clips may still
        // be loading.
        loaded=true;
    }

}
