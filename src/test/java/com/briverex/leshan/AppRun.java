package com.briverex.leshan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.briverex.leshan.guide.WelComeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as a person would see it run here (README, "Start the program"). The stand-in server and
 * the app under Robolectric: WelComeActivity, the agreement, the boot pages, then MainActivity; prints the text each
 * screen shows and writes a picture of the main screen to target/main-screen.png. Asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("API server: " + server.url());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // On first start the agreement is the latest dialog shown.
        View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("== Agreement ==\n" + textOf(agreement));
        agreement.findViewById(R.id.tvDefine).performClick();
        // The progress bar shows only once the boot pages have loaded.
        waitFor(() -> welcome.findViewById(R.id.progressBar).isShown());
        System.out.println("== Welcome (boot pages) ==\n" + textOf(welcome.getWindow().getDecorView()));
        welcome.findViewById(R.id.progressBar).performClick();
        // Robolectric only records the started intent, so MainActivity is built from it by hand.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // A timeout is swallowed so a half-loaded screen is still printed and drawn.
        try {
            waitFor(() -> textOf(screen).length() > 200);
        } catch (AssertionError stillLoading) {
            // print what is there
        }
        System.out.println("== Main ==\n" + textOf(screen));
        // The decor view must have been laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: target/main-screen.png");
    }
}
