package app.pages;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.RunTask;

public class OpenProgramTaskListener implements View.OnClickListener {
    public final MainPage page;
    public final int index;
    public final Context context;

    /**
     * index must be within levelButtons or the click throws. Program, code and progress are
     * read at click time, so later changes are picked up.
     */
    @Override
    public void onClick(View view) {
        MainPage.soundManager.playClick();
        Intent intent = new Intent(context, RunTask.class);
        intent.putExtra("TaskProgram", page.taskProgram);
        intent.putExtra("code", page.levelButtons[index].getCode());
        intent.putExtra("progress", MainPage.gameProgress.progress);
        page.startActivity(intent);
    }

    public OpenProgramTaskListener(MainPage page, Context context, int index) {
        this.page = page;
        this.context = context;
        this.index = index;
    }
}
