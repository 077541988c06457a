package com.galnolio.sea01;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public class ServiceBinder implements ServiceConnection {
    public final Context appContext;
    public final OaidCallback listener;
    public final IdResolver resolver;

    public ServiceBinder(Context context, OaidCallback listener, IdResolver resolver) {
        this.appContext = context instanceof Application ? context : context.getApplicationContext();
        this.listener = listener;
        this.resolver = resolver;
    }

    public static void bindService(Context context, Intent intent, OaidCallback listener, IdResolver resolver) {
        JniLib1748400817.cV(context, intent, listener, resolver, 103);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        JniLib1748400817.cV(this, name, service, 101);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        JniLib1748400817.cV(this, name, 102);
    }

    @FunctionalInterface
    public interface IdResolver {
        String extractId(IBinder service);
    }
}
