// Stand-in for cc.fussen.cache (not served by Maven Central): only the members the app calls.
package cc.fussen.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Objects kept as Gson JSON in the app's SharedPreferences, so they survive a restart. */
public class Cache {

    private static final Gson GSON = new Gson();
    private final SharedPreferences sp;

    private Cache(Context context) {
        sp = context.getSharedPreferences("fussen_cache", Context.MODE_PRIVATE);
    }

    public static Cache with(Context context) {
        return new Cache(context);
    }

    public void saveCache(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            sp.edit().putString(key, GSON.toJson(value)).commit();
        }
    }

    /** The object saved under the key, or null when there is none. */
    public <T> T getCache(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
