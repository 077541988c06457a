package com.galnolio.sea01;

import android.content.res.AssetManager;

import com.fort.andJni.JniLib1748400817;

import java.io.InputStream;
import java.util.List;

public class AssetExtension implements ExtensionSource {
    public final AssetManager assets;
    public final String libDir;
    public final String fileName;
    public final List<String> entryNames;
    public String errorMessage;

    public AssetExtension(AssetManager assets, String fileName, String libDir, List<String> entryNames) {
        this.assets = assets;
        this.libDir = libDir;
        this.fileName = fileName;
        this.entryNames = entryNames;
    }

    @Override
    public String getSourceName() {
        return (String) JniLib1748400817.cL(this, 168);
    }

    @Override
    public boolean checkAssets() {
        // holds a stream only while its close() has not yet succeeded
        InputStream assetStream = null;
        try {
            assetStream = assets.open(fileName);
            assetStream.close();
            assetStream = null;
            for (String entry : entryNames) {
                String path = entry;
                if (path.endsWith(".so")) {
                    path = libDir + "/" + path;
                }
                assetStream = assets.open(path);
                assetStream.close();
                assetStream = null;
            }
            return true;
        } catch (Exception e) {
            this.errorMessage = "assets extension is invalid : " + e.getLocalizedMessage();
            return false;
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (Exception e2) {
                    StringBuilder sb2 = StringUtil.createBuilder("assets extension is invalid : ");
                    sb2.append(e2.getLocalizedMessage());
                    this.errorMessage = sb2.toString();
                }
            }
        }
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public byte[] readFile(String filename) {
        return (byte[]) JniLib1748400817.cL(this, filename, 166);
    }

    public final byte[] readEntry(String entryName) {
        return (byte[]) JniLib1748400817.cL(this, entryName, 167);
    }
}
