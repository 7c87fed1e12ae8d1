/*
 * Fetches ten task XML files, caches them in app-private storage, parses them into Task objects
 * and hands the filled TaskBank to the main screen. The work runs as a chain on background Timer
 * threads. VersionChecker decides whether to download (loadLevel 1 to 10, each saveFile calling
 * the next level) or to reuse the cached files. Both paths end in advance 1 to 10, where each
 * successful parse calls the next index, and index 11 ends either chain. Each step replaces the
 * shared timer, and progress text is posted to the UI thread with runOnUiThread.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.pages.ParsingTextUpdater;
import app.pages.ProgressTextUpdater;
import ru.zenvitra.cc_python.LaunchPage;
import ru.zenvitra.cc_python.MainPage;

public class TaskLoader {
    public LaunchPage activity=null;
    public TaskBank bank;
    /**
     * Static and cleared in the constructor, so a new loader starts from an empty list. Parsed
     * tasks collect here until index 11 sorts them into buckets.
     */
    public static Vector<Task> tasks=new Vector<>();
    /**
     * serverVersion starts equal to userVersion and is overwritten by VersionChecker. Its final
     * value is saved under the key version once all files have parsed.
     */
    public String serverVersion,userVersion;
    /**
     * One flag per file, set by parseTaskFile; advance(11) proceeds only when all ten are true.
     */
    public boolean[] levelDone={false,false,false,false,false,false,false,false,false,false};
    /**
     * currentType rises once per parsed file and becomes the bankIndex of that file's tasks, so
     * file 1 fills bucket 0 and file 10 fills bucket 9.
     */
    public int loadedCount=0 , currentType=0;
    public Timer timer;

    /**
     * Starts the chain at once: the version check runs on the timer thread with delay 0, so the
     * constructor returns before any network work.
     */
    public TaskLoader(LaunchPage activity, TaskBank bank, String userVersion){
        this.activity=activity;
        this.bank=bank;
        serverVersion=userVersion;
        this.userVersion=userVersion;
        tasks.removeAllElements();
        // Create VersionChecker Task
        String[] lines={""};
        timer =new Timer();
        timer.purge();
        timer.schedule(new VersionChecker(this,lines),0);

    }

    public final void loadLevel(final int index){
         // Progress is index/11 of 100, truncated: level 1 shows 9 and level 10 shows 90.
         activity.runOnUiThread(new ProgressTextUpdater(activity,(int)(index/11.0f*100.0f)));
        String fileName="",address="";
        // Levels 1 to 10 map to a remote file and a local name. 11 means every download is done
        // and switches to parsing, and any other index ends silently.
        switch (index){
            case 1: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p01task.xml"; fileName="p01task.xml";break;
            case 2: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p02task.xml"; fileName="p02task.xml";break;
            case 3: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p03task.xml"; fileName="p03task.xml";break;
            case 4: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p04task.xml"; fileName="p04task.xml";break;
            case 5: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p05task.xml"; fileName="p05task.xml";break;
            case 6: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p06task.xml"; fileName="p06task.xml";break;
            case 7: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p07task.xml"; fileName="p07task.xml";break;
            case 8: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p08task.xml"; fileName="p08task.xml";break;
            case 9: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p09task.xml"; fileName="p09task.xml";break;
            case 10: address="http://tasks-host.example/android_data/tsk_cc_lhjw23/p10task.xml"; fileName="p10task.xml";break;
            case 11:
                activity.runOnUiThread(new ParsingTextUpdater(activity));
                advance(1); // последний уровень -> все загрузили -> переходим к проверке
                return;
            default:
                return;
        }
        downloadTaskFile(address, index, fileName);
    }

    public final void downloadTaskFile(final String url, final int i, final String fileName) {
        // запуск фонового потока подключения; поток прошлого шага завершится после своей задачи
        timer.cancel();
        // Cancelling a Timer from inside one of its own tasks lets that task finish but runs
        // nothing more on it, so the calling thread winds down while the new timer runs the
        // download.
        timer =new Timer();
        timer.purge();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final String[] line = {""};
                URLConnection connection;
                try {
                    connection = new URL(url).openConnection();
                    // The whole response is read as UTF-8 text with a newline after each line,
                    // then saveFile stores it and continues with the next level.
                    try (BufferedReader in = new BufferedReader(new   InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                        String inputLine;
                        while ((inputLine = in.readLine()) != null)
                            line[0] += inputLine + "\n";
                    }
                    saveFile(TaskLoader.this,fileName, line[0], i);
                } catch (MalformedURLException e) {
                    // A malformed URL only prints the trace; no error is shown and the next level
                    // is not started.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure shows the connection error and stops the chain, with no
                    // retry.
                    activity.showConnectionError();
                }
            }
        },0);
    }

    /**
     * Overwrites the private file of that name with the downloaded text, encoded in the platform
     * default charset. Only after a successful write and close does it move on to level i+1, still
     * on the download thread.
     */
    public static void saveFile(TaskLoader taskLoader,String fileName, String line, int i){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = taskLoader.activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            fileOutputStream.write(line.getBytes());
        } catch (IOException e) {
            // A write failure stops the chain before loadLevel is reached.
            taskLoader.activity.showConnectionError();
            return;
        }
        finally {
            if(fileOutputStream!=null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // A failing close also stops the chain, even if the write succeeded.
                    taskLoader.activity.showConnectionError();
                    return;
                }
        }
        taskLoader.loadLevel(i+1);
    }

    // parse files

    public final void advance(final int index){
        // Same percentage as loadLevel, now for the parse pass.
        activity.runOnUiThread(new ProgressTextUpdater(activity,(int)(index/11.0f*100.0f)));
        String fileName="";
        // Indices 1 to 10 name the cached file to parse, 11 finishes, and any other index ends
        // silently.
        switch (index){
            case 1:  fileName="p01task.xml"; break;
            case 2:  fileName="p02task.xml"; break;
            case 3:  fileName="p03task.xml"; break;
            case 4:  fileName="p04task.xml"; break;
            case 5:  fileName="p05task.xml"; break;
            case 6:  fileName="p06task.xml"; break;
            case 7:  fileName="p07task.xml"; break;
            case 8:  fileName="p08task.xml"; break;
            case 9:  fileName="p09task.xml"; break;
            case 10: fileName="p10task.xml"; break;
            case 11:
                // Stops the timer whose thread is running this call, so nothing further runs on
                // it.
                timer.cancel();
                boolean allParsed=true;
                for(int i=0;i<levelDone.length;i++)allParsed=allParsed&&levelDone[i];
                // If any file failed to parse, its flag stays false and the loader stops here
                // without opening the next screen.
                if(allParsed){
                    // заполняем корзины
                    for (Task task : tasks)
                        TaskBank.buckets[task.bankIndex].addElement(task);
                    // пересчитываем элементы корзин
                    bank.taskCount=0;
                    // Counts every bucketed task and adds up their ball values; 25 matches the
                    // size of the bucket array.
                    for(int i=0;i<25;i++){
                        for(Task t : TaskBank.buckets[i]) {
                            ++bank.taskCount;
                            bank.ballTotal += t.ball;
                        }
                    }
                    // Saving the server version lets a later VersionChecker run skip downloading
                    // when the versions match.
                    SharedPreferences preferences = activity.getSharedPreferences("cc_python", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putString("version", serverVersion);
                    ed.apply();
                    Intent intent = new Intent(activity, MainPage.class);
                    // The activity's taskBank is sent as a Serializable extra, and then the launch
                    // screen closes.
                    intent.putExtra("TaskProgram", activity.taskBank);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            default:
                return;
        }
        parseTaskFile(fileName,index);
    }

    public final void parseTaskFile(final String fileName, final int index){
        timer.cancel();
        timer =new Timer();
        timer.purge();
        // Parses one cached file on a fresh timer thread. A task is recorded only between a TASK
        // start tag and its end tag, and each child end tag copies the most recent text into the
        // matching field.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try (FileInputStream input = activity.openFileInput(fileName)) {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser xpp = factory.newPullParser();
                    xpp.setInput(input,"UTF-8");
                    int eventType = xpp.getEventType();
                    Task task=new Task();
                    boolean isInTask = false;
                    // tempStr keeps the last text event, so an end tag takes the text that came
                    // just before it.
                    String tempStr = "";
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String tagName = xpp.getName();
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName.equalsIgnoreCase("TASK")) {
                                isInTask = true;
                            }
                            break;

                        case XmlPullParser.TEXT:
                            tempStr = xpp.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (isInTask) {
                                if (tagName.equalsIgnoreCase("TASK")) {
                                    // Every task in this file gets the same bank index,
                                    // currentType.
                                    task.bankIndex = currentType;
                                    tasks.add(task);
                                    task = new Task();
                                    loadedCount++;
                                    isInTask = false;
                                } else if (tagName.equalsIgnoreCase("NAME")) {
                                    task.name = tempStr;
                                } else if (tagName.equalsIgnoreCase("TEXT")) {
                                    task.text = tempStr;
                                } else if (tagName.equalsIgnoreCase("PYTHON")) {
                                    // Multiline code becomes one entry per line.
                                    String[] lines = tempStr.split("\n");
                                    for(int i=0;i<lines.length;i++)
                                        task.pythonLines.add(lines[i]);
                                } else if (tagName.equalsIgnoreCase("TYPE")) {
                                    // A non-numeric TYPE or BALL throws, and the catch below
                                    // reports it as a connection error.
                                    task.type = Integer.valueOf(tempStr);
                                }else if (tagName.equalsIgnoreCase("BALL")) {
                                    task.ball = Integer.valueOf(tempStr);
                                }
                            }
                            break;

                        default:
                            break;
                        }
                        eventType = xpp.next();
                    }
                    // The bookkeeping happens only after the whole file has parsed, and then the
                    // chain continues with the next file.
                    currentType++;
                    levelDone[index-1]=true;
                    advance(index+1);
                } catch (Exception e) {
                    // Any failure, including a missing cache file or bad XML, stops the chain with
                    // the connection error and logs the message.
                    activity.showConnectionError();
                    Log.i("cc_python", e.getMessage());
                }
            }
        },0);
    }


}
