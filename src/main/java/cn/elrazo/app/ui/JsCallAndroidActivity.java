/*
 * Shows a bundled HTML asset in a WebView with JavaScript enabled, and exposes an AndroidtoJs
 * object to the page under the name "test" so that page script can call test.hello(msg) to raise a
 * toast.
 */
package cn.elrazo.app.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.elrazo.app.R;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;

public class JsCallAndroidActivity extends MvpBaseActivity {


    private Button btn_js_call_android;
    private WebView mWebView;


    @Override
    public int getLayoutId() {
        return R.layout.js_call_android;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.web_view);
        btn_js_call_android = (Button) findViewById(R.id.btn_js_call_android);
        WebSettings webSettings = mWebView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // The object is registered before loadUrl, so it is already present when the page first
        // loads and its scripts run.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "test");

        mWebView.loadUrl("file:///android_asset/javascript.html");
    }


    // 提供一个供JS调用的方法
    // 必须添加 @JavascriptInterface 注解，否则无法被JS调用
    public class AndroidtoJs  {

        /**
         * Shows whatever text the page passes, with the outer activity as the context.
         */
        @JavascriptInterface
        public void hello(String msg) {
            // 吐司显示
            ToastUtils.showToast(JsCallAndroidActivity.this, msg);
        }

    }
}
