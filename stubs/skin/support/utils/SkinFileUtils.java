// Stand-in for skin-support's SkinFileUtils: the folder skins are kept in.
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {

    /** The app's cache folder "skins", created when missing. */
    public static String getSkinDir(Context context) {
        // Always the internal cache here, while skin-support takes the external cache folder when
        // storage is mounted.
        File dir = new File(context.getCacheDir(), "skins");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
