/*
 * Holds the player's progress for ten themes of five tasks each and mirrors it to one private
 * SharedPreferences file. The constructor reads two resource string arrays and then calls load,
 * which rebuilds every AnswerStats cell, so calculateRating and sumBadAnswers can walk all 50
 * cells without null checks. Callers change the public fields directly and call save to write them
 * back. load and save use matching keys built from the theme and task digits. computeProgress and
 * getCertificateData derive their values from the loaded strings.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashMap;

import ru.zenvitra.cc_python.R;

public class GameState implements Serializable {
    // настройки
    public SharedPreferences prefs;
    public int unusedCounter;
    /**
     * Indexed [theme][task]. Every cell is created by load, so until load runs the cells are null.
     */
    public AnswerStats[][] answers = new AnswerStats[10][5]; // 10 тем - 5 задач
    public int[] themeScores = new int[10];
    /**
     * One character per theme, each a digit. load defaults it to ten zeros, and computeProgress
     * sums the digits.
     */
    public String progress = null;
    /**
     * One flag per help screen. load and save loop over its length, so adding an entry also adds a
     * stored key.
     */
    public boolean[] helpShown = {true,true,true,true,true};
    public Context context;
    public String certName,certData,certNumber,certSurname,certSklonenie;
    public int certBall;
    public int soundVolume;
    public String name,surname;
    public boolean check01,check02, loadToServer;
    /**
     * Stored under the key oldRang.
     */
    public int oldRating; // для изменения рейтинга
    public int currentRang;
    public String[] rangNames;
    public String[] themeNames;
    /**
     * Cached result of computeProgress, refreshed at the end of every load.
     */
    public int progressSum=0;

    // Функция вычисления рейтинга
    public int calculateRating(){
        // The rating is the score percentage scaled by a time factor and a penalty factor. Each
        // timed-out task takes 5 from effectTime and each wrong answer takes 3 from
        // effectBadAnswer; only the penalty is clamped at zero.
        float baseRating=0, alpha=100, endRating;
        float sumScore=0;
        float sumMaxScore=0;
        float effectTime=100;     // рейтинг
        float effectBadAnswer =100;     // штрафной рейтинг
        for(int i=0;i<10;i++)
            for(int j=0;j<5;j++) {
                sumScore+=answers[i][j].score;
                sumMaxScore+=answers[i][j].maxScore;
                if(answers[i][j].timeOff)effectTime-=5;              // рейтинг
                effectBadAnswer -=3*answers[i][j].badAnswers;  // штрафной рейтинг
            }

        // If every maxScore is zero this divides 0 by 0, the result is NaN, and the int cast below
        // returns 0.
        baseRating=(sumScore/sumMaxScore)*100;
        // Example: half the maximum score, two timeouts and four wrong answers give 50/100 *
        // 90/100 * 88 = 39.6, returned as 39. A perfect run with no timeouts or mistakes gives
        // 100.
        endRating=(baseRating/alpha)*(effectTime/100)*(effectBadAnswer <0?0:effectBadAnswer);
        return (int)endRating;
    }

    /**
     * Подсчет количества неудачных ответов
     */
    public int sumBadAnswers(){
        // Total of wrong answers over all 50 cells; it relies on load having filled the grid,
        // which the constructor ensures.
        int sum=0;
        for(int i=0;i<10; i++)
            for(int j=0;j<5; j++) {
                sum+= (answers[i][j].badAnswers);
            }
        return sum;
    }

    /**
     * Загружает данные о прогрессе
     */
    public void load(){
        // load always fetches the preferences itself and keeps them in prefs for later save calls.
        prefs = context.getSharedPreferences("cc_python", Context.MODE_PRIVATE);
        for(int i=0;i<10;i++)
            for(int j=0;j<5;j++){
                // Cells are recreated rather than updated, so unsaved changes in memory are
                // discarded. Keys join the theme and task digits, e.g. score34 for theme 3, task
                // 4. Both indices are single digits, so keys never collide.
                answers[i][j]=new AnswerStats();
                answers[i][j].rightAnswers=prefs.getInt("rightAnswer"+i+""+j,0);
                answers[i][j].badAnswers=prefs.getInt("badAnswer"+i+""+j,0);
                answers[i][j].score=prefs.getInt("score"+i+""+j,0);
                answers[i][j].maxScore=prefs.getInt("maxScore"+i+""+j,0);
                answers[i][j].timeOff=prefs.getBoolean("timeOff"+i+""+j,false);
            }
        oldRating=prefs.getInt("oldRang",0);
        soundVolume=prefs.getInt("soundVolume",100);
        name=prefs.getString("name","");
        surname=prefs.getString("surname","");
        check01=prefs.getBoolean("check01",false);
        check02=prefs.getBoolean("check02",false);
        // Server upload defaults to on, unlike the two check flags.
        loadToServer=prefs.getBoolean("loadToServer",true);
        certName=prefs.getString("received_cert_name","");
        certSurname=prefs.getString("received_cert_surname","");
        certNumber=prefs.getString("received_cert_number","");
        certData=prefs.getString("received_cert_data","");
        certSklonenie=prefs.getString("received_cert_sklonenie","");
        certBall=prefs.getInt("received_cert_ball",0);
        for(int i=0;i<10;i++)
            themeScores[i]=prefs.getInt("themes"+i,0);
        for(int i=0;i<helpShown.length;i++)
            helpShown[i]=prefs.getBoolean("help"+i,true);
        // Ten zeros means no theme has progress, so computeProgress then gives 0.
        progress=prefs.getString("progress","0000000000");
        computeProgress();
    }

    /**
     * Сохраняет данные о прогрессе
     */
    public void save(){
        // Covers save being called before load has set prefs.
        if(prefs==null)prefs = context.getSharedPreferences("cc_python", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed=prefs.edit();
        ed.putString("progress",progress);
        for(int i=0;i<10;i++)
            for(int j=0;j<5;j++){
                ed.putInt("rightAnswer"+i+""+j,answers[i][j].rightAnswers);
                ed.putInt("badAnswer"+i+""+j,answers[i][j].badAnswers);
                ed.putInt("score"+i+""+j,answers[i][j].score);
                ed.putInt("maxScore"+i+""+j,answers[i][j].maxScore);
                ed.putBoolean("timeOff"+i+""+j,answers[i][j].timeOff);
            }
        for(int i =0;i<10;i++)
            ed.putInt("themes"+i,themeScores[i]);
        for(int i =0;i<helpShown.length;i++)
            ed.putBoolean("help"+i,helpShown[i]);
        ed.putInt("oldRang",oldRating);
        ed.putInt("soundVolume",soundVolume);
        ed.putString("name",name);
        ed.putString("surname",surname);
        ed.putBoolean("check01",check01);
        ed.putBoolean("check02",check02);
        ed.putBoolean("loadToServer",loadToServer);
        ed.putString("received_cert_data",certData);
        ed.putString("received_cert_name",certName);
        ed.putString("received_cert_surname",certSurname);
        ed.putString("received_cert_number",certNumber);
        ed.putString("received_cert_sklonenie",certSklonenie);
        ed.putInt("received_cert_ball",certBall);
        // apply writes asynchronously and reports no failure to the caller.
        ed.apply();
    }

    /**
     * Needs a live Context: it reads the theme and rank names from resources and loads saved
     * progress immediately.
     */
    public GameState(Context context){
        this.context= context;
        themeNames=context.getResources().getStringArray(R.array.themes);
        rangNames=context.getResources().getStringArray(R.array.rang);
        load();
    }

    /**
     * Расчитывает и ставит полученное значение в поле прогресса
     */
    public int computeProgress(){
        // Reset first so that repeated calls don't accumulate.
        progressSum = 0;
        for(int i = 0; i< progress.length(); i++){
            // charAt yields a char that widens to its code, and subtracting '0' turns a digit into
            // its value, so 1203000000 sums to 6.
            progressSum+=Integer.valueOf(progress.charAt(i))-'0';
        }
        return progressSum;
    }
    /**
     * Возвращает данные о сертификате в виде Хэш-карты с полями имя, фамилия, серия, склонение, дата
     * Возвращает null, когда сертификат не получен
     */
    public HashMap<String,String> getCertificateData(){
        // The map is built only when at least one certificate string has a nonzero length;
        // otherwise null is returned. certBall is not part of the map.
        HashMap<String,String> ans = null;
        //данные о сертификате успешно распарсились
        if(certData.length()+certName.length()+certNumber.length()+certSurname.length()+certSklonenie.length()>0){
            ans = new HashMap<>();
            ans.put("number",certNumber);
            ans.put("name",certName);
            ans.put("surname",certSurname);
            ans.put("data",certData);
            ans.put("sklonenie",certSklonenie);
        }
        return ans;
    }


}
