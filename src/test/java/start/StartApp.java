/*
 * One test walks a chain of at most five activities. Each one is built and resumed by Robolectric,
 * then the main looper is advanced 100 ms of app time per tick while the test thread sleeps 20 ms,
 * so the backend, answering on its own threads, can post its results in time. Each tick, describe
 * turns the visible view tree into text; when that text changes, or a new dialog shows, it is
 * printed and png draws it to a numbered file, with the counter shots shared by every screen of
 * the run. The first activity Robolectric records as started ends the step and is opened next.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The README's start command (not a test of its own; surefire runs it only when named):
 * {@code mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the backend replacement, launches the manifest's launcher activity (or the one
 * -Dstart.activity names), lets the program
 * run (-Dstart.seconds, default 8 s of app time), follows the activities it starts, and prints
 * each screen the user sees (visible views and their texts, and a dialog on top) with a PNG of it
 * under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static BackendServer server;
    /**
     * An instance field counting every picture written in the run, so names go screen-01,
     * screen-02 and so on across all activities and dialogs.
     */
    private int shots;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        // Set in @BeforeClass, before the test builds any activity, so code that reads the
        // property while the screens start already finds the backend's address.
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only launcher activities of the app's own package are asked for; the first one found is
        // the default start screen.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // -Dstart.activity names another start screen (the young variant: com.pellavia.www.company.young.comm.view.LoadingActivity)
        String name = System.getProperty("start.activity", launchers.get(0).activityInfo.name);
        System.out.println("backend: " + server.url());
        // The value counts ticks of app time: each tick idles 100 ms, so the default 8 gives 80
        // ticks per activity and, with the 20 ms sleeps, at least about 1.6 s of wall time.
        long seconds = Long.getLong("start.seconds", 8);
        // setClassName changes and returns the launch intent itself, so the first activity
        // receives the ACTION_MAIN, CATEGORY_LAUNCHER intent.
        Intent intent = launch.setClassName(app, name);
        // Kept across steps, so a dialog still showing while the next activity runs is printed
        // only once.
        Dialog shownDialog = null;
        // The chain also ends when an activity starts nothing within its ticks, or when its class
        // cannot be loaded.
        for (int step = 0; step < 5 && intent != null; step++) {
            Activity activity = open(intent);
            if (activity == null) break;
            Intent next = null;
            String lastScreen = null;
            for (long t = 0; t < seconds * 10 && next == null; t++) {
                Thread.sleep(20); // real time for the backend's answers
                // Runs whatever was posted to the main thread that falls due within the next 100
                // ms of app time, including results the app posts there after a backend answer.
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                String screen = screen(activity);
                // Screens are compared as text, so a change describe cannot see (pixels only, or
                // invisible views) prints nothing and takes no picture.
                if (!screen.equals(lastScreen)) {
                    System.out.println("\n== " + activity.getClass().getSimpleName() + " at " + (t / 10.0) + " s");
                    System.out.println(screen);
                    png(activity.getWindow().getDecorView());
                    lastScreen = screen;
                }
                // Only the most recently shown dialog is checked, so when two show within one tick
                // only the later one is reported.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                    shownDialog = dialog;
                    System.out.println("\n== dialog over " + activity.getClass().getSimpleName() + " at " + (t / 10.0) + " s");
                    System.out.println(describe(dialog.getWindow().getDecorView(), "  "));
                    png(dialog.getWindow().getDecorView());
                }
                // The started intent is taken off Robolectric's record, so the loop sees it once;
                // any further activity started by the same screen is not followed.
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                System.out.println("\n-> starts " + next.getComponent().getClassName() + (next.getData() != null ? " (" + next.getData() + ")" : ""));
            }
            intent = next;
        }
    }

    private Activity open(Intent intent) {
        try {
            // Loading by name lets a start screen missing from the build end the walk with a note
            // instead of an error; a class that is not an Activity throws ClassCastException from
            // asSubclass.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes its window
            // visible, so the decor view exists before the first describe.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("   (" + intent.getComponent().getClassName() + " is not in the build yet)");
            return null;
        }
    }

    private static String screen(Activity activity) {
        return describe(activity.getWindow().getDecorView(), "  ");
    }

    /** Visible views: class, id, and the text of text views. */
    private static String describe(View view, String indent) {
        // A GONE or INVISIBLE view is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // Ids of 0 or less, such as View.NO_ID, are skipped, and an id the resources cannot name
        // gives null, so both count as views without a name.
        String id = view.getId() > 0 ? idName(view) : null;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Only views with a named id or a non-empty text get a line. A view that gets none passes
        // its own indent on to its children, so a FrameLayout without an id holding a TextView
        // "Hi" prints that TextView at the FrameLayout's depth.
        if (id != null || text) {
            sb.append(indent).append(view.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text) sb.append(" \"").append(((TextView) view).getText()).append('"');
            sb.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(describe(group.getChildAt(i), id != null || text ? indent + "  " : indent));
            }
        }
        return sb.toString();
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for an id that has no resource entry, such as one
            // generated at run time; the catch turns that into null.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void png(View root) {
        try {
            // A view not laid out yet has width or height 0, which Bitmap.createBitmap rejects, so
            // such a view is drawn on a 1080 by 1920 bitmap instead.
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Real pixels are drawn only because the class runs in GraphicsMode NATIVE.
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            // ++shots numbers from 01; past 99 the names get three digits and stop sorting in
            // order as text.
            File file = new File(dir, String.format("screen-%02d.png", ++shots));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + file.getPath() + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
