/*
 * Opens the certificate form as a dialog when the view is clicked. It plays the click sound and
 * fills the form from the shared game progress: name, surname, two gender radios and the upload
 * flag. It then attaches the four change listeners from the certificate dialog package to the
 * radios and text fields, and wires the submit and cancel buttons to their listeners. Every
 * listener gets the same CertificateDialogs and views, so all of them act on one form.
 */
package app.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.certificate.dialog.CancelDismissListener;
import app.certificate.dialog.CertSubmitListener;
import app.certificate.dialog.CertificateDialogs;
import app.certificate.dialog.FormFieldWatcher;
import app.certificate.dialog.FormSubmitClickListener;
import app.certificate.dialog.FormSubmitTouchListener;
import app.certificate.dialog.NameFormWatcher;
import app.state.GameState;

import ru.zenvitra.cc_python.MainPage;
import ru.zenvitra.cc_python.R;

public class MakeCertClickListener implements View.OnClickListener {
    public final MainPage page;

    public MakeCertClickListener(MainPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        MainPage.soundManager.playClick();

        CertificateDialogs dialogs = page.pageViews;
        GameState state = MainPage.gameProgress;
        String name = state.name;
        String surname = state.surname;
        boolean gender01 = state.check01;
        boolean gender02 = state.check02;
        boolean upload = state.loadToServer;

        AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
        // With cancelable off, the back key and touches outside do not close the dialog, so
        // closing it is left to the button listeners.
        builder.setCancelable(false);

        LayoutInflater inflater = dialogs.activity.getLayoutInflater();
        ViewGroup root = dialogs.activity.findViewById(R.id.window_make_cert);
        View layout = inflater.inflate(R.layout.window_make_cert, root);
        builder.setView(layout);

        EditText surnameField = layout.findViewById(R.id.editTextSurname);
        EditText nameField = layout.findViewById(R.id.editTextName);
        RadioButton radio01 = layout.findViewById(R.id.radio01);
        RadioButton radio02 = layout.findViewById(R.id.radio02);
        TextView preview = layout.findViewById(R.id.viewSert);
        CheckBox checkbox = layout.findViewById(R.id.loadToServer);
        Button submitBtn = layout.findViewById(R.id.btnMAKE_SERT);
        Button cancelBtn = layout.findViewById(R.id.btnCANCEL);

        // The values are set before any watcher is attached, so these setText calls trigger no
        // watcher; updateSubmitState below handles the initial state instead.
        nameField.setText(name);
        surnameField.setText(surname);
        radio01.setChecked(gender01);
        radio02.setChecked(gender02);
        checkbox.setChecked(upload);
        // The checkbox is hidden but keeps the stored upload flag, and it is still handed to
        // CertSubmitListener, so the saved choice passes through without the user changing it.
        checkbox.setVisibility(View.GONE);

        // Each listener receives both radios, both fields, the preview and the submit button,
        // which are the same views passed to updateSubmitState.
        FormSubmitClickListener radio01Listener = new FormSubmitClickListener(dialogs, radio01, radio02, surnameField, nameField, preview, submitBtn);
        radio01.setOnClickListener(radio01Listener);

        FormSubmitTouchListener radio02Listener = new FormSubmitTouchListener(dialogs, radio01, radio02, surnameField, nameField, preview, submitBtn);
        radio02.setOnClickListener(radio02Listener);

        FormFieldWatcher surnameWatcher = new FormFieldWatcher(dialogs, radio01, radio02, surnameField, nameField, preview, submitBtn);
        surnameField.addTextChangedListener(surnameWatcher);

        NameFormWatcher nameWatcher = new NameFormWatcher(dialogs, radio01, radio02, surnameField, nameField, preview, submitBtn);
        nameField.addTextChangedListener(nameWatcher);

        // Computes the preview and submit state once from the stored values, because the watchers
        // only react to edits made after this point.
        dialogs.updateSubmitState(gender01, gender02, surname, name, preview, submitBtn);

        AlertDialog dialog = builder.create();

        // CertSubmitListener takes the dialog instance, so create() must run before this listener
        // is built; the cancel listener needs it in the same way.
        CertSubmitListener submitAction = new CertSubmitListener(
                dialogs,
                nameField, surnameField, radio01, radio02, checkbox,
                dialog);
        submitBtn.setOnClickListener(submitAction);

        CancelDismissListener cancelAction = new CancelDismissListener(dialogs, dialog);
        cancelBtn.setOnClickListener(cancelAction);

        dialog.show();
    }
}
