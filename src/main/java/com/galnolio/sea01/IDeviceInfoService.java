/*
 * Binder-facing interface that declares nothing beyond IInterface. Its abstract Stub nests a Proxy
 * that wraps a remote IBinder and returns it from asBinder. Proxy.getInfo, getDefaultImpl and
 * asInterface forward to JniLib1748400817 under indices 83 to 85.
 */
package com.galnolio.sea01;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.fort.andJni.JniLib1748400817;

public interface IDeviceInfoService extends IInterface {

    abstract class Stub extends Binder implements IDeviceInfoService {
        public static class Proxy implements IDeviceInfoService {
            /**
             * The wrapped binder, handed back unchanged by asBinder.
             */
            public IBinder remote;
            // 默认实现
            public static IDeviceInfoService sDefaultImpl;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * IDeviceInfoService does not declare this method, so callers need the Proxy type to
             * reach it; the reply is cast to String.
             */
            public String getInfo() {
                return (String) JniLib1748400817.cL(this, 83);
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static IDeviceInfoService getDefaultImpl() {
            return (IDeviceInfoService) JniLib1748400817.cL(84);
        }

        /**
         * The returned object is cast to IDeviceInfoService, so an object of another type raises
         * ClassCastException here.
         */
        public static IDeviceInfoService asInterface(IBinder iBinder) {
            return (IDeviceInfoService) JniLib1748400817.cL(iBinder, 85);
        }
    }
}
