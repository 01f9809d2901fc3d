/*
 * Launches the app up to its home screen on a tall English configuration with native graphics, and
 * waits for the home sections that the test server provides. It then prints every visible text and
 * saves a PNG of the whole window. collect walks the view tree depth first and feeds both the wait
 * condition and the printout. The test passes when the Playlists and Events titles are among the
 * texts.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * The start: the stand-in service, then the manifest's launcher activity, which runs its start-up
 * chain and forwards to the home screen. Prints the texts the home screen shows and writes its
 * screenshot to target/home.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rUS-w411dp-h1400dp")
public class StartAppTest extends AppRun {

    @Test
    public void launcherReachesHomeFilledFromTheService() throws Exception {
        HomeActivity home = AppRun.start();
        View root = home.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        AppRun.waitUntil("the home sections", () -> {
            // The list is cleared before each poll, so it holds one walk's texts rather than an
            // ever-growing pile of repeats.
            texts.clear();
            collect(root, texts);
            return texts.contains("New on the Channel");
        });
        // Two more seconds of work are run after the first section appears, so content that
        // arrives later also reaches the printout and the screenshot.
        AppRun.runFor(2000);
        texts.clear();
        collect(root, texts);
        System.out.println("Home screen (service " + server.baseUrl() + "):");
        for (String t : texts) {
            System.out.println("  " + t);
        }
        // The bitmap takes the root view's laid-out size. NATIVE graphics mode is what lets draw
        // produce real pixels here.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.toString(), texts.contains("Playlists") && texts.contains("Events"));
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view's whole subtree is skipped, including children that are themselves marked
        // visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so blank labels never appear in the list or satisfy a wait.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
