package app.certificate.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Despite its name this is a click listener identical to FormSubmitClickListener; keep the two in
 * step when changing either.
 */
public class FormSubmitTouchListener implements View.OnClickListener{
    public final CertificateDialogs panel;

    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public final EditText firstInput;
    public final EditText secondInput;

    public final TextView resultView;
    public final Button submitButton;

    public FormSubmitTouchListener(CertificateDialogs panel, RadioButton firstRadio, RadioButton secondRadio, EditText firstInput, EditText secondInput, TextView resultView, Button submitButton) {
        this.panel = panel;

        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;

        this.firstInput = firstInput;
        this.secondInput = secondInput;

        this.resultView = resultView;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View view) {
        // Text is read fresh on each click; an empty field passes an empty string.
        panel.updateSubmitState(firstRadio.isChecked(), secondRadio.isChecked(), firstInput.getText().toString(), secondInput.getText().toString(), resultView, submitButton);
    }
}
