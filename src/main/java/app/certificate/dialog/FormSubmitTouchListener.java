/*
 * Re-runs the form check on click. It reads both radio buttons and both name fields and passes
 * them, with the preview label and submit button, to CertificateDialogs.updateSubmitState. It
 * implements OnClickListener, so it fires on completed clicks rather than on raw touch events.
 */
package app.certificate.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FormSubmitTouchListener implements View.OnClickListener{
    public final CertificateDialogs panel;

    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;

    public final EditText surnameField;
    public final EditText nameField;

    public final TextView preview;
    public final Button submitButton;

    public FormSubmitTouchListener(CertificateDialogs panel, RadioButton maleRadio, RadioButton femaleRadio, EditText surnameField, EditText nameField, TextView preview, Button submitButton) {
        this.panel = panel;

        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;

        this.surnameField = surnameField;
        this.nameField = nameField;

        this.preview = preview;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View view) {
        // The arguments and their order match FormFieldWatcher and FormSubmitClickListener, so
        // every trigger leads to the same form state.
        panel.updateSubmitState(maleRadio.isChecked(), femaleRadio.isChecked(), surnameField.getText().toString(), nameField.getText().toString(), preview, submitButton);
    }
}
