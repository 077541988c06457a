package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

public class PathSource implements ExtensionLoader.LoadSource {
    public final ExtensionLoader loader;
    public String path = null;

    public PathSource(ExtensionLoader loader) {
        this.loader = loader;
    }

    @Override
    public String getSource() {
        return this.path;
    }

    @Override
    public boolean isVerified() {
        return JniLib1748400817.cZ(this, 106);
    }
}
