// Stand-in for JPush (cn.jpush.android), a push service: nothing is pushed; the alias and the stopped flag
// are kept in SharedPreferences so the app's settings read back what it set.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** Nothing to set up in the stand-in. */
    public static void setDebugMode(boolean debug) {
    }

    /** Nothing to set up in the stand-in. */
    public static void init(Context context) {
    }

    /** Keeps the alias; a null or empty alias removes it. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null || alias.isEmpty()) {
            prefs(context).edit().remove("alias").apply();
        } else {
            prefs(context).edit().putString("alias", alias).apply();
        }
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }
}
