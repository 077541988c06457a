package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class PinnedHostnameVerifier implements HostnameVerifier {
    public final String hostname;

    public PinnedHostnameVerifier(SocketWrapper socketWrapper, String hostname) {
        this.hostname = hostname;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return JniLib1748400817.cZ(this, hostname, session, 151);
    }
}
