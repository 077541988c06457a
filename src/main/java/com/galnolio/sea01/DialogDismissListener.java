/*
 * Dismiss listener for the risk dialog that forwards itself and the dismissed dialog to
 * JniLib1748400817 under index 86.
 */
package com.galnolio.sea01;

import android.content.DialogInterface;

import com.misarel.everisk.core.RiskDialogActivity;
import com.fort.andJni.JniLib1748400817;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final RiskDialogActivity activity;

    /**
     * createDialog attaches this after the dialog has been shown.
     */
    public DialogDismissListener(RiskDialogActivity dialogActivity) {
        this.activity = dialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JniLib1748400817.cV(this, dialog, 86);
    }
}
