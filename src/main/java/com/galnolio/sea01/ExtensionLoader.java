package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

import java.util.List;

import org.json.JSONObject;

public class ExtensionLoader implements ExtensionInfo {
    public ExtensionSource host;
    public final SoFile soFile;
    public final DexFile dexState;
    public final SoFile dexFile;
    public final String rootDir;
    public final String hostPackage;
    public final String nativeDir;
    public int loadState;
    public boolean compatible;
    public String lastError;

    public final boolean checkSource(LoadSource source, String user, int errCode) {
        return JniLib1748400817.cZ(this, source, user, errCode, 127);
    }

    public final boolean checkName(String action, int errCode) {
        return JniLib1748400817.cZ(this, action, errCode, 128);
    }

    public ExtensionLoader(ExtensionSource host, String nativeDir, String rootDir, String apkName, List<String> loadableInfo, boolean compatible, String hostPackage) {
        int dexIndex;
        this.host = host;
        this.rootDir = rootDir;
        this.hostPackage = hostPackage;
        this.nativeDir = nativeDir;

        if (loadableInfo.size() != 2) {
            throw new RuntimeException("invalid number of loadable files");
        }

        dexIndex = !loadableInfo.get(0).endsWith(".dex") ? 1 : 0;
        int soIndex = 1 - dexIndex;
        this.dexFile = new SoFile(loadableInfo.get(dexIndex), loadableInfo.get(dexIndex));
        this.soFile = new SoFile(loadableInfo.get(soIndex), loadableInfo.get(soIndex));
        this.dexState = new DexFile(apkName);
        this.loadState = 0;

        this.compatible = compatible;
        this.lastError = null;
    }

    public void load() {
        JniLib1748400817.cV(this, 126);
    }

    public boolean isLoaded() {
        return JniLib1748400817.cZ(this, 129);
    }

    public boolean isSameAs(ExtensionInfo other) {
        return JniLib1748400817.cZ(this, other, 130);
    }

    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 131);
    }

    public boolean isEnabled() {
        return JniLib1748400817.cZ(this, 132);
    }

    public boolean isUsable() {
        return JniLib1748400817.cZ(this, 133);
    }

    public boolean isValid() {
        return JniLib1748400817.cZ(this, 134);
    }

    // Returns 10010 when both versions are known and differ, 10013 otherwise
    public int compareVersion(ExtensionInfo other) {
        if (!this.checkName("compare", 2)) {
            return 10013;
        }
        if (!(other instanceof ExtensionLoader)) {
            return 10013;
        }
        int myDexVersion = this.dexFile.getVersion();
        int mySoVersion = this.soFile.getVersion();
        int otherDexVersion = ((ExtensionLoader)other).dexFile.getVersion();
        int otherSoVersion = ((ExtensionLoader)other).soFile.getVersion();

        if (myDexVersion == -1 || mySoVersion == -1 || otherDexVersion == -1 || otherSoVersion == -1) return 10013;

        if (myDexVersion != otherDexVersion || mySoVersion != otherSoVersion) return 10010;

        return 10013;
    }

    public static abstract class Loadable {
        public boolean loaded = false;
        public boolean failed = false;

        public abstract boolean checkReady();

        public boolean isExtracted() {
            return JniLib1748400817.cZ(this, 107);
        }
    }

    public class SoFile extends Loadable {
        public final String dir;
        public String tag;
        public String libName;
        public final String optDir;

        public SoFile(String soLibName, String fileName) {
            super();
            if (!fileName.endsWith(".so") && !fileName.endsWith(".dex")) {
                throw new RuntimeException("loadable name invalid : " + fileName);
            }
            this.dir = rootDir + "/" + fileName;
            this.optDir = rootDir + "/.opt";
            this.libName = soLibName;
        }

        @Override
        public boolean checkReady() {
            return JniLib1748400817.cZ(this, 109);
        }

        public boolean isSameFile(SoFile other) {
            return JniLib1748400817.cZ(this, other, 110);
        }

        public final boolean isFileValid() {
            return JniLib1748400817.cZ(this, 111);
        }

        public int getVersion() {
            return JniLib1748400817.cI(this, 112);
        }
    }

    public class DexFile extends Loadable {
        public String tag;
        public String optDir;
        public JSONObject meta;
        public final String dir;

        public DexFile(String apkName) {
            super();
            this.dir = apkName;
            this.optDir = null;
            this.meta = null;
        }

        @Override
        public boolean checkReady() {
            return JniLib1748400817.cZ(this, 108);
        }
    }

    public interface LoadSource {
        String getSource();

        boolean isVerified();
    }
}
