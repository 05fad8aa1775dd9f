/*
 * Walks the signature flow. The panel starts with an empty list; a stroke on the pad dialog
 * followed by Done must add the signature over the photo, store it as one TSS-numbered PNG among
 * the app's private files and close the dialog. Reopening the panel must list the signature, so
 * that a tap adds it again and closes the panel. A rebuilt editor must come back with neither the
 * panel nor the TextDialog fragment.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @Test
    public void drawnSignatureIsAddedStoredAndListed() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_addSignature).performClick();
        Host.idle();
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.recycler_signature)).getAdapter().getItemCount());
        editor.findViewById(R.id.img_add_signature).performClick();
        Host.idle();
        Dialog dialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextDialog")).getDialog();
        View pad = dialog.findViewById(R.id.signature_editor);
        // A horizontal line through the pad's middle with a 20-pixel margin at each end, so the
        // centre pixel of the added signature must be stroke white.
        Host.stroke(pad, 20, pad.getHeight() / 2f, pad.getWidth() - 20, pad.getHeight() / 2f);
        dialog.findViewById(R.id.btn_signature_done).performClick();
        Host.idle();

        assertEquals(1, Host.addedImages(editor).size());
        Bitmap signature = Host.addedImages(editor).get(0);
        assertEquals(Color.WHITE, signature.getPixel(signature.getWidth() / 2, signature.getHeight() / 2));
        // Exactly one private file is expected, so one Done stores one signature.
        String[] files = editor.fileList();
        assertEquals(1, files.length);
        assertTrue(files[0].matches("TSS\\d+\\.png"));
        assertTrue(!dialog.isShowing());

        // Back closes the open panel, so the next press reopens it and lists the stored signature.
        editor.onBackPressed();
        editor.findViewById(R.id.btn_addSignature).performClick();
        Host.idle();
        RecyclerView list = editor.findViewById(R.id.recycler_signature);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(2, Host.addedImages(editor).size());
        assertEquals(0, ((FrameLayout) editor.findViewById(R.id.bottom_fragment)).getChildCount());
    }

    @Test
    public void restoredEditorBringsBackNoPanelOrDialog() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_addSignature).performClick();
        Host.idle();
        editor.findViewById(R.id.img_add_signature).performClick();
        Host.idle();
        RedacAcrivity restored = Host.restore(editor);
        assertEquals(0, ((FrameLayout) restored.findViewById(R.id.bottom_fragment)).getChildCount());
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("TextDialog"));
    }
}
