/*
 * Hosts a WebView showing a health page: a base URL from App foundation data plus the user id and
 * session key as query parameters. The host drives it through onActivated. Code 0 loads the page
 * after a login check, 1 steps back in the web history, and 2 blanks the page. After each
 * navigation it calls the attached IStatusListener with onData(1, 1) when the URL path differs
 * from the start page and onData(1, 0) when it matches. It also forwards page titles, and a
 * ProgressBar follows the load progress.
 */
package com.norterex.bike.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.interactive.IFragmentStatusListener;
import com.norterex.bike.utils.interactive.IStatusListener;

public class HealthFragment extends RxBaseFragment implements IFragmentStatusListener {
    @BindView(R.id.web_view)
    WebView webView;
    Unbinder unbinder;
    /**
     * Stays null when the attached context does not implement IStatusListener.
     */
    private IStatusListener statusListener;
    /**
     * Becomes true once progress reaches 100, so later progress reports do not make the hidden bar
     * visible again.
     */
    private Boolean isFinished = false;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    /**
     * Start URL, assigned in loadHealthPage; its part before "?" is the path that later URLs are
     * compared with.
     */
    private String oriUrl;
    /**
     * Highest progress reported so far. The bar shows this value, so a lower report never moves it
     * backward; this class only ever raises it.
     */
    private int maxProgress = 0;
    /**
     * Progress updates are posted through this handler, which is bound to the looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_health_v1;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IStatusListener) {
            statusListener = (IStatusListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadHealthPage() {
        // Clearing cache, history and form data before each load means canGoBack afterwards
        // reflects only navigation made since this load.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);

        // 页面跳转时回调shouldOverrideUrlLoading()，在本WebView内处理
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 作用：打开网页时不调用系统浏览器， 而是在本WebView中显示
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page is loaded in this WebView, and returning true below tells the WebView
                // the navigation is already handled.
                view.loadUrl(url);
                int queryIndex = url.indexOf("?");
                // Drops the query string, e.g. "p?x=1" becomes "p", so that only the path is
                // compared.
                String _url = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
                // oriUrl always contains "?" because it is built with "?uid=" below, but it is
                // only set once loadHealthPage has run.
                if (!_url.equals(oriUrl.substring(0, oriUrl.indexOf("?")))) {
                    // A different path means a sub-page is open (1); the same path means the start
                    // page (0).
                    statusListener.onData(1, 1);
                } else {
                    statusListener.onData(1, 0);
                }

                return true;
            }
        });

        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            // 获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                // Each progress value is handed to the handler, and the bar is updated in the
                // posted Runnable.
                handler.post(new Runnable() {

                    public void run() {
                        if (progress > maxProgress) {
                            maxProgress = progress;
                        }

                        if (!isFinished) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }

                        // 设置进度值
                        pbLoading.setProgress(maxProgress);

                        // At 100, the bar is marked finished and hidden after a 430 ms delay.
                        if (maxProgress >= 100) {
                            //加载完网页进度条消失
                            isFinished = true;
                            handler.postDelayed(new Runnable() {

                                public void run() {
                                    pbLoading.setVisibility(View.GONE);
                                }
                            }, 430);
                        } else {
                            //开始加载网页时显示进度条
                            isFinished = false;
                        }
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title is passed to the listener, again under key 1.
                statusListener.onData(1, title);
            }
        });

        // The "?uid=" added here is what guarantees oriUrl contains "?" for the path comparisons.
        oriUrl= App.getFoundationData().getHealthdata() + "?uid=" + App.getCurrentUserId() + "&userkey=" + App.getCurrentSessionKey();
        webView.loadUrl(oriUrl);
    }

    @Override
    public void onActivated(int statusCode) {
        // The page loads only when verifyLogin returns true.
        if (0 == statusCode) {
            if(App.verifyLogin(getActivity(), (AppCompatActivity) getActivity(), Constants.ActivityCode.HEALTH_OF_PARTAL_CODE)) {
                loadHealthPage();
            }
        }
        else if(1 == statusCode)
        {
            // Going back reports 1 or 0 by comparing the current URL path with the start path, the
            // same way as in shouldOverrideUrlLoading. With no history left, the listener receives
            // 0.
            if(webView.canGoBack())
            {
                webView.goBack();
                String url = webView.getUrl();
                int queryIndex = url.indexOf("?");
                String _url = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
                if (!_url.equals(oriUrl.substring(0, oriUrl.indexOf("?")))) {
                    statusListener.onData(1, 1);
                } else {
                    statusListener.onData(1, 0);
                }

                // Once the history runs out, 0 is sent again even when the path comparison above
                // sent 1.
                if(!webView.canGoBack())
                    statusListener.onData(1, 0);
            }
            else
                statusListener.onData(1, 0);
        }
        else if(2 == statusCode)
            webView.loadUrl("about:blank");
    }

    @Override
    public boolean isBackLast() {
        // True when the WebView has no earlier page to return to.
        return !webView.canGoBack();
    }
}
