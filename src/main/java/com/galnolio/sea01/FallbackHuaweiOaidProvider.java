package com.galnolio.sea01;

import android.content.Context;
import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class FallbackHuaweiOaidProvider extends HuaweiOaidProvider {
    public final Context context2;

    public FallbackHuaweiOaidProvider(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public String queryId(IBinder service, String pkgName, String signature) {
        return (String) JniLib1748400817.cL(this, service, pkgName, signature, 123);
    }

    @Override
    public void requestId(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 124);
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 125);
    }
}
