/*
 * Stand-in for the image cropper library, which no
 * registry here serves: only the guideline setting the app passes. There is no crop window.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
