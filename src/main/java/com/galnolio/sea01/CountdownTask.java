/*
 * Runnable that RiskDialogActivity posts one second after its dialog shows. It replaces any
 * running countdown timer with a fresh 10-second TimeoutTimer and first writes the starting count
 * into countdownText.
 */
package com.galnolio.sea01;

import com.misarel.everisk.core.RiskDialogActivity;

import java.util.Locale;

public class CountdownTask implements Runnable {
    public final RiskDialogActivity activity;

    public CountdownTask(RiskDialogActivity dialogActivity) {
        this.activity = dialogActivity;
    }

    @Override
    public void run() {
        int countdownSeconds = 10;
        // Cancelling first stops an older timer from also updating the same text if this task runs
        // twice.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }

        if (activity.countdownText != null) {
            activity.countdownText.setText(
                    String.format(
                            Locale.getDefault(),
                            "将在 %d 秒后自动退出",
                            countdownSeconds
                    )
            );
        }

        // The total is 10 × 1000 = 10000 ms, with 100 ms given as the second argument.
        activity.countDownTimer = new TimeoutTimer(
                activity,
                countdownSeconds * 1000L,
                100L
        );
        activity.countDownTimer.start();
    }
}
