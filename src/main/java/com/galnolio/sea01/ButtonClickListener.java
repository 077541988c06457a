/*
 * Dialog button listener tied to a RiskDialogActivity; each click goes, with the listener, dialog
 * and button id, to JniLib1748400817 under index 79.
 */
package com.galnolio.sea01;

import android.content.DialogInterface;

import com.misarel.everisk.core.RiskDialogActivity;
import com.fort.andJni.JniLib1748400817;

public class ButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * Public so that RestartTask can read the activity through the listener.
     */
    public final RiskDialogActivity activity;

    public ButtonClickListener(RiskDialogActivity riskDialogActivity) {
        this.activity = riskDialogActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        JniLib1748400817.cV(this, arg0, arg1, 79);
    }
}
