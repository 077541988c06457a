// Stand-in for Banner 1.4 (com.youth.banner, not served by Maven Central): only the members the app calls.
package com.youth.banner;

public class BannerConfig {
    // banner styles
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    // indicator gravity
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
