/*
 * Shows a modal help dialog with one caption and a picture. It cannot be closed by back presses or
 * outside touches. Its OK button, the only way out, appears five seconds after the call.
 */
package app.certificate.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

public class HelpDialogs {

    /**
     * activity supplies the inflater and the parent lookup, while context is what builds the
     * dialog.
     */
    public void showHelp(AppCompatActivity activity, Context context, String caption1, String caption2, Drawable drawable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.window_help, activity.findViewById(R.id.window_help));
        alertDialog.setView(dialogView);
        TextView tvHelpText01 = dialogView.findViewById(R.id.text01);
        tvHelpText01.setText(caption1);
        TextView tvHelpText02 = dialogView.findViewById(R.id.text02);
        tvHelpText02.setText(caption2);
        // caption2 is stored in the second text view but hidden, so only caption1 is shown.
        tvHelpText02.setVisibility(View.GONE);
        ImageView image = dialogView.findViewById(R.id.imageView);
        image.setImageDrawable(drawable);

        // The OK button only appears after a delay
        final Button btnOK = dialogView.findViewById(R.id.btnOK);
        btnOK.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's looper, so showHelp must be called from a
        // thread that has one, normally the UI thread. The delay starts before dialog.show.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btnOK.setVisibility(View.VISIBLE);
            }
        }, 5000);
        final AlertDialog dialog = alertDialog.create();
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                MainPage.soundManager.playClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
