// Stand-in for PhotoPicker (an image chooser; not served by any registry): the builder opens
// PhotoPickerActivity, which returns the chosen paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** Taking a new photo is not offered here; only stored images are listed. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /** There is no preview screen. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
