import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (run by exec-maven-plugin): explodes each .aar of a folder into a folder of its own name
 * (aapt reads its res/ there) and unpacks its classes.jar and libs/*.jar into a classes folder.
 * Arguments: pairs of (aar folder, classes folder); a missing aar folder is skipped.
 */
public class AarUnpack {

    public static void main(String[] args) throws IOException {
        for (int i = 0; i + 1 < args.length; i += 2) {
            File[] aars = new File(args[i]).listFiles((dir, name) -> name.endsWith(".aar"));
            // listFiles gives null when the folder is missing or is not a directory.
            if (aars == null) {
                continue;
            }
            for (File aar : aars) {
                File dir = new File(aar.getParentFile(), aar.getName().replace(".aar", ""));
                unzip(aar, dir);
                // Listed only after the unzip above, since libs/ exists only inside the exploded
                // aar.
                File[] jars = new File(dir, "libs").listFiles((d, name) -> name.endsWith(".jar"));
                // Every jar of every aar unpacks into the same classes folder, so a later entry
                // with the same path overwrites an earlier one.
                unzip(new File(dir, "classes.jar"), new File(args[i + 1]));
                if (jars != null) {
                    for (File jar : jars) {
                        unzip(jar, new File(args[i + 1]));
                    }
                }
            }
        }
    }

    private static void unzip(File zip, File into) throws IOException {
        if (!zip.isFile()) {
            return;
        }
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(into, entry.getName());
                // Folders come from mkdirs below, and no META-INF/ entry is ever written.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    in.transferTo(os);
                }
            }
        }
    }
}
