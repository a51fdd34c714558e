package com.example.asp_win_7.makemeold;

/**
 * Flags the home screen sets before starting NewPhotoActivity: open the gallery or the camera.
 */
public class ALAppController {
    public static boolean shouldLaunchPhotoGallery;
    public static boolean isImageCaptured;
}
