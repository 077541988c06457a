/*
 * Implements OaidProvider by keeping a Context and delegating both the ID request and the support
 * check to JniLib1748400817 with fixed integer arguments.
 */
package com.galnolio.sea01;

import android.content.Context;

import com.fort.andJni.JniLib1748400817;

public class FreemeOaidProvider implements OaidProvider {

    public final Context context;

    public FreemeOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(final OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 249);
    }

    @Override
    public boolean isSupported(){
        return JniLib1748400817.cZ(this, 250);
    }
}
