/*
 * Checks the weather art by comparing bitmaps drawn in a native-graphics run. firstFrame draws one
 * frame of WeatherIconHelper's renderer for a type, and the wallpaper engine and
 * DynamicWeatherView must each reproduce that exact picture. BitmapHolder stands in for the
 * wallpaper surface so the engine's drawing can be read back. The icon test needs every offered
 * type to map to its own drawable, with separate fallbacks for unknown and null types. The
 * indicator test reads alpha at dot centres.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.service.LiveWallpaperService;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.widget.IndicatorView;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {

    /**
     * Every bitmap here shares this size, because Bitmap.sameAs returns false when the dimensions
     * differ.
     */
    static final int W = 120, H = 200;

    /** A surface whose canvas draws into a bitmap the test can read. */
    static class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            // Each lock wraps the same bitmap, so every frame the engine draws overwrites the last
            // one and the test sees the latest.
            return new Canvas(bitmap);
        }
    }

    /** The weather types LiveWallpaperSettingsActivity offers. */
    static String[] types() {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_live_wallpaper_weather_type);
    }

    /**
     * Draws once on a fresh renderer, so the result is the renderer's first frame only.
     */
    static Bitmap firstFrame(String type) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        WeatherIconHelper.createRenderer(RuntimeEnvironment.getApplication(), type, W, H).draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void everyWeatherTypeDrawsItsOwnPicture() {
        List<Bitmap> frames = new ArrayList<>();
        for (String type : types()) {
            Bitmap frame = firstFrame(type);
            // Pairwise comparison: n types make n(n-1)/2 checks, and a single match fails with the
            // type's name.
            for (Bitmap other : frames) {
                assertFalse(type + " looks like another type", frame.sameAs(other));
            }
            frames.add(frame);
        }
        // A null type has its own picture rather than falling back to sunny, while a compound rain
        // type shares the light-rain renderer.
        assertFalse(firstFrame(null).sameAs(firstFrame("晴")));
        assertTrue(firstFrame("小到中雨").sameAs(firstFrame("小雨")));
    }

    @Test
    public void iconsAreDistinctPerKindWithFallbacks() {
        Context ctx = RuntimeEnvironment.getApplication();
        Set<Integer> icons = new HashSet<>();
        for (String type : types()) {
            icons.add(WeatherIconHelper.getIconRes(ctx, type, false, false));
        }
        // The set holds one entry per distinct icon, so this only passes if no two offered types
        // share a drawable.
        assertEquals(types().length, icons.size());
        assertFalse(icons.contains(R.drawable.ic_unknow) || icons.contains(R.drawable.ic_na));
        assertEquals(R.drawable.ic_unknow, WeatherIconHelper.getIconRes(ctx, "未知天气", false, false));
        assertEquals(R.drawable.ic_na, WeatherIconHelper.getIconRes(ctx, null, false, false));
        // A type with a hail suffix must fall back to the plain thunderstorm icon.
        assertEquals(WeatherIconHelper.getIconRes(ctx, "雷阵雨伴有冰雹", false, false),
                WeatherIconHelper.getIconRes(ctx, "雷阵雨", false, false));
    }

    @Test
    public void wallpaperEngineDrawsAssignedTypeAndRebuildsOnBroadcast() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(ctx);
        // With following off, the engine draws the assigned type from settings.
        settings.putBoolean("live_wallpaper_follow_current_weather_type", false);
        settings.put("assign_live_wallpaper_weather_type", "雪");
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        engine.onCreate(holder);
        // Reports a W by H surface so the engine's frame can be compared with firstFrame at the
        // same size.
        holder.emitSurfaceChanged(0, W, H);
        engine.onVisibilityChanged(true);
        // Runs the draw the engine posted after becoming visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(holder.bitmap.sameAs(firstFrame("雪")));

        // Following the current weather with no saved area: the renderer for no type.
        settings.putBoolean("live_wallpaper_follow_current_weather_type", true);
        // After following is turned on, the broadcast makes the engine rebuild its renderer; no
        // area is saved in this test, so the type it follows is null.
        ctx.sendBroadcast(new Intent("dorvidor.app.pureweather.action_update_live_wallpaper"));
        // Advances the main looper clock 10 ms so the work queued by the broadcast runs before the
        // surface is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(holder.bitmap.sameAs(firstFrame(null)));
        engine.onDestroy();
    }

    @Test
    public void dynamicViewDrawsTheTypeItIsGiven() {
        DynamicWeatherView view = new DynamicWeatherView(RuntimeEnvironment.getApplication(), null);
        // The view must be laid out at W by H before drawing, or its frame would not match
        // firstFrame's size.
        view.layout(0, 0, W, H);
        view.setWeatherType("雷阵雨");
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertTrue(bitmap.sameAs(firstFrame("雷阵雨")));
    }

    @Test
    public void indicatorHighlightsTheSelectedPage() {
        Context ctx = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(ctx);
        // Only the page count matters to the indicator; no page views are ever instantiated.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        IndicatorView indicator = new IndicatorView(ctx, null);
        indicator.setViewPager(pager, false);
        indicator.setCount(3);
        // Selects the third page after the indicator is attached, so it must follow the pager's
        // change.
        pager.setCurrentItem(2);
        indicator.layout(0, 0, 100, 20);
        Bitmap bitmap = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Dots at x 34, 50, 66: the third is opaque, the first faint.
        assertEquals(0xFF, Color.alpha(bitmap.getPixel(66, 10)));
        assertTrue(Color.alpha(bitmap.getPixel(34, 10)) < 0xFF);
        assertTrue(Color.alpha(bitmap.getPixel(34, 10)) > 0);
    }
}
