// Stand-in for skin-support's SkinSDCardLoader: reads a skin file (`colour_resource_name=#AARRGGBB` lines) from a path.
package skin.support.load;

import android.content.Context;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public Map<String, Integer> loadSkin(Context context, String skinName) {
        Map<String, Integer> colors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(getSkinPath(context, skinName)), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    colors.put(line.substring(0, eq).trim(), Color.parseColor(line.substring(eq + 1).trim()));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return colors;
    }
}
