package com.galnolio.sea01;

import android.content.res.AssetManager;

import com.fort.andJni.JniLib1748400817;

import java.util.List;

public class ExtensionFactory {
    public ExtensionInfo loadExtension(String apkName, List<String> loadableInfo, String rootDir, String nativeDir, AssetManager asset, String hostPackage) {
        return (ExtensionInfo) JniLib1748400817.cL(this, apkName, loadableInfo, rootDir, nativeDir, asset, hostPackage, 149);
    }

    public ExtensionInfo loadExtensionFromPath(String optPath, List<String> loadableInfo, String rootDir, String nativeDir, String hostPackage, String dexName) {
        return (ExtensionInfo) JniLib1748400817.cL(this, optPath, loadableInfo, rootDir, nativeDir, hostPackage, dexName, 150);
    }
}
