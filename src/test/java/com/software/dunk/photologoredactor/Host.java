package com.software.dunk.photologoredactor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.karumi.dexter.DexterActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/**
 * The host's part in the tests, done as Android does it: the launcher, the permission screen,
 * the system's picture picker and the delivery of activity results, and the user's touches.
 */
final class Host {

    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Host() {
    }

    /** Starts the launcher activity of the manifest and presses its button. */
    static RedacAcrivity openEditor() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btn_open_editor).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(RedacAcrivity.class, started).setup().get();
    }

    /** The system rebuilds the editor from its saved state, as after a rotation or a process restore. */
    static RedacAcrivity restore(RedacAcrivity editor) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(editor, state);
        return Robolectric.buildActivity(RedacAcrivity.class, editor.getIntent()).setup(state).get();
    }

    /** Answers Dexter's permission screen: the user grants or refuses both storage permissions. */
    static void answerPermissions(Activity editor, boolean grant) {
        Intent dexter = shadowOf(editor).getNextStartedActivity();
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        idle();
    }

    /** An editor with both permissions granted and the given picture picked as the photo. */
    static RedacAcrivity editorWithPhoto(Bitmap photo) {
        RedacAcrivity editor = openEditor();
        answerPermissions(editor, true);
        crop(editor, pictureFile(photo));
        return editor;
    }

    /** Runs the crop screen the activity started for a result, picking the given file. */
    static void crop(Activity activity, Uri picked) {
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, forResult.intent).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static Uri pictureFile(Bitmap picture) {
        try {
            File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getExternalCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Bitmap photo() {
        return picture(400, 300, Color.rgb(200, 120, 40));
    }

    /** The pictures added over the photo, in the order they were added. */
    static List<Bitmap> addedImages(RedacAcrivity editor) {
        List<Bitmap> added = new ArrayList<>();
        for (View view : descendants(editor.findViewById(R.id.image_main))) {
            if (view.getId() == ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage) {
                added.add(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap());
            }
        }
        return added;
    }

    /** The view and every view under it, parents before their children. */
    static List<View> descendants(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(descendants(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** A finger drawn across the view from (x1, y1) to (x2, y2). */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    static int pixel(View view, int x, int y) {
        return drawn(view).getPixel(x, y);
    }

    /** The view as it is drawn on screen. */
    static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    static PhotoEditor photoEditor(RedacAcrivity editor) throws Exception {
        Field field = RedacAcrivity.class.getDeclaredField("mPhotoEditor");
        field.setAccessible(true);
        return (PhotoEditor) field.get(editor);
    }

    /** Idles the main looper until the condition holds: PhotoEditor writes files on a background thread. */
    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
