/*
 * Opens ViewPhotoDialog on one file path and drives its PZSImageView with synthetic touch events.
 * A 200x100 picture is fitted into a 400x400 view, pinched up to a cap, refitted by a double tap,
 * kept open by a slow double tap and closed by a single tap. A missing file shows no drawable yet
 * still closes on a tap. open waits for the bitmap, then measures, lays out and draws the view at
 * 400x400 so its image matrix holds the fit, and keeps the dialog in the view's tag. touch builds
 * one multi-pointer event at y 200 from the given x positions.
 */
package com.lorrotor.evony.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrotor.evony.view.PZSImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPhotoDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Idles the main looper for a second so work posted while the activity started has run
        // before a dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private PZSImageView open(String path) throws InterruptedException {
        ViewPhotoDialog dialog = new ViewPhotoDialog(activity, Collections.singletonList(path), 0);
        dialog.show();
        // The photo view is the first child of the dialog's content frame, and the cast fails if
        // any other view sits there.
        PZSImageView image = (PZSImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Polls for up to 5 s until a decoded bitmap is set, sleeping so the loading work can run.
        // A missing file never gets one, so the loop runs its full length.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 400, 400);
        // The view is measured, laid out and drawn at 400x400 before any scale is read, so the fit
        // is computed for that size.
        image.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        image.setTag(dialog);
        return image;
    }

    private static float scale(PZSImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // values[0] is the x scale of the 3x3 matrix. The fit keeps the aspect ratio, so this one
        // value stands for both axes.
        return values[0];
    }

    private static void touch(View view, long down, long time, int action, float... xs) {
        int n = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Pointer ids equal their index. The event has no meta or button state, precision 1, and
        // device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void tap(View view) {
        // A 10 ms press at the centre of the 400x400 view, short enough to read as a tap.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, 200);
        touch(view, t, t + 10, MotionEvent.ACTION_UP, 200);
    }

    @Test
    public void photoIsFittedPinchedRefittedAndClosedByATap() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PZSImageView image = open(file.getPath());
        ViewPhotoDialog dialog = (ViewPhotoDialog) image.getTag();
        // The fit is the smaller ratio, min(400/200, 400/100) = 2, so the whole picture shows.
        assertEquals(2f, scale(image), 0.001f); // 200x100 fitted into 400x400

        long t = SystemClock.uptimeMillis();
        // The second pointer's down and up carry its index 1 in the action's pointer-index bits.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(image, t, t, MotionEvent.ACTION_DOWN, 100);
        touch(image, t, t + 100, pointerDown, 100, 300);
        // Two moves at the starting 200 px span between x 100 and 300 leave the scale alone.
        touch(image, t, t + 200, MotionEvent.ACTION_MOVE, 100, 300);
        touch(image, t, t + 300, MotionEvent.ACTION_MOVE, 100, 300);
        assertEquals("an unchanged span keeps the scale", 2f, scale(image), 0.001f);
        // The span grows from 200 to 400 px, which doubles the scale from 2 to 4.
        touch(image, t, t + 400, MotionEvent.ACTION_MOVE, 100, 500);
        assertEquals(4f, scale(image), 0.001f);
        // A span of 1600 px, eight times the start, would ask for 2 × 8 = 16, but the scale stops
        // at 8.
        touch(image, t, t + 500, MotionEvent.ACTION_MOVE, 100, 1700);
        assertEquals("capped at twice the fit of the view", 8f, scale(image), 0.001f);
        touch(image, t, t + 600, pointerUp, 100, 1700);
        touch(image, t, t + 700, MotionEvent.ACTION_UP, 100);
        // The pinch starts and ends with a single pointer down and up, yet it must not count as a
        // tap that closes the dialog.
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The second tap comes 100 ms after the first, so the pair is taken as a double tap that
        // refits the picture instead of closing.
        tap(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a double tap refits", 2f, scale(image), 0.001f);
        assertTrue(dialog.isShowing());

        // a double tap whose second press is let go after the first tap's close was due
        long d = SystemClock.uptimeMillis();
        tap(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(image, d + 100, d + 100, MotionEvent.ACTION_DOWN, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Released 300 ms after the first tap's press, so any close scheduled by the first tap has
        // already come due before this release.
        touch(image, d + 100, d + 300, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());

        // A lone tap, a second after everything else, closes the dialog by the end of the
        // following idle.
        tap(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingPhotoShowsNothingAndStillCloses() throws Exception {
        // No bitmap ever arrives, so open returns after its full 5 s wait with no drawable.
        PZSImageView image = open(new File(activity.getCacheDir(), "gone.png").getPath());
        assertNull(image.getDrawable());
        tap(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((ViewPhotoDialog) image.getTag()).isShowing());
    }
}
