/*
 * Wraps a bid controller's ad class as a bidding-kit Bidder for client-side auctions. The builder
 * collects the floor price and platform id through chained setters, and build() returns an
 * anonymous Bidder that reads them when asked. requestBid hands the ad's bid(latch) to the main
 * thread, waits on the latch, then turns the ad's price into an AuctionBid. notifyResult passes
 * the auction's outcome back to the same ad class.
 */
package ad.bidding.auction.bidder.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.bidding.adapter.BidAdapter;
import ads.bidding.base.AdBidderBase;
import ads.kit.core.auction.AuctionBid;

/**
 * Client-side bid: the bid controller's ad class fetches an ad in bid(latch), and its getPrice()
 * (the SDK price times 100) is the bid. A price not above the floor still bids, but is marked so.
 */
public class AuctionBidderBuilder {
    private final String placementId;
    private final int adzType;
    private final BidAdapter bidAdapter;
    private double floorPrice;
    private int platformId;

    public AuctionBidderBuilder(Context context, String placementId, int adzType, BidAdapter bidAdapter) {
        this.placementId = placementId;
        this.adzType = adzType;
        this.bidAdapter = bidAdapter;
    }

    public AuctionBidderBuilder setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AuctionBidderBuilder setPlatformId(int platformId) {
        this.platformId = platformId;
        return this;
    }

    /**
     * Returns null when the adapter has no ad class yet, so setConfig must have built one first;
     * the auction builder skips null bidders.
     */
    public com.facebook.biddingkit.bidders.Bidder build() {
        final AdBidderBase ad = bidAdapter.getAdController();
        if (ad == null) {
            return null;
        }
        // For example, InMobiBidder with adzType 1 is named InMobiBidder_1.
        final String name = bidAdapter.getClass().getSimpleName() + "_" + adzType;
        return new com.facebook.biddingkit.bidders.Bidder() {
            @Override
            public String getBidderName() {
                return name;
            }

            @Override
            public int getPlatformId() {
                return platformId;
            }

            @Override
            public com.facebook.biddingkit.gen.Bid requestBid(long timeoutMs) throws Exception {
                // One count: the InMobi ad classes count it down once, on fetch success or on
                // fetch failure.
                final CountDownLatch latch = new CountDownLatch(1);
                // the SDKs load on the main thread; this bidder's thread waits for the answer
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ad.bid(latch);
                    }
                });
                // Must run off the main thread, which the posted bid needs. A latch not counted
                // down within timeoutMs fails the bid with the message timeout, which the auction
                // records as the error.
                if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    throw new Exception("timeout");
                }
                double price = ad.getPrice();
                // A zero price, as left by a failed fetch, is no bid. A price at the floor still
                // bids: with floor 100, price 125 is marked above it and price 100 is not.
                if (price <= 0) {
                    throw new Exception("nobid");
                }
                return new AuctionBid(price, platformId, placementId, name, price > floorPrice);
            }

            @Override
            public void notifyResult(boolean isWinner, double winnerPrice) {
                ad.notifyResult(isWinner, winnerPrice, isWinner ? 0 : 1, null);
            }
        };
    }
}
