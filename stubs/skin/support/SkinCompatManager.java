// Stand-in for skin-support (skin.support): only the members the app calls.
// A skin is a plain text file of `colour_resource_name=#AARRGGBB` lines; the loaded skin's colours are kept by entry name.
package skin.support;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.utils.SkinPreference;

public class SkinCompatManager {
    private static SkinCompatManager sInstance;

    private final Context context;
    private final List<SkinLoaderStrategy> strategies = new ArrayList<>();
    private Map<String, Integer> colors = new HashMap<>();

    /** Reads a skin by name; gives its colours by resource entry name, or null when it can't be read. */
    public interface SkinLoaderStrategy {
        Map<String, Integer> loadSkin(Context context, String skinName);

        int getType();
    }

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
        SkinPreference.init(this.context);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(application);
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.add(strategy);
        return this;
    }

    /** Loads again the skin saved by the last successful loadSkin, if any. */
    public void loadSkin() {
        String name = SkinPreference.getInstance().getSkinName();
        if (name.length() > 0) {
            loadSkin(name, SkinPreference.getInstance().getSkinStrategy());
        }
    }

    /** Loads the skin through the registered loader of that type; remembers it when it could be read. */
    public boolean loadSkin(String skinName, int strategy) {
        // This runs on the calling thread and refreshes no view. skin-support loads in the
        // background and then re-skins the views it tracks.
        for (SkinLoaderStrategy loader : strategies) {
            if (loader.getType() == strategy) {
                Map<String, Integer> loaded = loader.loadSkin(context, skinName);
                if (loaded == null) {
                    return false;
                }
                colors = loaded;
                SkinPreference.getInstance().setSkin(skinName, strategy);
                return true;
            }
        }
        return false;
    }

    public void restoreDefaultTheme() {
        colors = new HashMap<>();
        SkinPreference.getInstance().setSkin("", -1);
    }

    /** The loaded skin's colour for this resource entry name, or null. */
    public Integer getSkinColor(String entryName) {
        return colors.get(entryName);
    }
}
