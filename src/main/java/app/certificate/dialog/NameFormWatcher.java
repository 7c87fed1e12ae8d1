/*
 * Text watcher for the certificate name form. After a change to any field it watches, it rereads
 * both radio buttons and both text fields. It then passes them, with the preview and submit
 * button, to CertificateDialogs.updateSubmitState, which rewrites the preview and sets the
 * button's colour and enabled state. It holds no state of its own beyond these view references.
 */
package app.certificate.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class NameFormWatcher implements TextWatcher {
    public final CertificateDialogs owner;
    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;
    public final EditText surnameField;
    public final EditText nameField;
    public final TextView preview;
    public final Button submitButton;

    public NameFormWatcher(CertificateDialogs owner, RadioButton maleRadio, RadioButton femaleRadio, EditText surnameField, EditText nameField, TextView preview, Button submitButton) {
        this.owner = owner;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.surnameField = surnameField;
        this.nameField = nameField;
        this.preview = preview;
        this.submitButton = submitButton;
    }

    /**
     * The before and during callbacks stay empty; only the settled text matters.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The fields are read afresh instead of using s, so one watcher instance can be attached to
     * both the surname and the name field. A change to the radio buttons alone does not trigger
     * this.
     */
    public void afterTextChanged(Editable s) {
        owner.updateSubmitState(maleRadio.isChecked(), femaleRadio.isChecked(),
                surnameField.getText().toString(), nameField.getText().toString(),
                preview, submitButton);
    }
}
