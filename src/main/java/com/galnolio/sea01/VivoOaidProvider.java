package com.galnolio.sea01;

import android.content.Context;
import android.os.Build;

import com.fort.andJni.JniLib1748400817;

public class VivoOaidProvider implements OaidProvider {
    public final Context context;

    public VivoOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        String supported = OaidProviderHolder.getProperty("persist.sys.identifierid.supported", "0");
        return supported.equals("1");
    }

    @Override
    public void requestId(OaidCallback oaidCallback) {
        JniLib1748400817.cV(this, oaidCallback, 160);
    }
}
