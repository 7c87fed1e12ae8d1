package app.certificate.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Re-checks the form after edits to any input it is attached to, with the same call the click
 * listeners make.
 */
public class FormFieldWatcher implements TextWatcher {
    public final CertificateDialogs panel;

    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public final EditText firstInput;
    public final EditText secondInput;

    public final TextView resultView;
    public final Button submitButton;

    public FormFieldWatcher(CertificateDialogs panel, RadioButton firstRadio, RadioButton secondRadio, EditText firstInput, EditText secondInput, TextView resultView, Button submitButton) {
        this.panel = panel;

        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;

        this.firstInput = firstInput;
        this.secondInput = secondInput;

        this.resultView = resultView;
        this.submitButton = submitButton;
    }

    /**
     * Only afterTextChanged acts; this and onTextChanged stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every keystroke and on programmatic setText; both inputs are re-read regardless
        // of which one changed.
        panel.updateSubmitState(firstRadio.isChecked(), secondRadio.isChecked(), firstInput.getText().toString(), secondInput.getText().toString(), resultView, submitButton);
    }
}
