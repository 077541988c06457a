package com.galnolio.sea01;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.fort.andJni.JniLib1748400817;

public interface OaidInterface extends IInterface {
    abstract class OaidStub extends Binder implements OaidInterface {
        public static OaidInterface getDefault() {
            return (OaidInterface) JniLib1748400817.cL(92);
        }

        public static OaidInterface asInterface(IBinder binder) {
            return (OaidInterface) JniLib1748400817.cL(binder, 93);
        }

        public static class OaidProxy implements OaidInterface {
            public static OaidInterface defaultImpl;
            public IBinder remote;

            public OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getIdentifier() {
                return (String) JniLib1748400817.cL(this, 90);
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isTrackingLimited() {
                return JniLib1748400817.cZ(this, 91);
            }
        }
    }
}
