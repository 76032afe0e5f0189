/*
 * Gives every screen a common skeleton: onCreate calls the setWindowFeature hook, inflates the
 * subclass layout, binds ButterKnife, looks up shared toolbar views by fixed ids, builds a
 * non-cancelable loading dialog and colors the status bar white. Only then does it call initCtrls,
 * so subclasses can use those views and the dialog there. Toolbar views are null when a layout
 * lacks their ids, which most title helpers check for. onStart shows the back area on each start
 * unless isShowBacking() is overridden, and the back area and subtitle send clicks to the
 * overridable goBack and subTitleClicked.
 */
package com.norterex.bike;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.DialogLoading;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int GET_IMAGE_FROM_ALBUM = 4;
    public static final int GET_IMAGE_FROM_CAM = 5;
    protected AppCompatActivity activity;
    /**
     * Uses BaseActivity rather than getClass(), so every subclass logs under the same tag.
     */
    protected final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Found by id in onCreate rather than bound; each stays null when the layout has no view with
     * that id.
     */
    Toolbar toolbar;
    FrameLayout flBack;
    ImageView btnBack;
    TextView txtToolbarTitle;
    TextView txtToolbarSubTitle;
    ImageView imgTitle;
    /**
     * One Toast per activity, reused by showToast.
     */
    protected Toast toast = null;
    private DialogLoading loadingDialog;


    protected abstract int getLayoutResourceId();
    protected abstract void initCtrls(Bundle savedInstanceState);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because Android only accepts window features requested before
        // content is set.
        setWindowFeature();
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.toolbar_title);
        txtToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        btnBack = findViewById(R.id.btnBack);
        flBack = findViewById(R.id.flBack);
        imgTitle = findViewById(R.id.imgTitle);
        activity = this;
        loadingDialog=new DialogLoading(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        // Runs after the views and loading dialog exist. The back and subtitle listeners below are
        // set afterwards, so a listener a subclass puts on flBack or the subtitle here is
        // replaced.
        initCtrls(savedInstanceState);

        if (flBack != null) {
            flBack.setOnClickListener(v -> goBack());
        }

        if (txtToolbarSubTitle != null) {
            txtToolbarSubTitle.setOnClickListener(v -> subTitleClicked());
        }
    }



    protected void goBack() {
        // Tells an activity that started this one for result that the user backed out.
        setResult(RESULT_CANCELED);
        this.finish();
    }

    protected void subTitleClicked() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so hiding the back area in initCtrls is undone here; override
        // isShowBacking() to keep it hidden. A layout with a toolbar needs flBack too, since
        // showBack uses it directly.
        if (getToolbar() != null && isShowBacking()) {
            showBack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void setWindowFeature() {

    }

    protected void showBack() {

        flBack.setVisibility(View.VISIBLE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Same effect as hideBack().
     */
    protected void hideBtn(){
        flBack.setVisibility(View.GONE);
    }
    protected void hideTitle() {
        hideTitle(ToolbarTitleTypeEnum.ALL);
    }

    protected void showTitle() {
        showTitle(ToolbarTitleTypeEnum.ALL);
    }
    protected void hideTitle(ToolbarTitleTypeEnum type) {
        switch (type) {
            case ALL:
                if (txtToolbarTitle != null)
                    txtToolbarTitle.setVisibility(View.GONE);
                if (txtToolbarSubTitle != null)
                    txtToolbarSubTitle.setVisibility(View.GONE);
                break;
            case MAIN:
                if (txtToolbarTitle != null)
                    txtToolbarTitle.setVisibility(View.GONE);
                break;
            case SUB:
                if (txtToolbarSubTitle != null)
                    txtToolbarSubTitle.setVisibility(View.GONE);
                break;
        }
    }

    protected void showTitle(ToolbarTitleTypeEnum toolbarType) {
        switch (toolbarType) {
            case ALL:
                // Showing the text title hides the image title, so imgTitle must exist in any
                // layout that has txtToolbarTitle.
                if (txtToolbarTitle != null){

                    txtToolbarTitle.setVisibility(View.VISIBLE);

                    imgTitle.setVisibility(View.GONE);
                }
                if (txtToolbarSubTitle != null)
                    txtToolbarSubTitle.setVisibility(View.VISIBLE);
                break;
            case MAIN:
                if (txtToolbarTitle != null){

                    txtToolbarTitle.setVisibility(View.VISIBLE);

                    imgTitle.setVisibility(View.GONE);
                }
                break;
            case SUB:
                if (txtToolbarSubTitle != null)
                    txtToolbarSubTitle.setVisibility(View.VISIBLE);

                break;
        }
    }

    protected void showTitleImage(int imgResId) {
        // Non-positive ids are ignored; otherwise the image replaces the text title until
        // showTitle brings the text back. Both title views must be in the layout.
        if (imgResId > 0) {
            txtToolbarTitle.setVisibility(View.GONE);
            imgTitle.setVisibility(View.VISIBLE);
            imgTitle.setImageResource(imgResId);
        }
    }


    protected void hideBack(){
        flBack.setVisibility(View.GONE);
    }
    protected boolean isShowBacking() {
        return true;
    }

    protected void setTxtToolbarTitle(CharSequence content) {
        if (toolbar != null) {
            // Installs the toolbar as the action bar on each call.
            setSupportActionBar(toolbar);
        }

        // With a custom title view, the action bar's built-in title is turned off so that only
        // txtToolbarTitle shows text; content then overwrites the activity title set first.
        if (txtToolbarTitle != null) {
            // 隐藏标题后,需要调用
            txtToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (txtToolbarTitle != null) {
            txtToolbarTitle.setText(content);
        } else {
            toolbar.setTitle(content);
        }

    }


    /**
     * 设置子标题文本
     */
    protected void setTxtToolbarSubTitle(CharSequence content) {
        // -1 means no icon.
        setTxtToolbarSubTitle(content, -1);
    }

    /**
     * 设置子标题文本
     */
    protected void setTxtToolbarSubTitle(CharSequence content, int imageResourceId) {
        // The default icon size is 23 dp.
        setTxtToolbarSubTitle(content, imageResourceId, 23);
    }

    protected void setTxtToolbarSubTitle(CharSequence content, int imageResourceId, int size) {
        if (txtToolbarSubTitle != null) {
            txtToolbarSubTitle.setText(content);
            // The size is converted to pixels and used as square bounds, so size 23 gives a 23 dp
            // by 23 dp icon to the left of the text.
            if(imageResourceId>0) {
                int imageSize = DPIUtil.dip2px(size);
                Drawable drawable = getResources().getDrawable(imageResourceId);
                drawable.setBounds(0, 0, imageSize, imageSize);
                txtToolbarSubTitle.setCompoundDrawables(drawable, null, null, null);
            }else{
                // A holder drawable with 0x0 bounds replaces any earlier icon so that it takes no
                // space.
                Drawable drawable = getResources().getDrawable(R.drawable.holder);
                drawable.setBounds(0, 0, 0, 0);
                txtToolbarSubTitle.setCompoundDrawables(drawable, null, null, null);
            }

        }
    }

    /**
     * Picks which title views hideTitle and showTitle act on: both, the main title, or the
     * subtitle.
     */
    public enum ToolbarTitleTypeEnum {
        ALL, MAIN, SUB
    }

    /**
     * 显示Toast消息
     */
    public void showToast(String text) {
        // Reusing one Toast updates the text in place, so quick repeated calls don't queue a line
        // of toasts.
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }


    public void showLoadingDialog(String message) {
        // loadingDialog is created in onCreate, so this can't be called earlier.
        loadingDialog.setDialogLabel(message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // The null check makes this a no-op when called before onCreate.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    protected void requestPermissions() {
        // The consumer runs once for each listed permission, and each result is only logged.
        requestPermissions(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_CONFIGURATION,
                Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE);
    }

    protected void requestPermissions(Consumer<Permission> consumer, String... permissions) {
        // A new RxPermissions is made on each call; requestEach emits one Permission per requested
        // name to consumer.
        RxPermissions rxPermission = new RxPermissions(BaseActivity.this);
        rxPermission.requestEach(permissions)
                .subscribe(consumer);
    }
}
