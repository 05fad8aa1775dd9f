package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    /**
     * A finger put down on the view at the given fractions of its width and height and lifted, sent
     * through the window as Android sends it.
     */
    static void touch(RedacAcrivity editor, View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx, y = at[1] + view.getHeight() * fy;
        Host.stroke(editor.getWindow().getDecorView(), x, y, x, y);
    }

    /** An editor with a wide text and then a tall image over it, both centred: their ends stick out of each other. */
    static RedacAcrivity editorWithTextAndImage() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        TextTest.typeText(editor, "Ciao a tutti quanti");
        editor.findViewById(R.id.btn_addImage).performClick();
        Host.crop(editor, Host.pictureFile(Host.picture(60, 200, Color.BLUE)));
        return editor;
    }

    static View image(RedacAcrivity editor) {
        return editor.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
    }

    /** The close icon of the frame PhotoEditor puts around an added text. */
    static View close(TextView text) {
        return ((View) text.getParent().getParent()).findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
    }

    static int textTools(RedacAcrivity editor) {
        return editor.findViewById(R.id.btn_addFont).getVisibility();
    }

    @Test
    public void tapOnPhotoClearsSelectionBox() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        TextTest.typeText(editor, "Ciao");
        View close = close(editor.currentText);
        assertEquals(View.VISIBLE, close.getVisibility());
        editor.findViewById(R.id.image_main).performClick();
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void textToolsFollowTouchedViews() {
        RedacAcrivity editor = editorWithTextAndImage();
        TextView text = editor.currentText;
        touch(editor, image(editor), 0.5f, 0.05f);
        assertEquals(View.INVISIBLE, textTools(editor));
        touch(editor, text, 0.05f, 0.5f);
        assertEquals(View.VISIBLE, textTools(editor));
        close(text).performClick();
        Host.idle();
        assertEquals(View.INVISIBLE, textTools(editor));
    }

    @Test
    public void touchingTextOrImageEndsDrawing() throws Exception {
        RedacAcrivity editor = editorWithTextAndImage();
        float[][] points = {{0.05f, 0.5f}, {0.5f, 0.05f}};
        View[] touched = {editor.currentText, image(editor)};
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.btn_draw).performClick();
            touch(editor, touched[i], points[i][0], points[i][1]);
            assertFalse(Host.photoEditor(editor).getBrushDrawableMode());
        }
    }
}
