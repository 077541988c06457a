package com.galnolio.sea01;

import android.content.Context;

import com.fort.andJni.JniLib1748400817;

public class LenovoOaidProvider implements OaidProvider {

    public final Context context;
    public Class<?> providerClass;
    public Object providerInstance;

    public LenovoOaidProvider(Context context) {
        this.context = context;
        try {
            this.providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            this.providerInstance = providerClass.newInstance();
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 165);
    }

    @Override
    public void requestId(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 164);
    }
}
