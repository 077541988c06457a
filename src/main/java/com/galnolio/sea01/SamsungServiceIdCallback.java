package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class SamsungServiceIdCallback implements ServiceBinder.IdResolver {
    public SamsungServiceIdCallback(SamsungOaidProvider provider) {
    }

    @Override
    public String extractId(IBinder binder) {
        // The cast fails with ClassCastException if the native call returns anything but a String
        // or null.
        return (String) JniLib1748400817.cL(this, binder, 152);
    }
}
