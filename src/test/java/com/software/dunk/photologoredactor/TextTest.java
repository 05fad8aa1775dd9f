/*
 * Tests the text tools. openTextDialog presses btn_addText and fetches the TextDialog fragment,
 * and typeText fills and confirms it for other test classes too. Typed text must become
 * currentText in colorPrimaryDark and close the dialog. Empty text must show a toast and keep the
 * dialog, with no currentText. Font, alignment and opacity must restyle currentText, and before
 * any text exists those tools and colour must open no panel and no dialog.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /** Presses btn_addText; returns the AddTextDialog it opens. */
    static DialogFragment openTextDialog(RedacAcrivity editor) {
        editor.findViewById(R.id.btn_addText).performClick();
        Host.idle();
        // The idle lets the fragment commit first; findFragmentByTag gives null if nothing was
        // shown under this tag, which the signature pad also uses.
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextDialog");
    }

    /** Presses btn_addText, types the text and presses Done; returns the text dialog. */
    static Dialog typeText(RedacAcrivity editor, String text) {
        Dialog dialog = openTextDialog(editor).getDialog();
        ((EditText) dialog.findViewById(R.id.txt_dialog_text)).setText(text);
        // Done is found by btn_signature_done, the same id the signature pad uses.
        dialog.findViewById(R.id.btn_signature_done).performClick();
        Host.idle();
        return dialog;
    }

    @Test
    public void typedTextIsAddedAndBecomesCurrent() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        Dialog dialog = typeText(editor, "Ciao");
        assertEquals("Ciao", editor.currentText.getText().toString());
        assertEquals(editor.getResources().getColor(R.color.colorPrimaryDark), editor.currentText.getCurrentTextColor());
        assertTrue(editor.currentText.isShown());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void emptyTextShowsErrorAndDialogStays() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        // typeText returns the dialog even when Done was refused, so the test can check that it is
        // still showing.
        Dialog dialog = typeText(editor, "");
        assertEquals("ERRORE: Testo vuoto", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(editor.currentText);
    }

    @Test
    public void fontAlignmentAndOpacityStyleTheText() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        typeText(editor, "Ciao");
        editor.findViewById(R.id.btn_addFont).performClick();
        Host.idle();
        RecyclerView fonts = editor.findViewById(R.id.recycler_fonts);
        assertEquals(24, fonts.getAdapter().getItemCount());
        // Takes the fourth cell; tapping it must give currentText that very Typeface object, and
        // assertSame checks this by identity.
        TextView cell = (TextView) fonts.getChildAt(3);
        cell.performClick();
        assertSame(cell.getTypeface(), editor.currentText.getTypeface());

        editor.findViewById(R.id.btn_addAlignment).performClick();
        Host.idle();
        int[][] alignments = {{R.id.btn_align_left, Gravity.START}, {R.id.btn_align_center, Gravity.CENTER}, {R.id.btn_align_right, Gravity.END}};
        for (int[] alignment : alignments) {
            editor.findViewById(alignment[0]).performClick();
            // Only the relative horizontal bits are compared, so START and END match whatever
            // vertical gravity the view also has, and CENTER is reduced to its horizontal part.
            int horizontal = Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            assertEquals(alignment[1] & horizontal, editor.currentText.getGravity() & horizontal);
        }

        editor.findViewById(R.id.btn_addOpacity).performClick();
        Host.idle();
        ((SeekBar) editor.findViewById(R.id.seekBar_opacity)).setProgress(40);
        assertEquals(0.4f, editor.currentText.getAlpha(), 0.001f);
    }

    @Test
    public void textToolsDoNothingBeforeAnyText() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        // Closing without typing leaves currentText null. The latest dialog is recorded so that
        // any dialog a tool opened afterwards would show up as a different one.
        openTextDialog(editor).dismiss();
        Host.idle();
        Dialog before = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_addFont, R.id.btn_addAlignment, R.id.btn_addColor, R.id.btn_addOpacity}) {
            editor.findViewById(id).performClick();
            Host.idle();
        }
        assertEquals(0, ((FrameLayout) editor.findViewById(R.id.bottom_fragment)).getChildCount());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
