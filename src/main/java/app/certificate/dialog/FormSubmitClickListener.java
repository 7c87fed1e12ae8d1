/*
 * Click handler that re-runs the form check. On each click it reads both radio states and both
 * text fields and passes them, with the preview label and submit button, to
 * CertificateDialogs.updateSubmitState. This keeps the button and preview in step on clicks the
 * same way FormFieldWatcher does on text edits.
 */
package app.certificate.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FormSubmitClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;

    public final EditText surnameField;
    public final EditText nameField;

    public final TextView preview;
    public final Button submitButton;

    public FormSubmitClickListener(CertificateDialogs panel, RadioButton maleRadio, RadioButton femaleRadio, EditText surnameField, EditText nameField, TextView preview, Button submitButton) {
        this.panel = panel;

        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;

        this.surnameField = surnameField;
        this.nameField = nameField;

        this.preview = preview;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        // No click sound is played here, unlike the dialog button listeners in this package.
        panel.updateSubmitState(maleRadio.isChecked(), femaleRadio.isChecked(), surnameField.getText().toString(), nameField.getText().toString(), preview, submitButton);
    }
}
