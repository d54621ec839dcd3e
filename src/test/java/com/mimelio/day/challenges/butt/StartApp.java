/*
 * Runs the app the way a home launcher would, under Robolectric. It asks the package manager for
 * the launch intent, takes that activity through create, start and resume, and drains the main
 * looper. It then prints the title and every shown non-empty text, and saves a PNG of the window.
 * It asserts nothing; its output is for a person to read.
 */
package com.mimelio.day.challenges.butt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a launcher does it: starts the manifest's launcher activity in Robolectric,
 * prints the texts on screen and writes a picture of the window to target/start.png. Left out of
 * the default test run; README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the manifest's launch intent rather than being named here,
        // so the run follows whichever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling lets posted work, such as committed fragment transactions, finish before the
        // screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getName() + ", title: " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        // The class-level native graphics mode makes draw produce real pixels; the bitmap takes
        // the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    /**
     * Walks the view tree depth first, printing each shown TextView that has text; buttons and
     * other TextView subclasses count as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
