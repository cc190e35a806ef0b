/*
 * Walks the app screen by screen the way a new install would, under a Robolectric run with native
 * graphics. Each activity is set up and the main looper is advanced in settle steps. The screen is
 * then recorded by show, and the intent that activity started picks the class to build next, until
 * no activity is started. The weather stub must run before the first activity and is stopped at
 * the end. The shots counter numbers the PNG files in order across the whole run.
 */
package dorvidor.app.pureweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.ui.HomeActivity;

/**
 * The README's start, not a test: starts the weather stub, launches the launcher activity as a new
 * install would, starts each activity the app asks for, taps the first-run confirm button, and
 * prints each screen's visible texts with a PNG of it in target/start/. With -Dcity=ID that area
 * is then saved and home is shown again with its weather.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Incremented before use, so the first PNG is named 1-<activity>.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        TestServer.start();
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Ends when an activity started nothing, or started an intent with no explicit component
        // class to build.
        while (activity != null) {
            // Eight steps of 50 ms advance the main looper clock about 400 ms while as much real
            // time passes.
            settle(8);
            View confirm = activity.findViewById(R.id.bt_confirm);
            if (confirm != null) {
                // the first run's database update counts to 100 before its confirm button shows
                View button = confirm;
                // Waits until the confirm button is visible, so the screenshot and click happen
                // only after the first-run count ends.
                TestServer.idleUntil(() -> button.getVisibility() == View.VISIBLE);
                settle(10);
                show(activity);
                // The click comes after show so the PNG has the button on it; whatever activity it
                // starts is picked up below.
                confirm.performClick();
            } else {
                show(activity);
            }
            // Robolectric removes the intent it returns here, so each started activity is followed
            // only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The intent itself is passed to buildActivity so its extras reach the new activity.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The empty default skips the second home screen when no city property is given.
        String city = System.getProperty("city", "");
        if (!city.isEmpty()) {
            AreaSelector.addArea(RuntimeEnvironment.getApplication(), AreaNames.getArea(city));
            Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // the page shows its data once the fetch's result has reached it on the main looper
            TestServer.idleUntil(() -> home.findViewById(R.id.ll_data) != null && home.findViewById(R.id.ll_data).isShown());
            settle(30);
            show(home);
        }
        TestServer.stop();
    }

    /**
     * Each step advances the main looper 50 ms and sleeps 50 ms of real time, so background
     * threads and posted main-thread work both move on. For example, settle(21) covers about 1050
     * ms.
     */
    private static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window that has not been laid out
        // still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // a first draw starts the screen's view animations; ended ones are cleared before the second
        root.draw(new Canvas(bitmap));
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // About a second of looper and real time, so animations started by the first draw can end
        // before the second draw.
        settle(21);
        clearEndedAnimations(root);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; for example, the third screen of a
        // HomeActivity run becomes target/start/3-HomeActivity.png.
        File file = new File("target/start/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file + ")");
    }

    /**
     * Walks the whole tree so nested views with finished animations are also drawn in their final
     * state.
     */
    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden view makes its whole subtree not shown, so returning here skips every child
        // below it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
