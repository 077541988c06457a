package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

public class SourceAdapter implements ExtensionLoader.LoadSource {
    public final ExtensionLoader loader;

    public SourceAdapter(ExtensionLoader loader) {
        this.loader = loader;
    }

    @Override
    public String getSource() {
        return (String) JniLib1748400817.cL(this, 104);
    }

    @Override
    public boolean isVerified() {
        return JniLib1748400817.cZ(this, 105);
    }
}
