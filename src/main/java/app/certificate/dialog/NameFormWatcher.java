package app.certificate.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Recomputes the save button state and the preview text from the whole form after each edit.
 */
public class NameFormWatcher implements TextWatcher {
    public final CertificateDialogs owner;
    public final RadioButton r_Male;
    public final RadioButton r_Female;
    public final EditText fComplete;
    public final EditText fCompleteName;
    public final TextView tvRes;
    public final Button btnSAVE_CERT;

    public NameFormWatcher(CertificateDialogs owner, RadioButton r_Male, RadioButton r_Female, EditText fComplete, EditText fCompleteName, TextView tvRes, Button btnSAVE_CERT) {
        this.owner = owner;
        this.r_Male = r_Male;
        this.r_Female = r_Female;
        this.fComplete = fComplete;
        this.fCompleteName = fCompleteName;
        this.tvRes = tvRes;
        this.btnSAVE_CERT = btnSAVE_CERT;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reads both radio buttons and both fields fresh on every call, so the result does not depend
     * on which field changed. Only this callback does anything.
     */
    public void afterTextChanged(Editable s) {
        owner.updateSubmitState(r_Male.isChecked(), r_Female.isChecked(),
                fComplete.getText().toString(), fCompleteName.getText().toString(),
                tvRes, btnSAVE_CERT);
    }
}
