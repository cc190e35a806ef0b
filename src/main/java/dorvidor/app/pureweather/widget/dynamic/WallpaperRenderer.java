/*
 * Animates one weather kind on a canvas. The constructor seeds the shared drop positions, and each
 * draw adds one to the frame counter, fills the sky colour and draws that kind's shapes offset by
 * the frame. Clouds, rain and snow all wrap with modulo arithmetic. Rain and snow read the same
 * position arrays from opposite ends.
 */
package dorvidor.app.pureweather.widget.dynamic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

/**
 * Draws one weather kind with plain shapes: a sun disc, clouds as ovals, rain lines, snow dots, fog
 * bands, a lightning bar. Each draw call moves the animation one step.
 */
public class WallpaperRenderer {

    /**
     * The KIND_ values are also indexes into SKY_COLORS, so they must stay contiguous from 0 to
     * 12.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_UNKNOWN = 1;
    public static final int KIND_SUNNY = 2;
    public static final int KIND_CLOUDY = 3;
    public static final int KIND_OVERCAST = 4;
    public static final int KIND_RAIN_LIGHT = 5;
    public static final int KIND_RAIN = 6;
    public static final int KIND_RAIN_HEAVY = 7;
    public static final int KIND_SLEET = 8;
    public static final int KIND_SNOW = 9;
    public static final int KIND_FOG = 10;
    public static final int KIND_HAZE = 11;
    public static final int KIND_THUNDER = 12;

    /** Background colour per kind, indexed by the KIND_ constants; dark enough for white text. */
    private static final int[] SKY_COLORS = {0xFF455A64, 0xFF607D8B, 0xFF0288D1, 0xFF1E88E5, 0xFF78909C,
            0xFF5C8CA8, 0xFF4A6572, 0xFF37474F, 0xFF5F7F86, 0xFF6D8590, 0xFF75878F, 0xFFA1887F, 0xFF263238};

    /**
     * The number of seeded positions shared by rain and snow.
     */
    private static final int DROPS = 60;

    private final int kind;
    private final int width;
    private final int height;
    /**
     * These are start positions only. draw adds an offset based on the frame and never changes the
     * arrays.
     */
    private final float[] dropX = new float[DROPS];
    private final float[] dropY = new float[DROPS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cloud = new RectF();
    /**
     * Goes up once per draw and drives every movement.
     */
    private int frame;

    public WallpaperRenderer(int kind, int width, int height) {
        this.kind = kind;
        // Clamped to at least 1 so the later modulo by width and height never uses zero.
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
        // A fixed seed keeps the drops in the same places for every renderer of the same size.
        Random random = new Random(7);
        for (int i = 0; i < DROPS; i++) {
            dropX[i] = random.nextFloat() * this.width;
            dropY[i] = random.nextFloat() * this.height;
        }
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        frame++;
        // Example: a 1080x1920 view gives a unit of 108 px.
        float unit = Math.min(width, height) / 10f;
        // Fills the whole canvas, which erases the previous frame.
        canvas.drawColor(SKY_COLORS[kind]);
        switch (kind) {
            case KIND_SUNNY:
                paint.setColor(0xFFFFC107);
                // The radius grows from 1.5 to 2.4 units over 10 frames, then jumps back.
                canvas.drawCircle(width * 0.7f, height * 0.2f, unit * (1.5f + 0.1f * (frame % 10)), paint);
                break;
            case KIND_CLOUDY:
                paint.setColor(0xFFFFD54F);
                canvas.drawCircle(width * 0.75f, height * 0.15f, unit, paint);
                drawClouds(canvas, unit, Color.WHITE);
                break;
            case KIND_OVERCAST:
                drawClouds(canvas, unit, 0xFFCFD8DC);
                break;
            case KIND_RAIN_LIGHT:
            case KIND_RAIN:
            case KIND_RAIN_HEAVY:
                drawClouds(canvas, unit, 0xFF90A4AE);
                // Light, normal and heavy rain draw 20, 40 and 60 drops (60 / 3 times 1, 2 or 3).
                drawRain(canvas, unit, DROPS / 3 * (kind - KIND_RAIN_LIGHT + 1));
                break;
            case KIND_SLEET:
                drawClouds(canvas, unit, 0xFF90A4AE);
                drawRain(canvas, unit, DROPS / 2);
                // Rain uses the first 30 positions and snow the last 30, so the two do not
                // overlap.
                drawSnow(canvas, unit, DROPS / 2);
                break;
            case KIND_SNOW:
                drawClouds(canvas, unit, 0xFFECEFF1);
                drawSnow(canvas, unit, DROPS);
                break;
            case KIND_FOG:
            case KIND_HAZE:
                paint.setColor(kind == KIND_FOG ? 0x99FFFFFF : 0x99795548);
                for (int i = 0; i < 5; i++) {
                    float y = height * (0.2f + 0.15f * i);
                    // Each band drifts right 2 px per frame, and the bands start a third of the
                    // width apart. Example: width 1000, i = 0, frame 250 gives 500 % 1500 - 500 =
                    // 0.
                    float x = ((frame * 2 + i * width / 3f) % (width * 1.5f)) - width * 0.5f;
                    canvas.drawRect(x, y, x + width, y + unit * 0.6f, paint);
                }
                break;
            case KIND_THUNDER:
                drawClouds(canvas, unit, 0xFF546E7A);
                drawRain(canvas, unit, DROPS / 2);
                // The bolt shows for 5 frames out of every 40.
                if (frame % 40 < 5) {
                    paint.setColor(0xFFFFEB3B);
                    canvas.drawRect(width * 0.45f, height * 0.3f, width * 0.45f + unit * 0.5f, height * 0.6f, paint);
                }
                break;
            default:
                // No weather or an unknown type: the background colour alone.
                break;
        }
    }

    /** Three ovals drifting right, wrapping at the edge. */
    private void drawClouds(Canvas canvas, float unit, int color) {
        paint.setColor(color);
        for (int i = 0; i < 3; i++) {
            // x cycles over width + 4 units, shifted back by 4 units, so a cloud comes in fully
            // off-screen on the left. Example: width 1000 and unit 100 give x from -400 to 1000.
            float x = (frame + i * width / 3f) % (width + unit * 4) - unit * 4;
            float y = height * 0.1f + i * unit;
            cloud.set(x, y, x + unit * 4, y + unit * 1.8f);
            canvas.drawOval(cloud, paint);
        }
    }

    /** Slanted lines falling fast. */
    private void drawRain(Canvas canvas, float unit, int count) {
        paint.setColor(0xCCB3E5FC);
        paint.setStrokeWidth(Math.max(unit / 20f, 1f));
        for (int i = 0; i < count; i++) {
            // Drops fall 0.3 units per frame and wrap to the top through the modulo by height.
            float y = (dropY[i] + frame * unit * 0.3f) % height;
            // Each drop slants 0.1 unit to the left over 0.6 unit of drop.
            canvas.drawLine(dropX[i], y, dropX[i] - unit * 0.1f, y + unit * 0.6f, paint);
        }
    }

    /** White dots falling slowly. */
    private void drawSnow(Canvas canvas, float unit, int count) {
        paint.setColor(Color.WHITE);
        // Counting back from the end of the arrays keeps snow on different positions from rain
        // when both are drawn.
        for (int i = DROPS - count; i < DROPS; i++) {
            // Snow falls 0.05 units per frame, a sixth of the speed of rain.
            float y = (dropY[i] + frame * unit * 0.05f) % height;
            canvas.drawCircle(dropX[i], y, unit * 0.12f, paint);
        }
    }
}
