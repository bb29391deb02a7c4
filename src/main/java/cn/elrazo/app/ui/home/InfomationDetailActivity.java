/*
 * Shows one activity's detail page in a WebView and lets the user share it to WeChat. The activity
 * id and share description come from the starting intent. The loaded URL carries that id and, when
 * the SDK reports a login, the ESS session token as "token_type access_token". Page script can
 * call signUpActivity through the bridge named "toast", which opens sign-up or login. The
 * toolbar's right icon opens ShareDialog, whose callbacks send the share link as a chat message or
 * a timeline post.
 */
package cn.elrazo.app.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.view.ShareDialog;

import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.CommonBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SessionEntity;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class InfomationDetailActivity extends MvpBaseActivity implements ShareDialog.ShareKeyListener {
    private WebView mWebView;

    /**
     * Set to -1 when the starting intent has no "companyId", and used as is in both URLs.
     */
    private int mId;
    private String mShareUrl = "";
    private RelativeLayout tl_root_layout;
    private IWXAPI iwapi;
    FraToolBar fraToolBar;
    /**
     * Replaced by the "desc" extra, which is null when absent; used as the share description.
     */
    private String mDesc = "";

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_info_detail;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(Bundle savedInstanceState) {
        // The WeChat API object must exist and be registered before shareUrl can send anything.
        initWeixin();
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tap builds a new dialog and makes this activity its listener, so shareWechat or
        // shareFriendsCircle is called back here.
        fraToolBar.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog(InfomationDetailActivity.this);
                shareDialog.createDialog();
                shareDialog.setShareKeyListener(InfomationDetailActivity.this);
                shareDialog.showDialog();
            }
        });
        mDesc = getIntent().getStringExtra("desc");
        mId = getIntent().getIntExtra("companyId", -1);
        tl_root_layout = findViewById(R.id.tl_root_layout);
        mWebView = (WebView) findViewById(R.id.mWebView);
        // Page script reaches AndroidtoJs as window.toast; from API 17 only methods annotated
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "toast");
        WebSettings webSettings = mWebView.getSettings();
        // 开启javascript功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不阻止网络图片
        webSettings.setBlockNetworkImage(false);
        // 字符集编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 关闭插件
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setDefaultFontSize(20);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //可以读取文件缓存(manifest生效)
        webSettings.setDomStorageEnabled(true);
        //https页面不加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 an https page may not load http resources; older versions keep the
            // WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Stays empty without a login or an ESS session, so the URL then ends up with an empty
        // "token=" value.
        String token = "";
        if (SmartSdk.getInstance().getCommonService().isLogin()) {
            Map<String, CommonBean.AppKeyInfoBean> maps = SmartSdk.getInstance().getCommonBean().getMap();
            // A missing "ESS" entry yields a null session instead of an exception.
            SessionEntity sessionEntity = maps.get("ESS") == null ? null : maps.get("ESS").getSession();
            if (sessionEntity != null) {
                // For example, a token type "Bearer" and an access token "abc" give "Bearer abc".
                token = sessionEntity.getToken_type() + " " + sessionEntity.getAccess_token();
            }
        }
        // The shared link uses the share path and carries no token.
        mShareUrl = "https://app.example/apps-h5/ess/activity/share/detail?id=" + mId + "&type=android";
        Log.e("infodetail", "infodetailUrl:https://app.example/apps-h5/ess/activity/detail?id=" + mId + "&type=android");
        mWebView.loadUrl(RxService.hostOf("https://app.example/apps-h5/ess/activity/detail?id=" + mId + "&token=" + token + "&type=android"));
        mWebView.setWebViewClient(new LoadingWebViewClient()); //加载进度条

    }


    /**
     * Shows a loading dialog when each page starts and dismisses it when the page finishes, so
     * every navigation gets its own overlay.
     */
    public class LoadingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are loaded in this same WebView, so navigation stays inside the screen.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showDialog().loading("请稍后....");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissDialog();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Android calls bridge methods on a WebView background thread, not the UI thread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void signUpActivity() {

            // A logged-in user goes to SignUpActivity with the activity id under "Id"; anyone else
            // goes to the login screen.
            if (LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent(InfomationDetailActivity.this, SignUpActivity.class);
                intent.putExtra("Id", mId);
                startActivity(intent);
            } else {
                startActivity(new Intent(InfomationDetailActivity.this, LoginActivity.class));
            }
        }
    }

    public void initWeixin() {
        iwapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    public void shareWechat() {
        // A flag of 0 selects a chat session.
        shareUrl(0, mShareUrl, "众无忧", mDesc);
    }

    @Override
    public void shareFriendsCircle() {
        // A flag of 1 selects the timeline.
        shareUrl(1, mShareUrl, "众无忧", mDesc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            // true also deletes disk cache files; cache and history are cleared before the WebView
            // is destroyed.
            mWebView.clearCache(true);
            mWebView.clearHistory();
            Log.e("infodetail", "infodetailUrl:.........");
            mWebView.destroy();
        }
    }

    // 微信分享链接
    public void shareUrl(int flag, String webUrl, String title, String message) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = message;
        // The app icon is decoded on each share as the link's thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        msg.setThumbImage(thumb);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any flag other than 0 selects the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口，发送数据到微信

        iwapi.sendReq(req);
    }

}
