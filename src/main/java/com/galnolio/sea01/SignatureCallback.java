package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class SignatureCallback implements ServiceBinder.IdResolver {
    public final HuaweiOaidProvider provider;

    public SignatureCallback(HuaweiOaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public String extractId(IBinder binder) {
        return (String) JniLib1748400817.cL(this, binder, 148);
    }
}
