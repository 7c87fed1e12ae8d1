/*
 * Runs on the loader's timer thread, reads the remote version text and chooses the loader's path.
 * A matching version parses the cached files; otherwise all files are downloaded first. Any
 * exception shows the connection error and ends the chain.
 */
package app.tasks;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.TimerTask;

import app.pages.LoadingTextUpdater;
import app.pages.ParsingTextUpdater;

/**
 * класс-обертка, проверящий версию.
 */
public class VersionChecker extends TimerTask {
    public final TaskLoader loader;
    /**
     * One-element buffer supplied by TaskLoader; the version text is appended to its only entry.
     */
    public final String[] lines;
    @Override
    public void run() {
        try(InputStream is = new BufferedInputStream(new URL("http://tasks-host.example/android_data/tsk_cc_lhjw23/version_task.dat").openStream())){
            int c;
            // Reads byte by byte, dropping newlines and taking each byte as one char.
            while((c=is.read())!=-1)
                if( ((char)c) != '\n' )
                    lines[0]+=(char)c;
            // The text read is stored as serverVersion and compared with the user's version,
            // ignoring case.
            if((loader.serverVersion = lines[0]).equalsIgnoreCase(loader.userVersion)) {
                loader.activity.runOnUiThread(new ParsingTextUpdater(loader.activity));
                loader.advance(1); // пропускаем загрузку уровней, переходим сразу к парсингу
            }
            else {
                loader.activity.runOnUiThread(new LoadingTextUpdater(loader.activity));
                loader.loadLevel(1);
            }
        }
        catch(Exception e){
            loader.activity.showConnectionError();
            return;
        }
    }

    public VersionChecker(TaskLoader loader, String[] lines){
        this.loader=loader;
        this.lines= lines;
    }
}
