/*
 * Checks the editor's colour dialogs through the UI. pickColor opens a dialog from a toolbar
 * button and finds its ColorPickerView by walking the dialog's views. It then samples the pixel at
 * one point of the wheel, taps that point and presses a dialog button. Ok must give the text and
 * the brush the sampled colour, while the negative button must leave the text at colorPrimaryDark
 * and the brush at colorTextLight.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {

    /** Opens the colour dialog with the button, touches the wheel and presses Ok or Anulla; returns the colour under the finger. */
    static int pickColor(RedacAcrivity editor, int button, int dialogButton) {
        editor.findViewById(button).performClick();
        Host.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = null;
        // If several views match, the last one in parent-first order wins; if none matches, wheel
        // stays null and the next line throws.
        for (View view : Host.descendants(dialog.getWindow().getDecorView())) {
            if (view instanceof ColorPickerView) {
                wheel = view;
            }
        }
        // The point lies three quarters of the half-width out from the centre, 33 degrees below
        // the horizontal (y grows downward). On a 400 by 400 wheel the radius is 150, giving about
        // (326, 282).
        double radius = wheel.getWidth() / 2.0 * 0.75, angle = Math.toRadians(33);
        float x = (float) (wheel.getWidth() / 2.0 + radius * Math.cos(angle));
        float y = (float) (wheel.getHeight() / 2.0 + radius * Math.sin(angle));
        // The colour is read before the touch, so the expected value is what the wheel drew at
        // that point.
        int underFinger = Host.pixel(wheel, (int) x, (int) y);
        Host.stroke(wheel, x, y, x, y);
        dialog.getButton(dialogButton).performClick();
        Host.idle();
        return underFinger;
    }

    @Test
    public void okSetsTextAndBrushColourUnderTheFinger() throws Exception {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        TextTest.typeText(editor, "Ciao");
        int textColor = pickColor(editor, R.id.btn_addColor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(textColor, editor.currentText.getCurrentTextColor());

        editor.findViewById(R.id.btn_draw).performClick();
        int brushColor = pickColor(editor, R.id.btn_add_brush_Color, DialogInterface.BUTTON_POSITIVE);
        assertEquals(brushColor, Host.photoEditor(editor).getBrushColor());
    }

    @Test
    public void anullaChangesNeitherColour() throws Exception {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        TextTest.typeText(editor, "Ciao");
        pickColor(editor, R.id.btn_addColor, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(editor.getResources().getColor(R.color.colorPrimaryDark), editor.currentText.getCurrentTextColor());

        editor.findViewById(R.id.btn_draw).performClick();
        int touched = pickColor(editor, R.id.btn_add_brush_Color, DialogInterface.BUTTON_NEGATIVE);
        assertNotEquals(touched, Host.photoEditor(editor).getBrushColor());
        assertEquals(editor.getResources().getColor(R.color.colorTextLight), Host.photoEditor(editor).getBrushColor());
    }
}
