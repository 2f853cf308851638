/*
 * Callbacks a bidder uses to report an ad's lifecycle to its owner, from request and load through
 * show, click, completion, reward and close.
 */
package ads.bidding.base;

public interface AdEventListener {
    void onAdLoaded();

    void onAdLoadFailed();

    void onAdClick();

    void onAdRequest();

    void onAdShow();

    void onAdShowFailed(String code);

    void onAdClosed();

    void onAdCompleted();

    void onAdBidPrice(int platId);

    void onAdBidAuction();

    void onAdRewarded(String name);
}
