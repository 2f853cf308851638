/*
 * Defines the contract each ad-network bidder follows: bid for a price, load the won ad, show it
 * and report win or loss. Subclasses must implement loading, listener wiring, showing and
 * destroying, while bid and notifyResult do nothing and getPrice returns 0 by default.
 */
package ads.bidding.base;

import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class AdBidderBase {

    public abstract void loadAd(com.facebook.biddingkit.gen.Bid request);

    public abstract void setAdListener(AdEventListener listener);

    public void notifyResult(boolean isWinner, double winnerPrice, int lossReason, Map<String, Object> requestConfigData) {
    }

    public void bid(CountDownLatch latch) {

    }

    public abstract void show();

    public double getPrice() {
        return 0;
    }

    public abstract void showInContainer(ViewGroup viewGroup);

    public abstract void destroy();
}
