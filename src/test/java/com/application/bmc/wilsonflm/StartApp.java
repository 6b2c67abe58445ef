/*
 * Launches the app's launcher activity under Robolectric with native graphics. It then prints the
 * screen's texts and renders the screen into a PNG. Before launching, it starts the server, points
 * the app at it, signs in and grants the permissions. The finally block stops the server even when
 * launching or drawing throws.
 */
package com.application.bmc.wilsonflm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;
import standin.StandInSignIn;

/**
 * Starts the app here, under Robolectric: the stand-in web service, a sign-in through the sign-in
 * stand-in, the permissions a user grants, then the manifest's launcher activity. Prints the texts
 * on its screen and saves a picture of it to target/navigation.png. Not a test (its name does not
 * match *Test); run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started outside the try, so finally only ever stops a server that did start.
        StandInServer server = StandInServer.start();
        try {
            // The app is pointed at the server before sign-in and launch, so the requests those
            // make reach it.
            server.pointAppAtIt();
            System.out.println("Stand-in web service: " + server.base());
            Application app = RuntimeEnvironment.getApplication();
            StandInSignIn.signIn(app, server);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The launcher is read from the manifest. If the app has no launcher activity this is
            // null, and the next line throws a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs whatever the activity posted while it was created and resumed.
            shadowOf(Looper.getMainLooper()).idle();

            View decor = activity.getWindow().getDecorView();
            // A 1080 by 1920 pixel screen.
            int width = 1080, height = 1920;
            // EXACTLY forces that size whatever the layout asks for. Measure and layout must both
            // run before draw, or nothing has a size.
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);

            System.out.println("Screen " + launcher.getSimpleName() + " \"" + activity.getTitle() + "\" shows:");
            printTexts(decor);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Real pixels come out only because the class runs in native graphics mode.
            decor.draw(new Canvas(bitmap));
            File png = new File("target/navigation.png");
            // The path is relative to the working directory, which is the project folder under
            // mvn. mkdirs creates target if it is missing.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View v) {
        // Returning here skips the whole subtree, so children of an invisible or gone view are
        // never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts that are empty are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
