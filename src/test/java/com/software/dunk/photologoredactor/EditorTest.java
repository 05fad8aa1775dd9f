/*
 * Covers the editor outside its tools: launch from MainActivity, the photo picked through the crop
 * screen, refused or explained permissions, a failed crop, image sizing and the back key. Each
 * test builds its state with Host, which plays the launcher, Dexter's permission screen and the
 * crop screen. The activity therefore sees intents and results in the order Android would deliver
 * them.
 */
package com.software.dunk.photologoredactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void launcherOpensEditorWithSaveAndShare() {
        RedacAcrivity editor = Host.openEditor();
        Host.answerPermissions(editor, false);
        assertNotNull(editor.findViewById(R.id.menu_save));
        assertNotNull(editor.findViewById(R.id.menu_share));
    }

    @Test
    public void pickedPhotoShowsInEditor() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        ImageView source = ((PhotoEditorView) editor.findViewById(R.id.image_main)).getSource();
        Bitmap shown = ((BitmapDrawable) source.getDrawable()).getBitmap();
        // The width and the sampled colour match Host.photo(), so the picked file reached the view
        // at its own size.
        assertEquals(400, shown.getWidth());
        assertEquals(Host.photo().getPixel(10, 10), shown.getPixel(10, 10));
    }

    @Test
    public void refusedPermissionsStartNoCropScreen() {
        RedacAcrivity editor = Host.openEditor();
        Host.answerPermissions(editor, false);
        // Drains every activity started so far and checks that none is the crop screen;
        // getNextStartedActivity returns null once the queue is empty.
        for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(CropImageActivity.class.getName(), String.valueOf(next.getComponent()));
        }
        // With no photo, these taps must not throw, and save must answer with the error toast.
        editor.findViewById(R.id.image_main).performClick();
        editor.findViewById(R.id.btn_draw).performClick();
        editor.findViewById(R.id.menu_save).performClick();
        assertEquals("ERRORE: Nessuna foto", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionRationaleGoesOnToTheRequest() {
        // Dexter is told to show its rationale first. The request must still go ahead and, once it
        // is granted, start the crop screen for a result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Host.STORAGE[0], true);
        RedacAcrivity editor = Host.openEditor();
        Host.answerPermissions(editor, true);
        assertEquals(CropImageActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void cropErrorOpensMainActivity() throws Exception {
        RedacAcrivity editor = Host.openEditor();
        Host.answerPermissions(editor, true);
        // A text file stands in the place of the picked picture, and the editor is expected to
        // answer by starting MainActivity.
        File notAPicture = File.createTempFile("notes", ".txt", editor.getCacheDir());
        Host.crop(editor, Uri.fromFile(notAPicture));
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedImageIsHalfItsSize() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_addImage).performClick();
        Host.crop(editor, Host.pictureFile(Host.picture(101, 60, Color.BLUE)));
        Bitmap added = Host.addedImages(editor).get(0);
        // 101 by 60 halves to 50.5 by 30; expecting 51 means the half width is rounded up, not
        // truncated to 50.
        assertEquals(51, added.getWidth());
        assertEquals(30, added.getHeight());
    }

    @Test
    public void backClosesPanelThenLeaves() {
        RedacAcrivity editor = Host.editorWithPhoto(Host.photo());
        editor.findViewById(R.id.btn_addSignature).performClick();
        Host.idle();
        FrameLayout panel = editor.findViewById(R.id.bottom_fragment);
        // The signature button puts one child in bottom_fragment. The first back press empties it
        // without finishing the activity, and the second finishes it.
        assertEquals(1, panel.getChildCount());
        editor.onBackPressed();
        assertEquals(0, panel.getChildCount());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
