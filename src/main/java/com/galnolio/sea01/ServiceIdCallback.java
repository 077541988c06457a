package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class ServiceIdCallback
implements ServiceBinder.IdResolver {
    public ServiceIdCallback(LenovoZukOaidProvider provider) {}

    @Override
    public String extractId(IBinder service) {
        return (String) JniLib1748400817.cL(this, service, 87);
    }
}
