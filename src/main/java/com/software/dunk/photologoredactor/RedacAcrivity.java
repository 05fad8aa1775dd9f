/*
 * Runs a photo editor screen. It first requests the storage permissions, then opens a crop screen
 * for a base photo, and only after that builds a PhotoEditor over the PhotoEditorView. The user
 * can then add overlays on top of the photo: separately cropped images, text from a dialog,
 * signatures and freehand brush strokes. Toolbar buttons fade the brush group or the text group of
 * option buttons in and out. The fields isDrawing, prevState and currentText track which group
 * applies, and currFragment tracks which option panel sits in the bottom frame. The menu renders
 * the result to a file in Pictures or shares it through a chooser.
 */
package com.software.dunk.photologoredactor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.nikartm.button.FitButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.software.dunk.photologoredactor.Models.AddSignatureDialog;
import com.software.dunk.photologoredactor.Models.AddTextDialog;
import com.software.dunk.photologoredactor.Models.SingleMediaScanner;
import com.software.dunk.photologoredactor.adapters.SignatureAdapter;
import com.software.dunk.photologoredactor.fragments.AlignmnentFragment;
import com.software.dunk.photologoredactor.fragments.BrushDimensionFragment;
import com.software.dunk.photologoredactor.fragments.FontFragment;
import com.software.dunk.photologoredactor.fragments.OpacityFragment;
import com.software.dunk.photologoredactor.fragments.SignatureFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Implements AddTextDialog's callback, so dialogDone receives the text typed in the dialog opened
 * by the add-text button.
 */
public class RedacAcrivity extends AppCompatActivity implements AddTextDialog.OnDialogTextDoneListener {

    /**
     * Log tag, used when saving to a file fails.
     */
    private static final String TAG = "RedacAcrivity";

    private PhotoEditorView mMainImage;
    private PhotoEditor mPhotoEditor;
    private FitButton mAddImage, mAddText, mDraw, mAddSignature,
            mBrushSize, mBrushUndo, mBrushRedo, mBrushColor, mFont, mAlignment, mColor, mOpacity;
    private FrameLayout mBottomFrame;
    /**
     * True while brush mode is on and the brush buttons are visible; handlers read it to decide
     * whether the brush group needs fading out.
     */
    private boolean isDrawing;
    /**
     * Holds "IMAGE" or "TEXT" when set directly, or the ViewType name of the last overlay touched;
     * a value of "TEXT" means the text option buttons are currently shown.
     */
    private String prevState;

    /**
     * Request code for cropping an extra overlay image; it differs from the crop library's own
     * request code, which is kept for the base photo, so onActivityResult can tell the two apart.
     */
    public static final int CROP_NEW_IMAGE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A rebuilt editor starts over from the crop screen, and its panels and dialogs hold
        // listeners of the old instance, so no fragment state is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_redac_acrivity);

        // Starting from "IMAGE" means the first touch on a text overlay counts as a change and
        // shows the text buttons.
        prevState = "IMAGE";

        mMainImage = findViewById(R.id.image_main);
        mAddImage = findViewById(R.id.btn_addImage);
        mAddText = findViewById(R.id.btn_addText);
        mAddSignature = findViewById(R.id.btn_addSignature);
        mBrushSize = findViewById(R.id.btn_brushDimension);
        mBrushColor = findViewById(R.id.btn_add_brush_Color);
        mBrushUndo = findViewById(R.id.btn_brushUndo);
        mBrushRedo = findViewById(R.id.btn_brushRedo);
        mFont = findViewById(R.id.btn_addFont);
        mDraw = findViewById(R.id.btn_draw);
        mColor = findViewById(R.id.btn_addColor);
        mOpacity = findViewById(R.id.btn_addOpacity);
        mAlignment = findViewById(R.id.btn_addAlignment);
        mBottomFrame = findViewById(R.id.bottom_fragment);

        //click sull'immagine rimuove il riquadro di selezione
        mMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoEditor.clearHelperBox();
            }
        });

        //setta la back bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        AdView adView = findViewById(R.id.mAdView_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // setUpListeners only wires handlers, which read mPhotoEditor when clicked;
        // checkForPermission then starts the asynchronous path that creates the editor.
        setUpListeners();
        checkForPermission();
    }

    /**
     * Fades out the four brush buttons over 300 ms with an accelerating curve; one Animation
     * instance is shared so they fade in step. INVISIBLE keeps their layout space, so the toolbar
     * does not shift.
     */
    private void hideBrushOption() {
        Animation animationBrush = new AlphaAnimation(1.0f, 0.0f);
        animationBrush.setInterpolator(new AccelerateInterpolator());
        animationBrush.setDuration(300);
        mBrushColor.setAnimation(animationBrush);
        mBrushColor.setVisibility(View.INVISIBLE);
        mBrushRedo.setAnimation(animationBrush);
        mBrushRedo.setVisibility(View.INVISIBLE);
        mBrushUndo.setAnimation(animationBrush);
        mBrushUndo.setVisibility(View.INVISIBLE);
        mBrushSize.setAnimation(animationBrush);
        mBrushSize.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverse of hideBrushOption: the same four buttons fade in over 1000 ms with a decelerating
     * curve.
     */
    private void showBrushOptions() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1000);
        mBrushColor.setAnimation(animation);
        mBrushColor.setVisibility(View.VISIBLE);
        mBrushRedo.setAnimation(animation);
        mBrushRedo.setVisibility(View.VISIBLE);
        mBrushUndo.setAnimation(animation);
        mBrushUndo.setVisibility(View.VISIBLE);
        mBrushSize.setAnimation(animation);
        mBrushSize.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out only the four text option buttons (font, alignment, colour, opacity); the brush
     * buttons are left as they are.
     */
    private void hideAllOptions() {
        Animation animationText = new AlphaAnimation(1.0f, 0.0f);
        animationText.setInterpolator(new AccelerateInterpolator());
        animationText.setDuration(300);
        mFont.setAnimation(animationText);
        mFont.setVisibility(View.INVISIBLE);
        mAlignment.setAnimation(animationText);
        mAlignment.setVisibility(View.INVISIBLE);
        mColor.setAnimation(animationText);
        mColor.setVisibility(View.INVISIBLE);
        mOpacity.setAnimation(animationText);
        mOpacity.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades in the same four text buttons that hideAllOptions hides, over 1000 ms.
     */
    private void showTextOptions() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1000);
        mFont.setAnimation(animation);
        mFont.setVisibility(View.VISIBLE);
        mAlignment.setAnimation(animation);
        mAlignment.setVisibility(View.VISIBLE);
        mColor.setAnimation(animation);
        mColor.setVisibility(View.VISIBLE);
        mOpacity.setAnimation(animation);
        mOpacity.setVisibility(View.VISIBLE);
    }

    /**
     * Option panel currently shown in the bottom frame, or null; onBackPressed uses it to decide
     * whether back closes the panel or leaves the screen.
     */
    private Fragment currFragment = null;

    //oggetto che gestisce i comandi dei bottoni
    private void setUpListeners() {
        // The brush size panel receives the current size under "dimension" so its slider starts
        // there, and each progress callback sets the brush size immediately.
        mBrushSize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears any views still in the frame, for example after onBackPressed emptied the
                // frame without a fragment transaction.
                mBottomFrame.removeAllViews();
                currFragment = new BrushDimensionFragment(new OpacityFragment.SeekBarListener() {
                    @Override
                    public void currentProgress(float progress) {
                        mPhotoEditor.setBrushSize(progress);
                    }

                });
                Bundle args = new Bundle();
                args.putFloat("dimension", mPhotoEditor.getBrushSize());
                currFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.bottom_fragment, currFragment)
                        .commit();

            }
        });

        // Undo and redo are passed straight to PhotoEditor's own history.
        mBrushRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoEditor.redo();
            }
        });

        mBrushUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoEditor.undo();
            }
        });

        // Entering draw mode hides the text buttons only if they are showing. It then resets the
        // brush to colorTextLight at size 10 each time, so a colour or size picked earlier is lost
        // when draw is pressed again. prevState is not changed here.
        mDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prevState.equals("TEXT")) {
                    hideAllOptions();
                }
                isDrawing = true;
                showBrushOptions();
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.setBrushColor(getResources().getColor(R.color.colorTextLight));
                mPhotoEditor.setBrushSize(10.0f);

            }
        });

        // Colour picker for the brush, opened at the current brush colour. The live selection
        // listener does nothing, so the colour is applied only when Ok is pressed; Anulla just
        // dismisses the dialog.
        mBrushColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(RedacAcrivity.this)
                        .setTitle("Scegliere Colore")
                        .initialColor(mPhotoEditor.getBrushColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(10)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                mPhotoEditor.setBrushColor(selectedColor);
                            }
                        })
                        .setNegativeButton("Anulla", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });

        // Launches the crop screen with CROP_NEW_IMAGE, so the result goes to the first branch of
        // onActivityResult and is added as an overlay instead of replacing the base photo.
        mAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = CropImage.activity().getIntent(RedacAcrivity.this);
                startActivityForResult(intent, CROP_NEW_IMAGE);
            }
        });

        // Shows the text buttons at once; the text itself is added later in dialogDone when the
        // dialog reports back.
        mAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextOptions();
                AddTextDialog textDialog = new AddTextDialog();
                textDialog.show(getSupportFragmentManager(), "TextDialog");
            }
        });

        // Works only while a text overlay is selected. The callback reads currentText when it
        // fires, so if another text is touched while the panel is open, the new text gets the
        // typeface.
        mFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentText != null) {
                    currFragment = new FontFragment(new FontFragment.TypeFaceFragmentListener() {
                        @Override
                        public void selectedTypeFace(Typeface typeface) {
                            currentText.setTypeface(typeface);
                        }
                    });
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.bottom_fragment, currFragment)
                            .commit();

                }

            }
        });

        // Same pattern as the brush colour picker, but it starts from the selected text's current
        // colour and applies the choice to that text on Ok.
        mColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentText != null) {
                    ColorPickerDialogBuilder
                            .with(RedacAcrivity.this)
                            .setTitle("Scegliere Colore")
                            .initialColor(currentText.getCurrentTextColor())
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(10)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            })
                            .setPositiveButton("Ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    currentText.setTextColor(selectedColor);
                                }
                            })
                            .setNegativeButton("Anulla", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();
                }
            }
        });

        // The alignment panel reports a Gravity value, which is applied to the selected TextView's
        // gravity.
        mAlignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentText != null) {
                    currFragment = new AlignmnentFragment(new AlignmnentFragment.AlignmnentListener() {
                        @Override
                        public void alignmentSelected(int gravity) {
                            currentText.setGravity(gravity);

                        }
                    });
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.bottom_fragment, currFragment)
                            .commit();

                }
            }
        });

        // The opacity panel receives the text's current alpha under "opacity" to position its
        // slider, and each progress value is applied directly as the view's alpha.
        mOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentText != null) {
                    currFragment = new OpacityFragment(new OpacityFragment.SeekBarListener() {
                        @Override
                        public void currentProgress(float progress) {
                            currentText.setAlpha(progress);

                        }
                    });
                    Bundle args = new Bundle();
                    args.putFloat("opacity", currentText.getAlpha());
                    currFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.bottom_fragment, currFragment)
                            .commit();

                }
            }
        });

        // Leaves brush or text mode, whichever is active, turns brush drawing off and resets
        // prevState so a later text touch shows the text buttons again. It then opens the
        // signature panel with two callbacks.
        mAddSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawing) {
                    hideBrushOption();
                } else {
                    hideAllOptions();
                }
                isDrawing = false;
                mPhotoEditor.setBrushDrawingMode(false);
                prevState = "IMAGE";

                currFragment = new SignatureFragment(
                        new AddSignatureDialog.OnCreateSignatureListener() {
                            // A newly drawn signature is added as an image overlay and the panel
                            // stays open.
                            @Override
                            public void signatureBitmap(Bitmap signature) {

                                mPhotoEditor.addImage(signature);

                            }
                        },
                        new SignatureAdapter.OnSignatureSelectedListener() {
                            // Picking a saved signature closes the panel first, then adds the
                            // bitmap as an image overlay.
                            @Override
                            public void signatureSelected(Bitmap signature) {
                                currFragment = null;
                                mBottomFrame.removeAllViews();
                                mPhotoEditor.addImage(signature);

                            }
                        });

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.bottom_fragment, currFragment)
                        .commit();
            }

        });
    }

    /**
     * Decodes the full-size image behind the content Uri through MediaStore; a failure is raised
     * as IOException and handled by the caller.
     */
    private Bitmap uriToBitmap(Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
    }

    /**
     * Creates a new PhotoEditor over mMainImage with pinch scaling for text. It is called once per
     * base crop result or after refused permissions, and its listener keeps the toolbar in sync
     * with the overlay being touched.
     */
    private void startEditor() {
        mPhotoEditor = new PhotoEditor.Builder(this, mMainImage)
                .setPinchTextScalable(true)
                .build();

        mPhotoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode) {

            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
                // Compares by enum name. When a text overlay is deleted, the text buttons are
                // hidden and no text is selected, and prevState returns to "IMAGE" so the next
                // text touch shows them again.
                if (viewType.name().equals("TEXT")) {
                    prevState = "IMAGE";
                    currentText = null;
                    hideAllOptions();

                }
            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {
                // Touching a text or image overlay ends draw mode and hides the brush buttons.
                if (
                        viewType.name().equals("TEXT") || viewType.name().equals("IMAGE")) {
                    if (isDrawing) {
                        hideBrushOption();
                        isDrawing = false;
                        mPhotoEditor.setBrushDrawingMode(false);
                    }
                }
                // Text buttons are shown only on a change into TEXT and hidden only on a change
                // from TEXT to IMAGE. For example, with prevState "TEXT", touching an image hides
                // them and then touching a text shows them. Touching any other ViewType only
                // records its name.
                if (
                        viewType.name().equals("TEXT") && !prevState.equals("TEXT")) {

                    showTextOptions();
                } else if (
                        viewType.name().equals("IMAGE") && prevState.equals("TEXT")
                ) {
                    hideAllOptions();
                }
                prevState = viewType.name();
            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onTouchSourceImage(MotionEvent event) {

            }
        });
    }


    /**
     * Uses Dexter to request read and write storage together; the report is handled once both
     * answers are known.
     */
    private void checkForPermission() {
        //controllo per permessi di accesso alla memoria
        Dexter.withActivity(RedacAcrivity.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Cropping starts only when both storage permissions are granted; if either
                        // is refused the editor starts without a photo.
                        if (report.areAllPermissionsGranted()) {
                            startImageCropping();

                        } else {
                            startEditor();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request simply continues to the system
                        // prompt.
                        token.continuePermissionRequest();

                    }
                })
                .check();
    }

    /**
     * Starts the crop library's activity with guidelines on; start(this) makes the result come
     * back with the library's CROP_IMAGE_ACTIVITY_REQUEST_CODE, which is handled by the second
     * branch of onActivityResult.
     */
    private void startImageCropping() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == CROP_NEW_IMAGE) {
            // Extracts the crop library's result, which holds either the cropped Uri or the error.
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = activityResult.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = uriToBitmap(resultUri);
                    // Halves both sides with filtering and rounding, so 1201×800 becomes 601×400
                    // (600.5 rounds up).
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.5f), Math.round(bitmap.getHeight() * 0.5f), true);
                    // Added as a movable image overlay on top of the base photo.
                    mPhotoEditor.addImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(RedacAcrivity.this, "ERRORE: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors are only reported; a cancelled crop, which is neither OK nor an
                // error, does nothing.
                Exception error = activityResult.getError();
                Toast.makeText(RedacAcrivity.this, "ERRORE: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // This request code comes from startImageCropping() and carries the base photo.
        // startEditor() runs before the result is checked, so a PhotoEditor exists even when the
        // crop failed; besides refused permissions, this is the only place mPhotoEditor is
        // created, so every handler that uses it depends on one of the two having happened.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            startEditor();
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = activityResult.getUri();
                // The cropped photo is set on the editor view's source image, which is what the
                // save and share checks look for.
                mMainImage.getSource().setImageURI(resultUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed base crop leaves this screen and goes back to MainActivity.
                startActivity(new Intent(RedacAcrivity.this, MainActivity.class));
                finish();

            }

        }
        // Runs after both branches so the superclass can still deliver results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu with the save and share items handled below.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it first closes an open option panel.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // With clearing disabled, the overlays stay in the editor after the image is rendered.
        SaveSettings saveSettings = new SaveSettings.Builder().setClearViewsEnabled(false).build();
        // Saving and sharing render the photo, which is missing after refused permissions or a
        // cancelled crop.
        if ((item.getItemId() == R.id.menu_save || item.getItemId() == R.id.menu_share) && mMainImage.getSource().getDrawable() == null) {
            Toast.makeText(RedacAcrivity.this, "ERRORE: Nessuna foto", Toast.LENGTH_SHORT).show();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_save:
                // The file name is the current time in milliseconds, so successive saves get
                // distinct names in the public Pictures folder.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + Calendar.getInstance().getTime().getTime() + ".jpg";
                mPhotoEditor.saveAsFile(path, saveSettings,
                        new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull String imagePath) {

                                Toast.makeText(RedacAcrivity.this, "Saved success in " + imagePath, Toast.LENGTH_SHORT).show();
                                // Requests a media scan twice, once by broadcast and once through
                                // SingleMediaScanner, so the gallery lists the new file.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                                new SingleMediaScanner(RedacAcrivity.this, new File(imagePath));

                            }

                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Log.d(TAG, "onFailure: " + exception.getMessage());
                                Toast.makeText(RedacAcrivity.this, "ERRORE: " + exception.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });

                return true;

            case R.id.menu_share:
                // Renders the edited image to a bitmap instead of a file.
                mPhotoEditor.saveAsBitmap(saveSettings, new OnSaveBitmap() {
                    @Override
                    public void onBitmapReady(Bitmap saveBitmap) {

                        ByteArrayOutputStream photoImage = new ByteArrayOutputStream();
                        try {
                            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoImage);
                            photoImage.close();
                            // insertImage stores the bitmap in MediaStore and returns its content
                            // Uri as a string, which is passed as the shared stream.
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), saveBitmap, "Redacted Image", null);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            startActivity(Intent.createChooser(share, "Redacted Image"));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(RedacAcrivity.this, "ERRORE: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * If a panel is tracked, back only forgets it and empties the bottom frame; a second back then
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (currFragment != null) {
            currFragment = null;
            mBottomFrame.removeAllViews();
        } else
            super.onBackPressed();
    }

    /**
     * Walks the view tree recursively and wires every TextView and ImageView found, replacing
     * earlier touch listeners. Touching a wired view turns brush mode off and makes it the current
     * one. After the walk, currentText is the last TextView in child order. The caller passes
     * mMainImage, so the cast to ViewGroup holds.
     */
    private void show_children(View view) {
        ViewGroup vg = (ViewGroup) view;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                show_children(child);
            } else if (child instanceof TextView) {
                TextView text = (TextView) child;
                currentText = text;
                text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Log.d("APPNAME", text.getText().toString());
                        mPhotoEditor.setBrushDrawingMode(false);
                        isDrawing = false;
                        currentText = text;
                        //return false just to pass the event to other on touch events in line
                        return false;
                    }
                });

            } else if (child instanceof ImageView) {
                ImageView image = (ImageView) child;
                currentImage = image;
                image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        isDrawing = false;
                        mPhotoEditor.setBrushDrawingMode(false);
                        currentImage = image;
                        //return false just to pass the event to other on touch events in line
                        return false;
                    }
                });

            }
        }
    }

    /**
     * Text overlay that the font, colour, alignment and opacity buttons act on; it is null until
     * text is added and again after a text overlay is removed.
     */
    public TextView currentText;
    public ImageView currentImage;

    /**
     * Called by AddTextDialog with the entered text. The text is added in colorPrimaryDark, and
     * brush mode ends with its buttons hidden. prevState becomes "TEXT" because the add-text
     * button already showed the text buttons. Finally show_children wires touch listeners and
     * selects the new text.
     */
    @Override
    public void dialogDone(String text) {
        mPhotoEditor.addText(text, getResources().getColor(R.color.colorPrimaryDark));
        mPhotoEditor.setBrushDrawingMode(false);
        isDrawing = false;
        hideBrushOption();
        prevState = "TEXT";
        show_children(mMainImage);

    }

}
