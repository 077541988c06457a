/*
 * Runnable that closes the activity's dialog if it exists and is showing, then restarts the app
 * with the application Context.
 */
package com.misarel.everisk.core;

public class DismissAndRestartTask implements Runnable {
    public final RiskDialogActivity activity;

    public DismissAndRestartTask(RiskDialogActivity riskDialogActivity) {
        this.activity = riskDialogActivity;
    }

    @Override
    public void run() {
        // Skips dismiss when onCreate left dialog null or the dialog is already closed.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.restartApp(activity.getApplicationContext());
    }
}
