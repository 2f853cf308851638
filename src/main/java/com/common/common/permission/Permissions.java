/*
 * Drives the camera, gallery and crop activities and their runtime permissions. Request codes tie
 * each started activity to the branch of handleActivityResult that takes its result. photoPath and
 * cropPath carry the output file from the starting call to that branch, so the host activity must
 * forward its results to handleActivityResult. A photo or pick either reaches the callback
 * directly or goes through crop first, whose own result then delivers cropPath.
 */
package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.common.common.utils.LogUtil;
import com.common.common.utils.PermissionDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera and album: runtime permissions, taking a photo, picking an image and cropping it. The
 * result of each reaches the caller's callback as a file path.
 */
public class Permissions {
    private static final String TAG = "COM-Permissions";
    /**
     * These are the codes of the started activities, and handleActivityResult branches on them.
     */
    public static final int REQUEST_TAKE_PHOTO = 9921;
    public static final int REQUEST_PICK_IMAGE = 9922;
    public static final int REQUEST_CROP = 9923;
    /**
     * These are the permission request codes onRequestPermissionsResult answers; it ignores every
     * other code.
     */
    public static final int CAMERA_PERMISSION = 9911;
    public static final int ALBUM_PERMISSION = 9912;

    /** Output path of the last takePhoto, and of the last crop. */
    private static String photoPath;
    private static String cropPath;

    /**
     * API 33 and later read images through READ_MEDIA_IMAGES; older releases need
     * READ_EXTERNAL_STORAGE.
     */
    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Below API 23 permissions are granted at install, so the check always passes there.
     */
    private static boolean has(Activity act, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || act.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity act, int requestCode) {
        return has(act, Manifest.permission.CAMERA);
    }

    public static boolean hasAlbumPermission(Activity act, int requestCode) {
        return has(act, albumPermission());
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult under requestCode, and
     * onRequestPermissionsResult here reports it only for CAMERA_PERMISSION or ALBUM_PERMISSION.
     */
    public static void requestCameraPermission(Activity act, int requestCode) {
        act.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestAlbumPermission(Activity act, int requestCode) {
        act.requestPermissions(new String[]{albumPermission()}, requestCode);
    }

    /**
     * Answers the camera and album requests: the callback hears whether the user granted them.
     */
    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallback callback) {
        if ((requestCode == CAMERA_PERMISSION || requestCode == ALBUM_PERMISSION) && callback != null) {
            // An empty result array, as for an interrupted request, counts as denied.
            callback.onResult(PermissionDispatcher.allGranted(grantResults));
        }
    }

    /**
     * Starts the camera, which saves the photo to filePath.
     */
    public static void takePhoto(Activity act, String filePath) {
        // handleActivityResult reads this path when REQUEST_TAKE_PHOTO comes back; a second
        // takePhoto before then replaces it.
        photoPath = filePath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content: uri from PhotoFileProvider, which the grant flags
        // on the intent let it open.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileProvider.uriFor(act, filePath));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(act, intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Starts the gallery; handleActivityResult hands the picked image to the callback.
     */
    public static void pickImage(Activity act, PickImageCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(act, intent, REQUEST_PICK_IMAGE);
    }

    /**
     * When no activity handles the intent, start only logs, and no result or callback follows.
     */
    private static void start(Activity act, Intent intent, int requestCode) {
        try {
            act.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "no activity for " + intent.getAction());
        }
    }

    private static void crop(Activity act, Uri source, int aspectX, int aspectY) {
        // The crop goes to the external cache when one exists, else to the internal cache; the
        // millisecond timestamp keeps file names apart.
        cropPath = new File(act.getExternalCacheDir() != null ? act.getExternalCacheDir() : act.getCacheDir(),
                "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // Only an installed app that handles this action can crop; otherwise start logs and no
        // REQUEST_CROP result arrives.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileProvider.uriFor(act, cropPath));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(act, intent, REQUEST_CROP);
    }

    public static void handleActivityResult(boolean isNeedCrop, int aspectX, int aspectY, PickImageCallback callback,
                                            Activity act, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity, or a null callback, ends here without any call back.
        if (resultCode != Activity.RESULT_OK || callback == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // With isNeedCrop, a camera result leads to a crop of photoPath, then a REQUEST_CROP
            // result, then callback(cropPath); without it, the callback gets photoPath at once.
            if (isNeedCrop) {
                crop(act, PhotoFileProvider.uriFor(act, photoPath), aspectX, aspectY);
            } else {
                callback.onResult(photoPath);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            // This branch runs only with a non-null uri; a pick result without one reports
            // nothing.
            if (isNeedCrop) {
                crop(act, data.getData(), aspectX, aspectY);
            } else {
                // The path is null when the picked image cannot be copied.
                callback.onResult(toFile(act, data.getData()));
            }
        } else if (requestCode == REQUEST_CROP) {
            callback.onResult(cropPath);
        }
    }

    /**
     * A file: uri gives its path; other images are copied into the cache directory.
     */
    private static String toFile(Activity act, Uri uri) {
        // A file: uri already names a path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A content uri has no usable path, so its stream is copied to a timestamped file in the
        // internal cache.
        File file = new File(act.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = act.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.d(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
    }
}
