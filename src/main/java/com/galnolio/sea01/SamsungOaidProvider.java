package com.galnolio.sea01;

import android.content.Context;

import com.fort.andJni.JniLib1748400817;

public class SamsungOaidProvider implements OaidProvider {
    public final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(OaidCallback oaidCallback) {
        JniLib1748400817.cV(this, oaidCallback, 153);
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 154);
    }
}
