/*
 * Works as an in-app browser. The launching intent must carry a non-empty wv_content_url, or the
 * activity finishes with RESULT_CANCELED. Links stay inside the WebView, and a progress bar
 * follows loading through a main-thread Handler. The toolbar title comes from the page title or
 * from the wv_content_title extra. Both the toolbar back action and the hardware back key step
 * back through page history before leaving the screen.
 */
package com.norterex.bike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.utils.helper.StringHelper;

public class HtmlActivity extends RxBaseActivity {


  @BindView(R.id.pbLoading)
  ProgressBar pbLoading;
  @BindView(R.id.web_view)
  WebView webView;

  private boolean isExit;

  /**
   * Set once progress reaches 100 so that later reports do not show the bar again; cleared when a
   * report below 100 arrives.
   */
  private Boolean isFinished = false;
  /**
   * Highest progress seen so far; it is never lowered, so the bar only moves forward.
   */
  private int maxProgress = 0;
  private Handler handler = new Handler();

  @Override
  @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
  protected void initCtrls(Bundle savedInstanceState) {

    Intent intent = getIntent();

    // A missing intent and a missing or empty URL both end the activity before any WebView setup.
    if (intent == null || StringHelper.isNullOrEmpty(intent.getStringExtra("wv_content_url"))) {
      setResult(RESULT_CANCELED);
      finish();
    } else {
      hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

      // Clearing cache, history and form data, together with LOAD_NO_CACHE below, makes each
      // launch fetch pages fresh and start with no back history.
      webView.clearCache(true);
      webView.clearHistory();
      webView.clearFormData();

      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDefaultTextEncodingName("utf-8");

      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

      webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

      webSettings.setBlockNetworkImage(false);

      // Loading the URL in this same view and returning true keeps navigation inside this WebView
      // rather than handing links to another app.
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
        }
      });

      webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, final int progress) {
          // The Handler was created during construction on the activity's thread, so the posted
          // work touches pbLoading on that thread.
          handler.post(new Runnable() {
            @Override
            public void run() {
              // Example: reports of 30, 80 and 100 show the bar at 30 and then 80; at 100
              // isFinished is set and the bar is hidden 430 ms later.
              if (progress > maxProgress)
                maxProgress = progress;
              if (!isFinished)
                pbLoading.setVisibility(View.VISIBLE);

              pbLoading.setProgress(maxProgress);

              if (maxProgress >= 100) {
                isFinished = true;
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    pbLoading.setVisibility(View.GONE);
                  }
                }, 430);
              } else {
                isFinished = false;
              }
            }
          });
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
          if (!StringHelper.isNullOrEmpty(title)) {
            setTxtToolbarTitle(title);
          } else {
            if (intent.hasExtra("wv_content_title")) {
              setTxtToolbarTitle(intent.getStringExtra("wv_content_title"));
            }
          }
        }
      });

      if (intent.hasExtra("wv_content_title")) {
        setTxtToolbarTitle(intent.getStringExtra("wv_content_title"));
      }

      if (intent.hasExtra("wv_content_url")) {
        webView.loadUrl(intent.getStringExtra("wv_content_url"));
      }

      // The subtitle icon is shown only when the title extra equals this fixed string; otherwise
      // the subtitle stays hidden.
      if("我的健康".equals(intent.getStringExtra("wv_content_title"))){

        setTxtToolbarSubTitle("", R.drawable.ic_shezhitizhong);
      }
      else{
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
      }

    }
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_html;
  }

  /**
   * Toolbar back first walks the web history and uses the base behaviour only when no history is
   * left.
   */
  @Override
  protected void goBack() {
    if (webView.canGoBack())
      webView.goBack();
    else
      super.goBack();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed (true is returned) when a history step was taken; otherwise default
    // handling runs and may close the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        return super.onKeyDown(keyCode, event);
      }
      return true;
    }

    return super.onKeyDown(keyCode, event);

  }
}
