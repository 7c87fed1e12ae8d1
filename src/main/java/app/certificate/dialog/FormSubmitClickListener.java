package app.certificate.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * On click, passes both radio states and both inputs' current text to updateSubmitState, along
 * with the view and button it updates.
 */
public class FormSubmitClickListener implements View.OnClickListener {
    public final CertificateDialogs panel;

    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public final EditText firstInput;
    public final EditText secondInput;

    public final TextView resultView;
    public final Button submitButton;

    public FormSubmitClickListener(CertificateDialogs panel, RadioButton firstRadio, RadioButton secondRadio, EditText firstInput, EditText secondInput, TextView resultView, Button submitButton) {
        this.panel = panel;

        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;

        this.firstInput = firstInput;
        this.secondInput = secondInput;

        this.resultView = resultView;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        // Values are read at click time, so the latest input is used.
        panel.updateSubmitState(firstRadio.isChecked(), secondRadio.isChecked(), firstInput.getText().toString(), secondInput.getText().toString(), resultView, submitButton);
    }
}
