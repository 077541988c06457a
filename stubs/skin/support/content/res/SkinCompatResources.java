// Stand-in for skin-support's SkinCompatResources: colours from the loaded skin, else from the app.
package skin.support.content.res;

import android.content.Context;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            Integer color = manager.getSkinColor(context.getResources().getResourceEntryName(resId));
            if (color != null) {
                return color;
            }
        }
        return context.getResources().getColor(resId);
    }
}
