/*
 * Launches the app's launcher activity under Robolectric and dumps what it draws. Runner takes the
 * flavour from a system property instead of the annotation. start() resolves the MAIN/LAUNCHER
 * activity of the app's own package, lays out the decor view at a fixed 480x800, prints the
 * visible texts depth first and saves a PNG of the same size. print() walks only visible views.
 */
package com.welveto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app (not run by the plain test command):
 * {@code mvn test -Dtest=StartApp [-Dflavour=ilock]} launches the manifest's launcher activity,
 * prints the texts on screen and writes target/screenshot-<package>.png.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Takes the flavour from the system property "flavour". */
    public static class Runner extends FlavourTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected String flavour() {
            // Null when -Dflavour is not given, so the base runner then uses the default
            // properties.
            return System.getProperty("flavour");
        }
    }

    @Test
    public void start() throws Exception {
        // setPackage limits the lookup to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Activity activity = controller.setup().get();
        // Runs the main-thread work posted during setup so the views reflect it before layout.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand with exact 480x800 specs, matching the
        // bitmap, so draw() has bounds to paint into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getPackageName() + " / " + type.getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing real pixels into the bitmap relies on the class's NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screenshot-" + activity.getPackageName() + ".png");
        // Creates target when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view ends the walk, so no text in its subtree is printed, even from
        // children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so only visible words are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
