/*
 * Loads, renders and places one Facebook native banner driven by a winning bid. loadAd replaces
 * the ad on the UI thread. The shared listener's onAdLoaded then returns to the UI thread, checks
 * that the callback still belongs to the current loaded ad, and renders it into a NativeAdView.
 * Only a successful render stores adView and reports onAdLoaded, so show does nothing before that,
 * and showInContainer must supply the container first. An impression clears
 * AppAdState.fbBannerRota, which FacebookBidController checks before creating banner bidders. The
 * context must be an Activity, as loadAd, show and destroy cast it.
 */
package ads.facebook.bidding.view;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;
import ads.core.state.AppAdState;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.CommonUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;
import com.jh.view.NativeAdView;

public class NativeBannerAdController extends AdBidderBase {


    /**
     * This is set only by showInContainer; show places adView into it.
     */
    private ViewGroup adContainer;
    // 媒介自定义的广告view
    private NativeAdView adView;
    private NativeBannerAd nativeAd;
    private NativeAdLayout adLayout;
    private Context context;
    private BidConfig config;
    private AdEventListener listener;

    public NativeBannerAdController(Context context, BidConfig config) {
        this.context = context;
        this.config = config;

    }


    @Override
    public void loadAd(final Bid adMarkup) {
        logEvent(" loadAd");
        if (listener != null) {
            listener.onAdRequest();
        }
        Activity activity = (Activity) context;
        // nativeAd is assigned inside this runnable, so it stays null until the UI thread runs it.
        // A previous ad is destroyed first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = new NativeBannerAd(context, adMarkup.getPlacementId());
                NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withBid(adMarkup.getPayload())
                        .build();
                nativeAd.loadAd(loadAdConfig);
            }
        });
    }

    /**
     * One listener instance serves every load, so its callbacks check which ad they belong to.
     */
    NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            logEvent(" onMediaDownloaded ");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            logEvent(" onError " + adError.getErrorMessage());
            if (listener != null) {
                listener.onAdLoadFailed();
            }

        }

        @Override
        public void onAdLoaded(final Ad ad) {
            logEvent(" onAdLoaded ");
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A callback for an ad that has since been replaced or destroyed fails instead
                    // of rendering. For example, if loadAd runs twice, the first ad's callback
                    // finds nativeAd pointing at the second ad and reports onAdLoadFailed.
                    if (nativeAd ==null || nativeAd != ad || !nativeAd.isAdLoaded()) {
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    } else {
                        renderNativeAd();
                    }
                }
            });

        }

        @Override
        public void onAdClicked(Ad ad) {
            logEvent(" onAdClick ");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            logEvent(" onLoggingImpression ");
            if (listener != null) {
                listener.onAdShow();
            }
            // After any impression, FacebookBidController.createAuctionBidder returns null for
            // banners.
            AppAdState.getInstance().fbBannerRota = false;

        }
    };


    /**
     * This runs on the UI thread with nativeAd current and loaded, as the onAdLoaded check
     * guarantees. Earlier view registrations are cleared first, so the ad is tied only to the new
     * layout.
     */
    private void renderNativeAd() {
        nativeAd.unregisterView();
        adLayout = new NativeAdLayout(context);
        MediaView mediaView = new MediaView(context);
        // 配置广告选项
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);

        new NativeAdView.Builder().setRenderType(1)

                .setNativeAdLayout(adLayout)
                .setMediaView(mediaView)
                .setTitle(nativeAd.getAdvertiserName())
                .setDesc(nativeAd.getAdSocialContext())
                .setCtaText(nativeAd.getAdCallToAction())

                .setAdOptionsView(adOptionsView)
                .setMediaLayoutType(1)
                .setMediaW(CommonUtil.dip2px(context, 30.0F))
                .setMediaH(CommonUtil.dip2px(context, 30.0F))
                .build(context)
                .render(new NativeAdView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeAdView adView) {
                // Interaction tracking is registered only after the view has rendered, using the
                // same layout and media view that were passed to the builder.
                nativeAd.registerViewForInteraction(adLayout, mediaView);
                // The qualified this is needed because the parameter shadows the field. Storing
                // the view here is what lets show attach it.
                NativeBannerAdController.this.adView = adView;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(String msg) {
                // A render failure is reported as a load failure and leaves adView unset.
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        logEvent(" showAdView ");
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果媒介自定义的广告view不为空，则移除所有子view
                if (adContainer != null && adView != null) {
                    // Existing children are removed so the container holds only this banner, at
                    // full width and content height, centered.
                    adContainer.removeAllViews();
                    RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    adContainer.addView(adView, relativeLayoutParam);
                }
            }
        });

    }

    @Override
    public void showInContainer(ViewGroup container) {
        adContainer = container;
    }

    @Override
    public void destroy() {
        // When called off the UI thread, the release happens later, once the posted runnable runs.
        logEvent(" freeAd");
        Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A rendered view is detached; the ad is destroyed whether or not it rendered.
                if (adView != null) {
                    if (adContainer != null) {
                        adContainer.removeView(adView);
                    }
                }
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });

    }

    private void logEvent(String msg) {
        String tag = config.platformId + "------Facebook Native Banner ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }


}
