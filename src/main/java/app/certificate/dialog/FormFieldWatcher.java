/*
 * Text watcher for the certificate name form. After each edit, it reads the current state of both
 * radio buttons and both text fields. It passes these, together with the preview label and submit
 * button, to CertificateDialogs.updateSubmitState, which decides what they show. The views are
 * fixed at construction, so one instance can be attached to both text fields.
 */
package app.certificate.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FormFieldWatcher implements TextWatcher {
    public final CertificateDialogs panel;

    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;

    public final EditText surnameField;
    public final EditText nameField;

    public final TextView preview;
    public final Button submitButton;

    public FormFieldWatcher(CertificateDialogs panel, RadioButton maleRadio, RadioButton femaleRadio, EditText surnameField, EditText nameField, TextView preview, Button submitButton) {
        this.panel = panel;

        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;

        this.surnameField = surnameField;
        this.nameField = nameField;

        this.preview = preview;
        this.submitButton = submitButton;
    }

    /**
     * Only the final text matters, so the before and during hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Values are re-read from the views rather than taken from the Editable, so both names are
        // current whichever field changed.
        panel.updateSubmitState(maleRadio.isChecked(), femaleRadio.isChecked(), surnameField.getText().toString(), nameField.getText().toString(), preview, submitButton);
    }
}
