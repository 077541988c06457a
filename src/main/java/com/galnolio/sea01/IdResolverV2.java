package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class IdResolverV2 implements ServiceBinder.IdResolver {
    public final FallbackHuaweiOaidProvider provider;
    public IdResolverV2(FallbackHuaweiOaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public String extractId(IBinder service) {
        return (String) JniLib1748400817.cL(this, service, 119);
    }
}
