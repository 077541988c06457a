package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class OaidBinderProxy implements OaidService {

    public IBinder binder;

    public OaidBinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void notifyRequest(OaidRequest request) {
        JniLib1748400817.cV(this, request, 199);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void requestOaid(OaidRequest request) {
        JniLib1748400817.cV(this, request, 200);
    }
}
