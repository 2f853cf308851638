/*
 * Loads and shows IronSource demand-only interstitials from a bid's placement id and ad markup,
 * and relays the SDK's callbacks to an AdEventListener. loadAd records the controller in a static
 * map keyed by placement id, registers the shared SDK listener, then starts the load. Each
 * callback looks up a controller by the instanceId it receives and forwards the event to that
 * controller's listener, so events go to whichever instance loaded that id last. show acts only
 * after loadAd has stored a placement id and the SDK reports the ad ready.
 */
package ironsource.bidding.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import com.facebook.biddingkit.gen.Bid;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronSourceInterstitialController extends AdBidderBase {
    private String placementId;
    private static String logTag = "DAU-Bidding-IronSourceInterstController";

    public IronSourceInterstitialController() {
    }

    @Override
    public void loadAd(Bid bid) {
        log(" loadAd ");

        // onAdRequest fires only if setAdListener was called before loadAd; later callbacks read
        // the listener when they arrive.
        if (listener != null) {
            listener.onAdRequest();
        }

        // Kept for show; each loadAd overwrites it.
        placementId = bid.getPlacementId();
        // Registered before the load. The setter is static, so the listener hands each callback
        // to the controller that last loaded the placement id instanceId carries.
        controllers.put(placementId, this);
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
        IronSource.loadISDemandOnlyInterstitialWithAdm(placementId, bid.getPayload());
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInContainer(ViewGroup container) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void show() {
        log(" showAd ");
        // If loadAd never ran or no ad is ready for the placement, nothing is shown and no event
        // is raised.
        if (!TextUtils.isEmpty(placementId) && IronSource.isISDemandOnlyInterstitialReady(placementId)) {
            IronSource.showISDemandOnlyInterstitial(placementId);
        }
    }

    private AdEventListener listener;
    /**
     * Static and shared by all instances: a second controller loading the same placement id
     * replaces the first, whose listener then gets no callbacks.
     */
    private static final Map<String, IronSourceInterstitialController> controllers = new ConcurrentHashMap<>();

    private static AdEventListener listenerOf(String placementId) {
        IronSourceInterstitialController controller = controllers.get(placementId);
        // Null when no controller has loaded this id or it has no listener, and every callback
        // below then only logs.
        return controller != null ? controller.listener : null;
    }

    /**
     * Although an instance field, each event goes by instanceId through the static map, not to the
     * instance that owns this listener.
     */
    ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdClicked(String instanceId) {
            log("onInterstitialAdClicked ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            log("onInterstitialAdClosed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            log("onInterstitialAdLoadFailed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            log("onInterstitialAdOpened ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            log("onInterstitialAdReady ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            log("onInterstitialAdShowFailed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                // The instanceId is passed as the failure argument; the IronSource error is not
                // forwarded.
                listener.onAdShowFailed(instanceId);
            }
        }
    };

    private void log(String res) {
        LogUtil.LogDByDebug(logTag + "-" + res);
    }
}
