/*
 * Eager process-wide singleton that owns three separate cached thread pools, handed out by the
 * C2S, S2S and BKS getters. Each pool adds threads as tasks arrive and reuses idle ones, and
 * nothing in this class shuts them down.
 */
package ads.kit.core.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors auctions and their bidders run on.
 */
public class AuctionManager {
    private static final AuctionManager INSTANCE = new AuctionManager();

    private final ExecutorService c2sExecutor = Executors.newCachedThreadPool();
    private final ExecutorService s2sExecutor = Executors.newCachedThreadPool();
    private final ExecutorService bksExecutor = Executors.newCachedThreadPool();

    public static AuctionManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getC2SExecutor() {
        return c2sExecutor;
    }

    public ExecutorService getS2SExecutor() {
        return s2sExecutor;
    }

    public ExecutorService getBKSExecutor() {
        return bksExecutor;
    }
}
