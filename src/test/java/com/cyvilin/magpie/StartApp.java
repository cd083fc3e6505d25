package com.cyvilin.magpie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.magpie.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app under Robolectric against the backend stand-in, from the
 * launcher (or the activity named by -Dstart.activity, with -Dstart.extra.KEY=VALUE string extras),
 * with the data folder -Dstart.data (default stubs/data). It prints the visible texts of the screen
 * it ends on and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's width, tall enough to lay out a whole home page
@Config(qualifiers = "w411dp-h1600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(new File(System.getProperty("start.data", "stubs/data")));
        try {
            Activity screen = open(System.getProperty("start.activity"));
            Backend.settle();
            View root = screen.getWindow().getDecorView();
            System.out.println("== " + screen.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + png.getAbsolutePath());
        } finally {
            backend.shutdown();
        }
    }

    private static Activity open(String name) {
        if (name != null) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("start.extra.")) {
                    intent.putExtra(key.substring("start.extra.".length()), System.getProperty(key));
                }
            }
            return Screens.start(intent);
        }
        // the splash's fade, then the privacy dialog on a first start
        Activity activity = Screens.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            Screens.tap(privacy.findViewById(R.id.tv_yes));
        }
        Intent next = Screens.started(activity);
        return next == null ? activity : Screens.start(next);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
