/*
 * Loads and shows IronSource demand-only rewarded videos from a bid's placement id and ad markup,
 * and turns the SDK's callbacks into AdEventListener events. loadAd stores the controller in a
 * static map keyed by placement id before registering the shared listener and starting the load;
 * every callback resolves its controller from the instanceId it receives. show acts only once a
 * placement id is set and the SDK reports a video available. A reward is reported as onAdRewarded
 * followed by onAdCompleted.
 */
package ironsource.bidding.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import com.facebook.biddingkit.gen.Bid;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronSourceRewardedController extends AdBidderBase {
    private String placementId;
    private static String logTag = "DAU-Bidding-IronSourceRewardedVideoAdController";

    public IronSourceRewardedController() {
    }

    @Override
    public void loadAd(Bid bid) {
        log(" loadAd ");
        // Fires only if setAdListener was called before loadAd; callbacks read the listener when
        // they arrive.
        if (listener != null) {
            listener.onAdRequest();
        }

        // Used by show; a later loadAd replaces it.
        placementId = bid.getPlacementId();
        // The listener is registered before the load so load callbacks reach this instance. The
        // setter is static, so the listener hands each callback to the controller that last loaded
        // the placement id in instanceId.
        controllers.put(placementId, this);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);
        // Success or failure comes back later through onRewardedVideoAdLoadSuccess or
        // onRewardedVideoAdLoadFailed.
        IronSource.loadISDemandOnlyRewardedVideoWithAdm(placementId, bid.getPayload());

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
        // Without a stored placement id or an available video the call does nothing and raises no
        // event.
        if (!TextUtils.isEmpty(placementId) && IronSource.isISDemandOnlyRewardedVideoAvailable(placementId)) {
            IronSource.showISDemandOnlyRewardedVideo(placementId);
        }
    }

    private AdEventListener listener;
    /**
     * One entry per placement id across all instances; the latest loadAd for an id wins, so an
     * earlier controller for that id stops getting events.
     */
    private static final Map<String, IronSourceRewardedController> controllers = new ConcurrentHashMap<>();

    private static AdEventListener listenerOf(String placementId) {
        IronSourceRewardedController controller = controllers.get(placementId);
        // Returns null for an unknown id or a controller with no listener yet; the callbacks then
        // only log.
        return controller != null ? controller.listener : null;
    }

    ISDemandOnlyRewardedVideoListener rewardedListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            log("onInterstitialAdClicked ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            log("onRewardedVideoAdClosed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            log("onRewardedVideoAdLoadFailed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            log("onRewardedVideoAdLoadSuccess ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            log("onRewardedVideoAdOpened ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            log("onRewardedVideoAdRewarded ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                // The placement id is passed as the reward argument, and completion is reported
                // right after the reward.
                listener.onAdRewarded(instanceId);
                listener.onAdCompleted();
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            log("onRewardedVideoAdShowFailed ");
            AdEventListener listener = listenerOf(instanceId);
            if (listener != null) {
                // Only the instanceId is forwarded; the IronSource error is dropped.
                listener.onAdShowFailed(instanceId);
            }
        }
    };

    private void log(String res) {
        LogUtil.LogDByDebug(logTag + "-" + res);
    }
}
