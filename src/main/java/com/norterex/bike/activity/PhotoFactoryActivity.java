/*
 * Runs a one-shot chain of system activities and then finishes with the outcome. initCtrls starts
 * the album picker or the camera. onActivityResult moves from album or camera to the cropper, and
 * from the cropper to returnResult; any step that is not OK ends the chain with RESULT_CANCELED.
 * oriPath and cropPath carry file paths between the steps. They are saved in onSaveInstanceState,
 * so a recreation in mid-chain waits for the pending result instead of starting a second request.
 */
package com.norterex.bike.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo from the album (extra "mode" 0) or the camera (1) and, unless "noCrop", lets the
 * user crop it to a square. Returns the file paths in "ori_uri" and "crop_uri".
 * The camera and the cropper get file:// Uris; App resets StrictMode's VmPolicy for that.
 */
public class PhotoFactoryActivity extends RxBaseActivity {

    /**
     * The request codes tell onActivityResult which step has just ended.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * Read once from the intent. It decides whether to crop, and whether returnResult adds
     * crop_uri.
     */
    private boolean noCrop;
    /**
     * Path of the picked or photographed image. For the camera it is chosen before capture,
     * because the camera writes to it.
     */
    private String oriPath;
    /**
     * Path the cropper writes to. It is set only in cropOrReturn.
     */
    private String cropPath;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_photo_factory;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        noCrop = getIntent().getBooleanExtra("noCrop", false);

        // recreated while the camera or cropper was open: just wait for its result
        if (savedInstanceState != null) {
            oriPath = savedInstanceState.getString("ori_uri");
            cropPath = savedInstanceState.getString("crop_uri");
            return;
        }

        // Any mode other than 1, including a missing extra, opens the album.
        if (getIntent().getIntExtra("mode", 0) == 1) {
            // The file is named now and its path stored, so that REQUEST_CAMERA can find the photo
            // without reading the camera's result intent.
            File file = newImageFile("IMG_");
            oriPath = file.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The paths are saved under the same keys that initCtrls reads on recreation.
        outState.putString("ori_uri", oriPath);
        outState.putString("crop_uri", cropPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any failed or backed-out step ends the whole chain, even a crop that follows a good
        // pick.
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
                if (data == null || data.getData() == null) {
                    cancel();
                    return;
                }
                try {
                    // A content Uri is copied into a local file, so the cropper and the caller
                    // both get a plain path.
                    oriPath = getAlbumImagePath(data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Shows a toast before cancelling, so the failure is not silent.
                    showToast("读取图片失败");
                    cancel();
                    return;
                }
                cropOrReturn();
                break;
            case REQUEST_CAMERA:
                // The camera has already written to oriPath, so data is not consulted.
                cropOrReturn();
                break;
            case REQUEST_CROP:
                // The cropper wrote its output to the cropPath that cropOrReturn gave it.
                returnResult();
                break;
        }
    }

    private void cropOrReturn() {
        if (noCrop) {
            returnResult();
            return;
        }
        // A new timestamped file for each crop keeps the crop from overwriting the original.
        File file = newImageFile("CROP_");
        cropPath = file.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(oriPath)), "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with an output size of 300 by 300 asks for a 300x300 square.
        // return-data false keeps the bitmap out of the result intent; the image goes to
        // EXTRA_OUTPUT instead.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The values are plain file-system paths, exactly as stored in the fields.
        intent.putExtra("ori_uri", oriPath);
        // When cropping was skipped, crop_uri is left out entirely, so a caller reading it gets
        // null.
        if (!noCrop) {
            intent.putExtra("crop_uri", cropPath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A file:// pick is used in place; any other Uri (content://) is copied into a file of ours.
     */
    private String getAlbumImagePath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newImageFile("IMG_");
        try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null. Throwing an IOException sends that case down the
            // same toast-and-cancel path.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            // Copies in 8 KB chunks until read returns -1. Try-with-resources closes both streams
            // even when the copy fails.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getPath();
    }

    private File newImageFile(String prefix) {
        // Prefers the app's external pictures directory and falls back to internal storage when
        // getExternalFilesDir returns null.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The result of mkdirs is not checked; it is false when the directory already exists.
        dir.mkdirs();
        // For example, prefix IMG_ at time 123 gives IMG_123.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
