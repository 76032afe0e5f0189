/*
 * Base class for dialog fragments that inflate a subclass layout into an AlertDialog styled with
 * R.style.MapDialog and then size and place its window. onCreateDialog inflates getLayoutRes and
 * passes the view to bindView before returning the dialog, so a subclass must have its data ready
 * by then. Each time the fragment resumes, onResume reads the hook methods (offset, width, height,
 * gravity, dim, cancel flags) and writes them onto the window. show(FragmentManager) shows the
 * dialog under getFragmentTag and returns the same instance.
 */
package com.norterex.bike.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

import io.reactivex.functions.Consumer;

/**
 *DialogFragment
 */

public abstract class BaseDialogFragment extends DialogFragment {
    private static final String TAG = BaseDialogFragment.class.getSimpleName();
    /**
     * A dim amount of 0 leaves the screen behind the dialog undimmed, and getDimAmount returns
     * this value unless a subclass overrides it.
     */
    private static final float DEFAULT_DIM = 0f;  //边框透明度,0~1

    /**
     * Error handler that discards every throwable, for subclasses that need an RxJava Consumer of
     * errors.
     */
    protected Consumer<? super Throwable> defaultConsumer = throwable -> {

    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MapDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with a null parent, so its root layout params are not applied and
        // the window size set in onResume decides the size.
        View view = inflater.inflate(getLayoutRes(),null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // bindView runs on the freshly inflated view before the dialog is shown.
        bindView(view);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both guards skip the window setup when the fragment has no dialog or the dialog has no
        // window.
        if (getDialog() == null) {
            return;
        }

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }

        //设置窗体大小和布局
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = getOffsetY();//Dialog窗体在Y轴方向的偏移量
        lp.width = getWidth();//Dialog窗体的宽度
        // With the default getHeight this writes back the window's current height and leaves it
        // unchanged.
        lp.height = getHeight();//Dialog窗体的高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(getGravity());//设置Dialog窗体在屏幕中的位置
        // Clearing the decor padding lets the content fill the window size set above.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距

        dialogWindow.setDimAmount(getDimAmount());//外边框变黑的透明度  0~1
        dialogWindow.setWindowAnimations(R.style.dialogAnim);

        setCancelable(getCancelable());//点击back，dialog是否消失
        getDialog().setCanceledOnTouchOutside(getCancelOutside());//点击外面区域，dialog消失
    }

    protected int getSysStatusHeight() {
        // 获得状态栏高度
        int statusBarHeight = -1;
        // Looks up the platform dimen by name. If it is not found, the id is 0 and the method
        // returns -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    protected int getToolbarHeight() {
        //获取toolbar的高度
        Window activityWindow = getActivity().getWindow();
        Rect outRect1 = new Rect();
        activityWindow.getDecorView().getWindowVisibleDisplayFrame(outRect1); // 前者获取状态栏高度
        // The top of the content view in window pixels, which is the method's result.
        int viewTop = activityWindow.findViewById(Window.ID_ANDROID_CONTENT).getTop(); // 后者获取标题栏高度
        return viewTop;
    }

    /**
     * 返回dialog的宽度
     * @return
     */
    public int getWidth() {
        // 90% of DPIUtil.getWidth(), truncated, so a width of 1080 gives 972.
        return (int) (DPIUtil.getWidth() * 0.9);
    }

    /**
     * 返回dialog的高度
     * @return
     */
    public int getHeight() {
        // Reads the window's current height, so onResume keeps whatever height the window already
        // has. getDialog() must be non-null here.
        return getDialog().getWindow().getAttributes().height;
    }

    /**
     * 返回dialog的透明度
     * @return
     */
    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /**
     * 点击dialog外边框，是否关闭dialog
     * @return
     */
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * 点击back，dialog是否消失
     * @return
     */
    public boolean getCancelable() {
        return true;
    }

    /**
     * 返回tag
     */
    public String getFragmentTag() {
        // TAG is this class's simple name, so every subclass that does not override this method
        // shows under the same tag.
        return TAG;
    }

    /**
     * Dialog窗体在屏幕中的位置
     */
    public int getGravity() {
        // Works with getOffsetY: the window is pinned to the top and centred horizontally, and
        // lp.y moves it down from there.
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Dialog窗体在Y轴方向的偏移量
     * @return
     */
    public int getOffsetY() {
        return 0;
    }

    /**
     * Dialog的布局资源
     * @return
     */
    public abstract int getLayoutRes();

    /**
     * Dialog的视图绑定
     * @param view
     */
    public abstract void bindView(View view);


    /**
     * 显示
     * @param fragmentManager
     * @return
     */
    public BaseDialogFragment show(FragmentManager fragmentManager) {
        // Any exception thrown while showing is caught and dropped, and this instance is returned
        // either way so calls can be chained.
        try {
            String fragTag = getFragmentTag();
            show(fragmentManager, fragTag);
        } catch (Exception e) {
        }
        return this;
    }

    public interface IDialogActionListener {
        //操作状态
        void onCall(BikeActionEnum bikeActionEnum, Object params);

        //关闭
        void onClosed(BikeActionEnum bikeActionEnum);
    }

    public enum BikeActionEnum {
        Appointment,//预约
        Canceled, //取消
        Refresh,  //刷新
        NotScanQRCode,//未扫码
        Location //定位
    }
}
