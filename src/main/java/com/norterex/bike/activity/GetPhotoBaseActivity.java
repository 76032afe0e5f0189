/*
 * Base class for screens that need a picture. getImage shows a two-item chooser that launches
 * PhotoFactoryActivity in album or camera mode. onActivityResult then passes a successful result
 * for either request code to the subclass's onImageResult. A cancelled or failed result only shows
 * a toast. Subclasses must still supply the layout and the control setup.
 */
package com.norterex.bike.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;

public abstract class GetPhotoBaseActivity extends RxBaseActivity {

  @Override
  protected abstract int getLayoutResourceId();

  @Override
  protected abstract void initCtrls(Bundle savedInstanceState);

  public abstract void onImageResult(Intent data);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only the two photo request codes are handled here; any other code goes to super untouched,
    // so subclasses can keep their own codes.
    switch (requestCode) {
      case GET_IMAGE_FROM_ALBUM:
        if (resultCode == RESULT_OK) {
          onImageResult(data);
        } else {
          showToast("取消选择照片");
        }
        break;
      case GET_IMAGE_FROM_CAM:
        if (resultCode == RESULT_OK) {
          onImageResult(data);
        } else {
          showToast("取消拍照");
        }
        break;
    }

    // Runs for every request code, including the photo ones, so the superclass sees these results
    // too.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * activity serves only as the Context for the intents; the result always returns to this
   * activity because startActivityForResult is called on it. noCrop is forwarded together with
   * mode 0 for album or 1 for camera.
   */
  public void getImage(Activity activity, boolean noCrop) {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);

    builder.setTitle("选择图片来源")
      .setItems(new String[]{"图库", "相机"}, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // which is the index of the tapped item: 0 is the first entry (album), 1 is the second
          // (camera).
          switch (which) {
            case 0:

              Intent albumIntent = new Intent(activity, PhotoFactoryActivity.class);
              albumIntent.putExtra("noCrop", noCrop);
              albumIntent.putExtra("mode", 0);
              startActivityForResult(albumIntent, GET_IMAGE_FROM_ALBUM);
              break;
            case 1:

              Intent cameraIntent = new Intent(activity, PhotoFactoryActivity.class);
              cameraIntent.putExtra("noCrop", noCrop);
              cameraIntent.putExtra("mode", 1);
              startActivityForResult(cameraIntent, GET_IMAGE_FROM_CAM);
              break;
          }
        }
      })
      .setNegativeButton("取消", null)
      .create().show();
  }

}
