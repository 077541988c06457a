package com.galnolio.sea01;

import android.os.CountDownTimer;

import com.misarel.everisk.core.RiskDialogActivity;
import com.fort.andJni.JniLib1748400817;

public class TimeoutTimer extends CountDownTimer {
    public final RiskDialogActivity callback;
    public int lastTick = -1;

    public TimeoutTimer(RiskDialogActivity callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        JniLib1748400817.cV(this, 96);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JniLib1748400817.cV(this, millisUntilFinished, 97);
    }
}
