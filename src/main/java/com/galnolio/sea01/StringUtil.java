/*
 * Static helpers that forward to JniLib1748400817: callers append to the StringBuilder that
 * createBuilder returns and then turn it into a String.
 */
package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

public class StringUtil {
    public static StringBuilder createBuilder(String input) {
        return (StringBuilder) JniLib1748400817.cL(input, 66);
    }

    public static void setProperty(String key, String value) {
        JniLib1748400817.cV(key, value, 67);
    }
}
