/*
 * Checks the two menu actions on an editor that holds a photo. Save must write a numbered JPEG
 * into the public Pictures directory, report its path in a toast and hand that path to the media
 * scanner. Share must start a chooser around an ACTION_SEND of image/jpeg whose stream is a
 * MediaStore content Uri.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveWritesPictureAndTellsMediaScanner() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.menu_save).performClick();
        // The toast is the only sign that saving ended, so the looper is idled until one appears,
        // giving up after 200 rounds of 50 ms, about ten seconds.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("Saved success in "));
        // The path is whatever follows the fixed prefix: a toast ending in Pictures/123.jpg yields
        // that file, and its parent must be the Pictures directory.
        File saved = new File(toast.substring("Saved success in ".length()));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg") && saved.length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }

    @Test
    public void shareOpensChooserAroundSend() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.menu_share).performClick();
        Host.idle();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(String.valueOf(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("content://media/"));
    }
}
