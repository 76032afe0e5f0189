/*
 * Shows a web page named by the launching intent and, once the page finishes loading, calls the
 * page's loadChartData function with the jsonStr extra. The toolbar subtitle icon opens
 * UserProfileActivity for a result, and the reply only produces a toast. The title, url and
 * jsonStr extras are all optional and are read before the final WebViewClient is installed.
 */
package com.norterex.bike.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;

public class HealthActivity extends RxBaseActivity {

  @BindView(R.id.web_view)
  WebView webView;
  private String jsonStr;
  /**
   * Request code for the profile screen; onActivityResult handles no other code.
   */
  private final int REQUEST_MODIFY_HEALTH_INFO = 0;

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_health;
  }

  /**
   * Does not call super, so results for other request codes are not passed on.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch (requestCode) {
      case REQUEST_MODIFY_HEALTH_INFO:

        if (resultCode == RESULT_OK) {
          showToast("健康资料修改成功");
        } else {
          showToast("取消健康资料修改");
        }
        break;
    }
  }

  @Override
  protected void initCtrls(Bundle savedInstanceState) {

    webView = findViewById(R.id.web_view);
    WebSettings webSettings = webView.getSettings();
    // JavaScript must be enabled for the javascript: URL in onPageFinished to run loadChartData.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowContentAccess(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    //设置数据库可访问
    webSettings.setDatabaseEnabled(true);
    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient());


    // Empty text with an icon; tapping it reaches subTitleClicked.
    setTxtToolbarSubTitle("", R.drawable.ic_shezhitizhong);
    Intent intent = getIntent();
    if (intent.hasExtra("title")) {
      setTxtToolbarTitle(intent.getStringExtra("title"));
    }
    if (intent.hasExtra("url")){
      webView.loadUrl(intent.getStringExtra("url"));
    }
    if (intent.hasExtra("jsonStr")) {
      jsonStr = intent.getStringExtra("jsonStr");
    }

    // This client replaces the plain one set above. Page callbacks arrive after initCtrls returns,
    // so this client receives onPageFinished for the URL loaded earlier.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {

      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // jsonStr is inserted as raw script text, so it must be a valid JavaScript expression. For
        // example, {"w":[1,2]} gives javascript:loadChartData({"w":[1,2]}). With no extra, the
        // string concatenation yields loadChartData(null).
        webView.loadUrl("javascript:loadChartData(" + jsonStr + ")");
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }
    });

  }

  @Override
  protected void subTitleClicked() {
    super.subTitleClicked();

    // The outcome returns under REQUEST_MODIFY_HEALTH_INFO and is reported by onActivityResult.
    startActivityForResult(new Intent(HealthActivity.this, UserProfileActivity.class),REQUEST_MODIFY_HEALTH_INFO);
  }
}
