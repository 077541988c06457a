package com.galnolio.sea01;

import android.os.Build;

import com.fort.andJni.JniLib1748400817;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ExtensionManager {

    public static ExtensionManager instance;
    public final ExtensionFactory installer;
    public final String cpuAbi;
    public final File extensionDir;
    public final List<String> extensionFiles;

    public ExtensionManager() {
        File filesDir = SdkCore.instance.context.getFilesDir();
        String parent = filesDir.getParent();
        StringBuilder sb = StringUtil.createBuilder(".RiskStub");
        sb.append(SdkCore.getStubSuffix());
        String dirName = sb.toString();
        String dirPath = parent + "/" + dirName;
        this.extensionDir = new File(dirPath);

        if (!this.extensionDir.isDirectory()) {
            if (!this.extensionDir.mkdirs()) {
                StringBuilder sb2 = StringUtil.createBuilder("extension dir create failed ");
                sb2.append(this.extensionDir.getAbsolutePath());
                String errorMsg = sb2.toString();
            }
        }

        String dexFile = StringUtil.createBuilder("RiskStub").append(SdkCore.getStubSuffix()).append(".dex").toString();
        String soFile = StringUtil.createBuilder("libRiskStub").append(SdkCore.getStubSuffix()).append(".so").toString();
        this.extensionFiles = Arrays.asList(dexFile, soFile);
        this.cpuAbi = Build.CPU_ABI;
        this.installer = new ExtensionFactory();
    }

    public static synchronized boolean isAvailable() {
        return JniLib1748400817.cZ(158);
    }

    public final boolean isInstalled() {
        return JniLib1748400817.cZ(this, 157);
    }

    public final ExtensionInfo getFallbackExtension() {
        return (ExtensionInfo) JniLib1748400817.cL(this, 156);
    }

    public final ExtensionInfo getExtension() {
        return (ExtensionInfo) JniLib1748400817.cL(this, 155);
    }
}
