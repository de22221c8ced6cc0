/*
 * Boots the application under Robolectric, starts HomeActivity from the package's launcher intent,
 * prints the visible view tree and renders the decor view into a PNG. The only test, start, does
 * the work in sequence: build the activity, pump the main looper so posted work finishes, walk the
 * tree with dump, then draw and compress. dump recurses depth-first and skips any view that is not
 * visible along with all its children.
 */
package com.jalrolix.mocha.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mocha.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (it has no entry point outside JUnit): the manifest's
 * application boots, the launcher intent opens HomeActivity, its view tree is printed and the
 * screen written to target/screenshots/home.png. Run by tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The intent comes from the manifest's launcher entry, so the activity starts with the
        // same extras and categories as a real launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // setup() has already resumed the activity; idling runs work it posted, such as first
        // loads, before the tree is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so this needs the window to have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png").getAbsoluteFile();
        // Creates target/screenshots if missing, since FileOutputStream does not create parent
        // folders.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen written to " + out);
    }

    private static void dump(View v, String indent) {
        // Both INVISIBLE and GONE views are skipped, and returning here also leaves out their
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id print no id part; others print the resource entry name, such as
        // "toolbar", not the numeric id.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent, so a child of the decor view prints
            // two spaces in and its children four.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
