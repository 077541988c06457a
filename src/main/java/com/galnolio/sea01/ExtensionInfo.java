package com.galnolio.sea01;

public interface ExtensionInfo {
}
