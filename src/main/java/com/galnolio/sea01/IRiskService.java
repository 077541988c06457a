/*
 * Interface that layers on IRemoteService, with a Stub built on IRemoteService.Stub. The nested
 * Proxy wraps a remote IBinder, returns it from asBinder, and sends query's package name, custom
 * parameters and signature to JniLib1748400817 under index 74. asInterface (77) and getDefaultImpl
 * (78) also forward there.
 */
package com.galnolio.sea01;

import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

public interface IRiskService extends IRemoteService {

    public static abstract class Stub extends IRemoteService.Stub {
        public static class Proxy implements IRiskService {
            // 指向真正的服务端的Binder
            public IBinder remote;
            // 默认实现
            public static IRemoteService sDefaultImpl;

            /**
             * Keeps the binder as given; asBinder later returns this same reference.
             */
            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String query(String packageName, String customParams, String sign) {
                return (String) JniLib1748400817.cL(this, packageName, customParams, sign, 74);
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
        /**
         * The result is cast to IRiskService, so a returned IRemoteService of another kind throws
         * ClassCastException.
         */
        public static IRiskService asInterface(IBinder iBinder) {
            return (IRiskService) JniLib1748400817.cL(iBinder, 77);
        }
        /**
         * Typed as IRemoteService, the same type as Proxy.sDefaultImpl, and not as IRiskService.
         */
        public static IRemoteService getDefaultImpl() {
            return (IRemoteService) JniLib1748400817.cL(78);
        }
    }

}
