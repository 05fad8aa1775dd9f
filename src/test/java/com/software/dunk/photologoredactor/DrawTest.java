/*
 * Drives draw mode end to end. btn_draw must turn the brush on with colorTextLight and size 10 and
 * show undo. The size slider must start at 1000 and set the size to its progress divided by 100. A
 * horizontal stroke through the photo's centre must paint it white; undo must restore the old
 * pixel and redo repaint it.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ja.burhanrashid52.photoeditor.PhotoEditor;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    @Test
    public void drawModeSizeSliderUndoAndRedo() throws Exception {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_draw).performClick();
        PhotoEditor photoEditor = Host.photoEditor(editor);
        assertTrue(photoEditor.getBrushDrawableMode());
        assertEquals(editor.getResources().getColor(R.color.colorTextLight), photoEditor.getBrushColor());
        assertEquals(10f, photoEditor.getBrushSize(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_brushUndo).getVisibility());

        editor.findViewById(R.id.btn_brushDimension).performClick();
        Host.idle();
        SeekBar slider = editor.findViewById(R.id.seekBar_brush_dimension);
        assertEquals(1000, slider.getProgress());
        // 35 / 100 gives 0.35 and 2500 / 100 gives 25, so the slider must reach at least 2500,
        // since setProgress clamps to the maximum.
        slider.setProgress(35);
        assertEquals(0.35f, photoEditor.getBrushSize(), 0.001f);
        slider.setProgress(2500);
        assertEquals(25f, photoEditor.getBrushSize(), 0f);

        View photo = editor.findViewById(R.id.image_main);
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        // The pixel is read by drawing the whole view into a fresh bitmap; this value is what undo
        // must bring back.
        int before = Host.pixel(photo, x, y);
        Host.stroke(photo, x - 60, y, x + 60, y);
        assertEquals(Color.WHITE, Host.pixel(photo, x, y));
        editor.findViewById(R.id.btn_brushUndo).performClick();
        assertEquals(before, Host.pixel(photo, x, y));
        editor.findViewById(R.id.btn_brushRedo).performClick();
        assertEquals(Color.WHITE, Host.pixel(photo, x, y));
    }
}
