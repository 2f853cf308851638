/*
 * Runs one round of bids among the bidders kept for the winning segment. The Builder groups
 * bidders by segment, and build() keeps only the winner's list. startAuction runs the round on an
 * executor thread and hands the resulting waterfall to the callback on the main thread. Each round
 * records the bids that succeeded, and notifyWinner later tells those bidders whether they won, so
 * it must follow the round it refers to.
 */
package ads.kit.core.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.bidders.Bidder;
import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ads.kit.core.callback.AuctionCallback;
import ads.kit.core.executor.AuctionManager;
import ads.kit.core.sdk.AdSdk;
import ads.kit.core.waterfall.Waterfall;
import ads.kit.core.waterfall.WaterfallEntry;
import app.ads.bidding.model.AuctionResult;

/**
 * One auction: the bidders of the winning segment bid at the same time, and the result is the
 * input waterfall plus one entry per bidder, highest price first.
 */
public class AuctionController {
    /**
     * Used by the two-argument startAuction, with log type 0.
     */
    public static final long DEFAULT_TIMEOUT_MS = 5000;
    private static final String TAG = "AuctionController";
    private static final String TIME_OUT = "timeout";
    private static final String UNKNOWN_ERROR = "unknownerror";

    private final List<Bidder> bidders;
    /** Each bidder's bid in the last auction, for notifyWinner. */
    private final Map<Bidder, com.facebook.biddingkit.gen.Bid> lastBids = new HashMap<>();

    private AuctionController(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    public void startAuction(Waterfall waterfall, AuctionCallback callback) {
        startAuction(AuctionManager.getInstance().getC2SExecutor(), waterfall, callback, DEFAULT_TIMEOUT_MS, 0);
    }

    public void startAuction(final Executor executor, final Waterfall waterfall, final AuctionCallback callback,
                             final long timeoutMs, final int type) {
        // The whole round runs on the executor so the blocking waits stay off the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Waterfall result = runAuction(executor, waterfall, timeoutMs, type);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAuctionCompleted(result);
                    }
                });
            }
        });
    }

    private Waterfall runAuction(Executor executor, Waterfall waterfall, long timeoutMs, int type) {
        // A plain Executor cannot return futures, so the shared C2S pool is used instead.
        ExecutorService service = executor instanceof ExecutorService ? (ExecutorService) executor
                : AuctionManager.getInstance().getC2SExecutor();
        // A negative timeout counts as 0, so every wait ends at once.
        final long wait = Math.max(timeoutMs, 0);
        Map<Bidder, Future<com.facebook.biddingkit.gen.Bid>> futures = new LinkedHashMap<>();
        for (final Bidder bidder : bidders) {
            // All bidders start before any result is read, so they bid at the same time.
            futures.put(bidder, service.submit(new Callable<com.facebook.biddingkit.gen.Bid>() {
                @Override
                public com.facebook.biddingkit.gen.Bid call() throws Exception {
                    return bidder.requestBid(wait);
                }
            }));
        }
        // One deadline for all bidders. With 5000 ms, if the first bidder answers after 3000 ms,
        // the next gets at most 2000 ms, so the round never waits much past 5000 ms however many
        // bidders there are.
        long deadline = System.currentTimeMillis() + wait;
        // The input entries go first, then one entry per bidder in the order the bidders were
        // added.
        Waterfall result = waterfall.newInstance();
        for (WaterfallEntry entry : waterfall.entries()) {
            result.addEntry(entry);
        }
        synchronized (lastBids) {
            // Cleared each round, so notifyWinner sees only this round's bids. The lock is there
            // because notifyWinner may run on another thread.
            lastBids.clear();
        }
        for (Map.Entry<Bidder, Future<com.facebook.biddingkit.gen.Bid>> f : futures.entrySet()) {
            Bidder bidder = f.getKey();
            String error = null;
            com.facebook.biddingkit.gen.Bid bid = null;
            try {
                bid = f.getValue().get(Math.max(deadline - System.currentTimeMillis(), 0), TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // Interrupts a bid still waiting on its latch.
                f.getValue().cancel(true);
                error = TIME_OUT;
            } catch (ExecutionException e) {
                // The bidder's exception message becomes the error, for example timeout or nobid
                // from the client-side builder.
                error = e.getCause() != null ? e.getCause().getMessage() : null;
            } catch (InterruptedException e) {
                // Keeps the thread's interrupt status for the executor.
                Thread.currentThread().interrupt();
                error = UNKNOWN_ERROR;
            }
            if (bid == null) {
                // A failure with no message is recorded as unknownerror.
                if (error == null || error.isEmpty()) {
                    error = UNKNOWN_ERROR;
                }
                // Failed bidders still get a zero-price entry carrying the error, but they are not
                // kept in lastBids, so notifyWinner skips them.
                bid = new AuctionBid(0, bidder.getPlatformId(), null, bidder.getBidderName(), false);
                result.addEntry(new WaterfallEntry(bid, 0, error));
            } else {
                synchronized (lastBids) {
                    lastBids.put(bidder, bid);
                }
                // The entry price is the bid's own price, for example 125.0 for an InMobi bid of
                // 1.25.
                result.addEntry(new WaterfallEntry(bid, bid.getPrice(), null));
            }
            log(type, bidder.getBidderName() + " price " + bid.getPrice() + " error " + error);
        }
        return result;
    }

    /**
     * Tells every bidder that bid in the last auction whether the given entry is its bid, and the
     * winning price.
     */
    public void notifyWinner(WaterfallEntry winner) {
        // A null winner notifies every bidder as a loser with price 0.
        com.facebook.biddingkit.gen.Bid winBid = winner != null ? winner.getBid() : null;
        double winPrice = winner != null ? winner.getPrice() : 0;
        Map<Bidder, com.facebook.biddingkit.gen.Bid> bids;
        synchronized (lastBids) {
            // Copied under the lock so the notifying runs without holding it.
            bids = new LinkedHashMap<>(lastBids);
        }
        for (Map.Entry<Bidder, com.facebook.biddingkit.gen.Bid> e : bids.entrySet()) {
            // Bids are compared by reference, so the winner entry must hold the same Bid object
            // the bidder returned.
            e.getKey().notifyResult(e.getValue() == winBid, winPrice);
        }
    }

    private static void log(int type, String msg) {
        if (AdSdk.isDebugMode()) {
            LogUtil.LogDByDebug(TAG + "-" + type + "-" + msg);
        }
    }

    public static class Builder {
        private final AuctionResult auctionResult;
        /**
         * Each segment keeps its bidders in insertion order, which is the order their entries
         * enter the waterfall.
         */
        private final Map<AuctionSegment, List<Bidder>> segments = new HashMap<>();

        public Builder(AuctionResult auctionResult) {
            this.auctionResult = auctionResult;
        }

        /** A null bidder is skipped. */
        public Builder addBidder(AuctionSegment segment, Bidder bidder) {
            if (bidder != null) {
                List<Bidder> list = segments.get(segment);
                if (list == null) {
                    list = new ArrayList<>();
                    segments.put(segment, list);
                }
                list.add(bidder);
            }
            return this;
        }

        public AuctionController build() {
            // Only the winning segment's bidders take part. With no list for it, the auction has
            // no bidders and returns the input entries alone.
            List<Bidder> list = segments.get(auctionResult.getWinner());
            return new AuctionController(list != null ? list : new ArrayList<Bidder>());
        }
    }
}
