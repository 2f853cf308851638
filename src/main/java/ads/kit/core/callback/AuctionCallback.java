/*
 * Receives the Waterfall an auction produced, through its single method.
 */
package ads.kit.core.callback;

import ads.kit.core.waterfall.Waterfall;

/**
 * Hears the result of one auction, on the main thread.
 */
public interface AuctionCallback {
    void onAuctionCompleted(Waterfall waterfall);
}
