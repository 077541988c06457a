// Stand-in for skin-support's SkinPreference: the loaded skin's name and loader type, kept in SharedPreferences.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static SkinPreference sInstance;
    private final SharedPreferences prefs;

    private SkinPreference(Context context) {
        prefs = context.getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SkinPreference(context.getApplicationContext());
        }
    }

    public static SkinPreference getInstance() {
        return sInstance;
    }

    /** Empty when no skin is loaded. */
    public String getSkinName() {
        return prefs.getString("skin-name", "");
    }

    public int getSkinStrategy() {
        return prefs.getInt("skin-strategy", -1);
    }

    public void setSkin(String name, int strategy) {
        prefs.edit().putString("skin-name", name).putInt("skin-strategy", strategy).apply();
    }
}
