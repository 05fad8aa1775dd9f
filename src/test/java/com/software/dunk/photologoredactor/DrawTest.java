package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ja.burhanrashid52.photoeditor.PhotoEditor;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    /** A finger drawn across the view from (x1, y1) to (x2, y2). */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x2, y2, 0));
        Host.idle();
    }

    static int pixel(View view, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    @Test
    public void drawModeSizeSliderUndoAndRedo() throws Exception {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_draw).performClick();
        PhotoEditor photoEditor = ColorTest.photoEditor(editor);
        assertTrue(photoEditor.getBrushDrawableMode());
        assertEquals(editor.getResources().getColor(R.color.colorTextLight), photoEditor.getBrushColor());
        assertEquals(10f, photoEditor.getBrushSize(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_brushUndo).getVisibility());

        editor.findViewById(R.id.btn_brushDimension).performClick();
        Host.idle();
        SeekBar slider = editor.findViewById(R.id.seekBar_brush_dimension);
        assertEquals(1000, slider.getProgress());
        slider.setProgress(2500);
        assertEquals(25f, photoEditor.getBrushSize(), 0f);

        View photo = editor.findViewById(R.id.image_main);
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        int before = pixel(photo, x, y);
        stroke(photo, x - 60, y, x + 60, y);
        assertEquals(Color.WHITE, pixel(photo, x, y));
        editor.findViewById(R.id.btn_brushUndo).performClick();
        assertEquals(before, pixel(photo, x, y));
        editor.findViewById(R.id.btn_brushRedo).performClick();
        assertEquals(Color.WHITE, pixel(photo, x, y));
    }
}
