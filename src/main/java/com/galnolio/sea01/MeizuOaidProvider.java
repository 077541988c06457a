package com.galnolio.sea01;

import android.content.Context;

import com.fort.andJni.JniLib1748400817;

public class MeizuOaidProvider implements OaidProvider {
    public final Context context;

    public MeizuOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 94);
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 95);
    }
}
