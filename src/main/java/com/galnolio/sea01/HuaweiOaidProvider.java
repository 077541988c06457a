package com.galnolio.sea01;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HuaweiOaidProvider implements OaidProvider {

    public final Context context;
    public String signatureHash;

    public HuaweiOaidProvider(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 122);
    }

    @Override
    public void requestId(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 121);
    }

    public String getSignatureId(IBinder binder) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        String packageName = context.getPackageName();
        String hash = signatureHash;
        if (hash == null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] certBytes = signature.toByteArray();

            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] sha1Bytes = digest.digest(certBytes);

            StringBuilder sb = new StringBuilder();
            for (byte b : sha1Bytes) {
                String hex = Integer.toHexString(b & 0xFF | 0x100).substring(1, 3);
                sb.append(hex);
            }
            hash = signatureHash = sb.toString();
        }
        return queryId(binder, packageName, hash);
    }

    public String queryId(IBinder binder, String packageName, String signature) {
        return (String) JniLib1748400817.cL(this, binder, packageName, signature, 120);
    }

}
