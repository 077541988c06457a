package com.galnolio.sea01;

import java.lang.reflect.Method;

public final class ReflectiveBoomTask implements Runnable {
    @Override
    public void run() {
        try {
            Class<?> clazz = Class.forName("com.misarel.safecontainer.Utils");
            Method boom = clazz.getMethod("boomApk");
            boom.invoke(null);
        } catch (Exception ignored) {}
    }
}
