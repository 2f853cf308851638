/*
 * Renders the creative carried in a winning bid as a 320x50 dp banner. loadAd passes the bid to
 * handleBid on the UI thread. handleBid keeps the bid's media bean and builds either a WebView for
 * HTML content or, after a Volley image download, an ImageView, and each path reports loaded or
 * failed to the listener. show() later puts the prepared layout into the container from
 * showInContainer, reports the show and fires impression tracker URLs once per load. Clicks, from
 * a link in the HTML or a tap on the image, open the URL outside the app and fire click trackers
 * once per show. The adLoaded and adShown flags carry this state between calls, and destroy()
 * tears down views and requests on the UI thread.
 */
package ads.facebook.factory;

import ads.bidders.media.MediaBidResult;
import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserApp;
import com.common.common.utils.CommonUtil;
import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Smaato banner adapter that renders an HTML or image creative of the winning bid
 */
public class SmaatoBannerAdapter extends AdBidderBase {

    private Context context;
    private BidConfig config;
    private AdEventListener listener;
    private ViewGroup adContainer;

    /**
     * Media bean of the current bid. The tracker lists and the CTA URL are read from it after
     * loading.
     */
    private BidMediaBean mediaBean;
    /**
     * Set when a creative is ready and cleared when impression trackers fire, so they are sent at
     * most once per load.
     */
    private boolean adLoaded;
    /**
     * Set when the banner is shown and cleared by the first click afterwards, which limits click
     * trackers to one batch per show.
     */
    private boolean adShown;
    private RelativeLayout bannerLayout;
    private WebView webView;

    /**
     * Obtained in handleBid. trackUrl and loadImageAd both queue their requests through it.
     */
    private VolleySingleton volley;
    private ImageRequest imageRequest;

    public SmaatoBannerAdapter(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void loadAd(final Bid bid) {
        log(" loadAd ");

        if (listener != null) {
            listener.onAdRequest();
        }

        String[] adIds = config.adIdVals.split(",");
        final String adId = adIds[1];
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleBid(bid);
            }
        });

    }

    /**
     * Loads the creative carried by the bid according to its media type
     */
    private void handleBid(Bid bid) {
        // The bid must be a MediaBidResult or this cast throws. A null media bean reports a load
        // failure without loading anything.
        BidMediaBean bidMediaBean = ((MediaBidResult) bid).getMediaBean();

        if (bidMediaBean != null) {
            mediaBean = bidMediaBean;

            volley = VolleySingleton.getInstance(UserApp.curApp());

            // Media type 1 loads HTML and 2 loads an image; any other type fails to load.
            switch (mediaBean.getMediaType()) {
                case 1:// html
                    loadHtmlAd();
                    break;
                case 2:// img
                    loadImageAd();
                    break;
                default:
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                    break;
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    /**
     * Sends a request to one tracker URL. The response and any error are only logged and never
     * reach the listener.
     */
    private void trackUrl(String url) {
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                log(" onResponse ");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                log(" onErrorResponse " + error);
            }
        });
        volley.addToRequestQueue(request);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtmlAd() {
        String mediaContent = mediaBean.getMediaContent();
        // Null or empty HTML content fails the load without creating a WebView.
        if (!TextUtils.isEmpty(mediaContent)) {
            webView = new WebView(context);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings settings = webView.getSettings();
            // JavaScript, DOM storage, automatic window opening and, further down, autoplay are
            // enabled so script-driven HTML creatives can run. Caching is off, so each load
            // fetches its resources again.
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDomStorageEnabled(true);

            // setMixedContentMode exists only from Lollipop, so older devices skip this setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            // The user-gesture playback setting exists only from API 17, so older devices keep
            // their default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    log("onReceivedSslError "+error.toString());
                    // The default WebViewClient handling cancels the request on an SSL error, so
                    // the error is only logged here.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    Logger.d("Facebook|SafeDK: Execution> LRNDH/NVQ/YdsSr/zoBD/RNDH/YdsSr/YdsSr$YdsSr;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
                    // Returning true stops the WebView from navigating by itself. Any non-empty
                    // URL is opened through openUrl, which also counts it as a click.
                    boolean ret = true;
                    log(" shouldOverrideUrlLoading Url "+url);
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        openUrl(uri);
                    }
                    CreativeInfoManager.onOverrideUrlLoading("com.facebook", webView, url, ret);
                    return ret;
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    Logger.d("Facebook|SafeDK: Execution> LRNDH/NVQ/YdsSr/zoBD/RNDH/YdsSr/YdsSr$YdsSr;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                    CreativeInfoManager.onWebViewPageFinished("com.facebook", webView, url);
                    super.onPageFinished(webView, url);
                }

                @Override
                public void onLoadResource(WebView webView, String url){
                    super.onLoadResource(webView, url);
                    CreativeInfoManager.onResourceLoaded("com.facebook", webView, url);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){
                    // The default intercept result is passed through CreativeInfoManager, and
                    // whatever it returns is what the WebView receives.
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook", view, request
                            , super.shouldInterceptRequest(view, request));
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url){
                    return CreativeInfoManager.onWebViewResponse("com.facebook", view, url
                            , super.shouldInterceptRequest(view, url));
                }
            });

            bannerLayout = new RelativeLayout(context);

            // HTML and image creatives both use a fixed 320x50 dp slot, converted to pixels for
            // the device density.
            int bannerWidth = CommonUtil.dip2px(context, 320.0f);
            int bannerHeight = CommonUtil.dip2px(context, 50.0f);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
            bannerLayout.addView(webView, params);

            // The content is loaded as UTF-8 text/html with a null base URL. Loaded is reported
            // right after this call, before the page has finished rendering.
            FacebookNetworkBridge.webviewLoadDataWithBaseURL(webView, null, mediaContent, "text/html", "utf-8", null);
            adLoaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    private void log(String log) {
        String tag = config.platformId + "------Smaato Banner ";
        LogUtil.LogDByDebug(tag + "-" + log);
    }

    private void loadImageAd() {
        String imgUrl = mediaBean.getImgUrl();

        // A null or empty image URL fails at once without queuing a request.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Max width and height of 0 make Volley decode the image at full size. RGB_565 stores
            // 2 bytes per pixel instead of 4.
            imageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap response) {
                    // A null bitmap is handled like an error response and reports a load failure.
                    if (response != null) {
                        log(" onResponse 请求图片成功");
                        showImageAd(response, mediaBean);
                    } else {
                        log(" onResponse 请求图片错误");
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    log(" onResponse 请求图片错误");
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            });
            volley.addToRequestQueue(imageRequest);
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    private void fireClickTrackers() {
        // Only the first click after a show sends trackers, because adShown is cleared here. Later
        // clicks still open the URL and notify the listener.
        if (adShown) {
            adShown = false;
            List<String> clicktrackers = mediaBean.getClicktrackers();
            for (String url : clicktrackers) {
                trackUrl(url);
            }
        }
    }

    private void openUrl(Uri uri) {
        // If starting the activity throws, the exception is printed and neither onAdClick nor the
        // click trackers run, because they come after the launch in the same try block.
        try {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startAdActivity(context, launchBrowser);
            if (listener != null) {
                listener.onAdClick();
            }
            fireClickTrackers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showImageAd(Bitmap bitmap, final BidMediaBean media) {
        // Each successful image load builds a fresh layout and replaces any earlier one.
        bannerLayout = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                log(" onAdClicked ");
                String ctaUrl = media.getCtaUrl();
                // An empty CTA URL makes a tap only log, with no navigation and no click callback.
                if (!TextUtils.isEmpty(ctaUrl)) {
                    Uri uri = Uri.parse(ctaUrl);
                    openUrl(uri);
                }
            }
        });
        imageView.setImageBitmap(bitmap);

        int bannerWidth = CommonUtil.dip2px(context, 320.0f);
        int bannerHeight = CommonUtil.dip2px(context, 50.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        bannerLayout.addView(imageView, params);
        adLoaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        log(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown without a container from showInContainer and a layout from a
                // successful load. onAdShown runs only once the layout is actually added.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    // Height is fixed at 50 dp, the width wraps the 320 dp creative, and the
                    // layout is centred in the container.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(UserApp.curApp(), 50.0f));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (bannerLayout != null) {
                        bannerLayout.setLayoutParams(params);
                        adContainer.addView(bannerLayout);
                        onAdShown();
                    }
                }
            }
        });
    }

    private void onAdShown() {
        if (listener != null) {
            listener.onAdShow();
        }
        // Setting adShown here arms the click trackers for the next click.
        adShown = true;
        fireImpressionTrackers();
    }

    private void fireImpressionTrackers() {
        // Because adLoaded is cleared here, showing the same load again notifies the listener but
        // sends no impression trackers until the next load.
        if (adLoaded) {
            adLoaded = false;
            List<String> impressiontrackers = mediaBean.getImpressiontrackers();
            for (String url : impressiontrackers) {
                trackUrl(url);
            }
        }
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void destroy() {
        log(" freeAd");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; it detaches the layout, destroys an HTML creative's
                // WebView and cancels a pending image request so its callbacks no longer arrive.
                if (bannerLayout != null) {
                    if (adContainer != null) {
                        adContainer.removeView(bannerLayout);
                    }
                    bannerLayout = null;
                }
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
                if (volley != null) {
                    volley = null;
                }
                if (imageRequest != null) {
                    imageRequest.cancel();
                    imageRequest = null;
                }
            }
        });
    }

    // Reports the ad click to SafeDK brand safety before starting the activity
    public static void startAdActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before click detection and before any activity is started.
        if (intent == null) {
            return;
        }
        // The intent is passed to BrandSafetyUtils.detectAdClick before the activity is launched.
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

}
