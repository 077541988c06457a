package com.galnolio.sea01;

public interface ExtensionSource {
    String getErrorMessage();

    byte[] readFile(String filename);

    boolean checkAssets();

    String getSourceName();
}
