/*
 * Loads and shows a Tapjoy interstitial won in a bidding auction and turns Tapjoy placement
 * callbacks into AdEventListener events. loadAd fetches a placement for the bid's placement id,
 * attaches the auction id and ext_data parsed from the bid payload, and requests content; show
 * displays that content on the UI thread once it is ready. The placement is the state shared by
 * the two, and it is dropped after a show, so each show needs a fresh load.
 */
package tapjoy.bidding.adapter;

import ads.core.config.BidConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONObject;

public class TapjoyInterstitialController extends AdBidderBase implements TJPlacementListener {

	private static String logTag = "DAU-Bidding-TJInterstController";

	private Context context;
	@Nullable
	private TJPlacement placement;
	private AdEventListener listener;
	private BidConfig bidConfig;

	public TapjoyInterstitialController(Context context, BidConfig bidConfig) {
		this.context = context;
		this.bidConfig = bidConfig;
	}

	private void log(String res) {
		String tag = bidConfig.platformId + "------Tapjoy Inter ";
		LogUtil.LogDByDebug(tag + "-" + res);
	}

	@Override
	@SuppressLint("CatchGeneralException")
	public void loadAd(Bid bid) {
		log("loadAd ");

		if (listener != null) {
			listener.onAdRequest();
		}

		// The context is cast to Activity here and in show, so it must be one or a
		// ClassCastException is thrown.
		Tapjoy.setActivity((Activity) context);
		// Each load fetches a new placement with this controller as listener, replacing any
		// earlier placement.
		placement = Tapjoy.getPlacement(bid.getPlacementId(), this);

		placement.setMediationName("facebook");
		placement.setAdapterVersion("3.1.1");

		HashMap<String, String> data = new HashMap<String, String>();
		// The payload must be JSON with string fields id and ext_data; if parsing fails or either
		// is missing, the error is logged and the request goes out with an empty auction map.
		try {
			JSONObject jsonObject = new JSONObject(bid.getPayload());
			String id = jsonObject.getString("id");
			String ext_data = jsonObject.getString("ext_data");

			data.put("id", id);
			data.put("ext_data", ext_data);
		} catch (Exception e) {
			Log.e(logTag, "Failed to parse json", e);
		}

		placement.setAuctionData(data);
		// The result is reported through onContentReady, onRequestSuccess or onRequestFailure.
		placement.requestContent();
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
		log("showAd ");
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (placement != null) {
					log("showAd " + "isContentReady " + placement.isContentReady());
					if (placement.isContentReady()) {
						placement.showContent();
						placement = null;
					}
				}
			}
		});
	}

	@Override
	public void onClick(TJPlacement placement) {
		log("onClick ");
		if (listener != null) {
			listener.onAdClick();
		}
	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		log("onContentDismiss ");

		if (listener != null) {
			listener.onAdClosed();
		}
	}

	/**
	 * onAdLoaded comes from here, once the content can be shown.
	 */
	@Override
	public void onContentReady(TJPlacement placement) {
		log("onContentReady ");
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		log("onContentShow ");
		if (listener != null) {
			listener.onAdShow();
		}
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		log("onRequestFailure ");
		if (listener != null) {
			// No error detail is passed on to the listener.
			listener.onAdLoadFailed();
		}
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {
		log("onRequestSuccess ");
		// Loaded waits for onContentReady; a request that found no content has nothing to show.
		if (listener != null && !placement.isContentAvailable()) {
			listener.onAdLoadFailed();
		}
	}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

	}
}
