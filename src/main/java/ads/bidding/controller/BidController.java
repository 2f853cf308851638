/*
 * Runs a bidding round for one ad slot, then drives the winning bidder's load, show and close.
 * Each configured platform becomes a bid adapter, and the adapters are grouped by bid type 0, 1 or
 * 2; each type gets its own auction with a test group and a control group. startGitBid starts
 * every type's auction, and when all types have reported back, setBidAuctionBack picks one winning
 * adapter. The caller then compares a waterfall price through isBidWon, while loadBid, showBid and
 * the adapters' callbacks move the shared mState, and a close starts the next round. Timers posted
 * on one Handler limit the bid, S2S preparation and load phases.
 */
package ads.bidding.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ads.bidding.adapter.BidAdapter;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.kit.core.auction.AuctionController;
import ads.kit.core.auction.AuctionSegment;
import ads.kit.core.callback.AuctionCallback;
import ads.kit.core.executor.AuctionManager;
import ads.kit.core.sdk.AdSdk;
import ads.kit.core.waterfall.Waterfall;
import ads.kit.core.waterfall.WaterfallEntry;
import ads.kit.impl.model.AuctionGroup;
import app.ads.bidding.model.AuctionResult;
import app.ads.bidding.model.BidCollection;
import app.ads.bidding.model.BidEntry;
import ads.bidding.base.AdEventListener;
import pangle.bidding.PangleBidController;
import ads.bidding.mintegral.MintegralBidder;
import ads.max.adapter.MaxBidAdapter;
import tapjoy.bidding.TapjoyBidder;
import ad.controller.hybid.HybidAdapter;
import app.ads.amazon.bidder.AmazonBidder;
import ad.controller.bidding.InMobiBidder;
import ironsource.bidding.IronSourceBidder;
import ads.facebook.bidding.FacebookBidController;
import chartboost.ad.ChartboostBidder;
import ads.vungle.bidding.VungleBidder;
import ads.smaato.bidding.SmaatoAuctionController;

public class BidController {
    /**
     * Values of mState. startGitBid accepts a new round only from -1, 1, 4, 7 and 10, and for
     * banners also from 8 and 9. isNotReady treats 0, 1, 2, 4, 7 and 10 as not ready.
     */
    private static int STATE_START_BID = -1 ;
    private static int STATE_GET_BID_TIMEOUT = 1 ;
    private static int STATE_SUCCESS_BID = 2 ;
    private static int STATE_SUCCESS_PRICE = 3 ;
    private static int STATE_FAILE_PRICE = 4 ;

    private static int STATE_GET_BID = 0 ;

    private static int STATE_LOAD_BID = 5 ;
    private static int STATE_LOAD_BID_SUCCESS = 6 ;
    private static int STATE_LOAD_BID_FAILE = 7 ;

    private static int STATE_SHOW_BID = 8 ;
    private static int STATE_SHOW_BID_SUCCESS = 9 ;
    private static int STATE_BID_CLOSE = 10 ;


    /**
     * Error messages an auction entry may carry. getPriceError turns each into the numeric code
     * sent with a failed-price report.
     */
    private static String TIME_OUT = "timeout";
    private static String NO_BID = "nobid";
    private static String INVAILID_REQUEST = "invalidrequest";
    private static String UNKNOWN_ERROR = "unknownerror";

    String logTag = "DAUBidController" ;
    private String AdType ;
    private Context ctx ;
    private AdzConfig config ;
    private Handler mHandler ;
    private long mRequestTime ;
    private long mBidTime ;
    /**
     * Adapters keyed by their own getAdPlatId(). A later adapter with the same id replaces the
     * earlier one, and only adapters found in this map can be picked as winner.
     */
    private HashMap<Integer, BidAdapter > mBidAdapterMap = new HashMap<>();
    /**
     * One auction per bid type: C2S is type 0, S2S type 1 and BKS type 2. Each is rebuilt when its
     * type's round starts and then kept, so that notifyDisplayWinner can report the price outcome
     * to it.
     */
    private AuctionController mS2SABAuction , mC2SABAuction , mBKSABAuction ;
    private AuctionResult mS2SAbTest  ,mC2SAbTest  , mBKSAbTest ;
    /**
     * Waterfalls returned by each type's auction in the current round. Each is set to null when
     * its round starts, and the S2S one also when its preparation times out, so setBidAuctionBack
     * adds nothing from it.
     */
    private Waterfall mS2SKitWaterFall , mC2SKitWaterFall , mBKSKitWaterFall;
    private AdEventListener mBidAdListener ;
    private AuctionSegment mS2STestA , mS2SControl  , mC2STestA , mC2SControl  , mBKSTestA , mBKSControl;
    private BidCollection mS2SWaterfall , mC2SWaterfall , mBKSWaterfall;
    /**
     * Bid types in use, each mapped to whether its auction has finished in the current round.
     * gitBid resets every flag to false, and each auction's completion sets only its own flag to
     * true.
     */
    private HashMap<Integer, Boolean> mAuctionTypeMap = new HashMap<>();
    /**
     * Winning entry and its platform id from the last round. Plat id 0 means no winner, and
     * getBidAdapterByPlatId turns that into null.
     */
    private WaterfallEntry mSuccessBid ;
    private int mSuccessPlatId ;
    /**
     * Set by the first request, so only the first round of a non-Splash slot waits before bidding.
     */
    private boolean isFirstDelayRequest = false;
    private int mState = STATE_START_BID;
    private boolean isBidOpen = false , mCompleteS2S;
    /**
     * Waterfall price held back when isBidWon is told the waterfall won before display. 0 means
     * nothing is pending.
     */
    private double beforeWinPrice = 0;
    /**
     * Load timeout in milliseconds, 60 seconds unless setLoadOutTime changes it.
     */
    private long mLoadOutTime = 60000;

    public BidController(Context context){
        this.ctx = context ;
        init();
    }

    private void init(){
        // Starts the ad kit with debug mode on, once for each controller built.
        AdSdk.init(ctx);
        AdSdk.setDebugMode(true);
    }

    /**
     * Stores the slot config and builds one adapter for each bid platform entry. Bidding stays off
     * when the argument, its platform list or that list's size is null or zero. A null argument
     * keeps any earlier config. Calling again adds adapters on top, replacing only those with the
     * same plat id.
     */
    public void setBidConifig(AdzConfig adzconfig){

        List<BidConfig> bidconfig = null;

        if (adzconfig != null) {
            config = adzconfig ;
           bidconfig = config.bidPlatVirIds ;
        }

        if (bidconfig == null || bidconfig.size() == 0){
            isBidOpen = false ;
            return;
        }

        isBidOpen = true ;
        for (int i = 0; i < bidconfig.size(); i++) {
            createAdapters(bidconfig.get(i));
        }

    }

    /**
     * The Handler is made here on the calling thread's Looper. This must therefore run on a Looper
     * thread before startGitBid, and every timeout and the delayed first round then run on that
     * thread.
     */
    public void setBidAdListener(AdEventListener listener){
        mBidAdListener = listener ;
        mHandler = new Handler();
    }

    /**
     * Platform ids above 10000 are cut down by integer division, e.g. 12205 / 100 gives 122 and
     * picks the first case. An id that matches no case creates no adapter. Each adapter gets the
     * slot config, its own entry and the internal listener, so its events pass through this
     * controller before they reach the outer listener.
     */
    private void createAdapters(BidConfig bidconfig){
        int platid = bidconfig.platformId;
        if (platid > 10000) {
            platid = platid / 100;
        }

        BidAdapter adapter = null;
        switch (platid){
            case 122:
                adapter = new PangleBidController(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 128:
                adapter = new MintegralBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 145 :
            case 859 :
                    adapter = new MaxBidAdapter(ctx);
                    adapter.setConfig(config, bidconfig);
                    adapter.setAdListener(controllerBidAdListener);
                    putAdapterMap(adapter);
                break;
            case 789 :
                adapter = new HybidAdapter(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 872:
                adapter = new VungleBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 851:
                adapter = new IronSourceBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 867:
            case 850:
                adapter = new ChartboostBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 790:
                adapter = new AmazonBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
            break;
            case 886:
                adapter = new SmaatoAuctionController(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 737:
            case 854:
                adapter = new FacebookBidController(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 738:
                adapter = new TapjoyBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
            case 818:
                adapter = new InMobiBidder(ctx);
                adapter.setConfig(config, bidconfig);
                adapter.setAdListener(controllerBidAdListener);
                putAdapterMap(adapter);
                break;
        }
    }

    private void putAdapterMap(BidAdapter adapter){
        mBidAdapterMap.put(adapter.getAdPlatId(), adapter);
        putAuctionMap(adapter);
    }

    /**
     * The first adapter of each bid type adds that type to mAuctionTypeMap and builds its test and
     * control objects. Later adapters of the same type find the key already present and reuse
     * those objects.
     */
    private void putAuctionMap(BidAdapter adapter){
        if (!mAuctionTypeMap.containsKey(adapter.getBidType())){
            mAuctionTypeMap.put(adapter.getBidType() , false);
            switch (adapter.getBidType()){
                case 0 :
                    createC2SAbTest();
                    break;
                case 1 :
                    createS2SAbTest();
                    break ;
                case 2 :
                    createBKSAbTest();
                    break;
            }
        }
    }

    /**
     * Starts one bid round. It arms the overall bid timeout, stamps mBidTime for the S2S time
     * budget, clears every type's completion flag and starts each type's auction, then tells the
     * outer listener that an auction began. The result comes later through setBidAuctionBack, once
     * every flag is true.
     */
    private void gitBid(){
        mState = STATE_GET_BID;
        startBidTimeOut();
        mBidTime = System.currentTimeMillis();
        Iterator iterator = this.mAuctionTypeMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            int key = (Integer)entry.getKey();
            entry.setValue(false);
            switch (key){
                case 0:
                    startBidC2S();
                    break ;
                case 1:
                    startBidS2S();
                    break;
                case 2:
                    startBidBKS();
                    break;
            }
        }

        if (mBidAdListener != null) {
            mBidAdListener.onAdBidAuction();
        }
    }

    /**
     * Returns the adapter of the last round's winner, or null when no round has produced one.
     */
    public BidAdapter getBidAdapter(){
        return getBidAdapterByPlatId(mSuccessPlatId);
    }

    /**
     * Returns the shared map itself, so any later update by isBidWon or getDefaultPriceMap shows
     * through the reference the caller holds.
     */
    public HashMap<String,String> getWinPriceMap(){
        return priceResultMap;
    }

    private BidAdapter getBidAdapterByPlatId(int platId){
        if (platId != 0 && mBidAdapterMap.containsKey(platId)){
            return mBidAdapterMap.get(platId);
        }
        return null;
    }
/***************************C2S*****************************************/
private void createC2SAbTest(){
    // Builds the C2S result holder with a test and a control group, and marks the test group as
    // winner. The collection given to every C2S auction is created once here and reused each
    // round.
    mC2SAbTest = new AuctionResult();
    mC2STestA = new AuctionGroup("c2stest");
    mC2SControl = new AuctionGroup("c2scontrol");
    mC2SAbTest.addCandidate(mC2STestA);
    mC2SAbTest.addCandidate(mC2SControl);
    mC2SAbTest.setWinner(mC2STestA);
    mC2SWaterfall = new BidCollection();
}

    /**
     * Rebuilds the C2S auction each round. On completion it stores the waterfall and marks type 0
     * done, and whichever type finishes last triggers setBidAuctionBack.
     */
    private void startBidC2S(){
        mC2SKitWaterFall = null ;
        mC2SABAuction = getC2SAuctionBuilder();
        final AuctionCallback auctionCallback = new AuctionCallback() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                mC2SKitWaterFall = waterfall ;
                mAuctionTypeMap.put(0 , true);
                if (checkAllAuctionComplete()){
                    setBidAuctionBack();
                }
            }

        };
        mC2SABAuction.startAuction(mC2SWaterfall, auctionCallback);

    }

    /**
     * Adds to the test group one bidder for each C2S adapter that passes isCheck and yields a
     * bidder, and reports a price request for each one. An adapter that fails isCheck adds a null
     * bidder instead, while one whose bidder comes back null adds nothing. The control group
     * always gets a single null bidder.
     */
    private AuctionController getC2SAuctionBuilder(){
        AuctionController.Builder builder = new AuctionController.Builder(mC2SAbTest);
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            if (bidAdapter.getBidType() == 0) {
                if (bidAdapter.isCheck()){
                    com.facebook.biddingkit.bidders.Bidder auctionBidder = bidAdapter.createAuctionBidder();
                    if (auctionBidder != null) {
                        builder.addBidder(mC2STestA, auctionBidder);
                        bidAdapter.reportBidPriceRequest();
                    }
                } else {
                    builder.addBidder(mC2STestA, null);
                }
            }
        }

        builder.addBidder(mC2SControl, null);

        return builder.build() ;
    }
/***************************S2S*****************************************/
private void createS2SAbTest(){
    // Same layout as the C2S holder, for S2S.
    mS2SAbTest = new AuctionResult();
    mS2STestA = new AuctionGroup("s2stest");
    mS2SControl = new AuctionGroup("s2scontrol");
    mS2SAbTest.addCandidate(mS2STestA);
    mS2SAbTest.addCandidate(mS2SControl);
    mS2SAbTest.setWinner(mS2STestA);
    mS2SWaterfall = new BidCollection();
}

    /**
     * S2S adapters need a prepare step before the auction. The prepare timeout is armed first, so
     * it still ends this type's round if no adapter ever reports success or none is checked.
     */
    private void startBidS2S(){
        mS2SKitWaterFall = null ;
        startS2SAuctionPrepareTimeOut();
        prepareS2SAuction();
    }

    /**
     * Same bidder selection as the C2S builder, applied to type 1 adapters.
     */
    private AuctionController getS2SAuctionBuilder(){
        AuctionController.Builder builder = new AuctionController.Builder(mS2SAbTest);
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            if (bidAdapter.getBidType() == 1) {
                if (bidAdapter.isCheck()) {
                    com.facebook.biddingkit.bidders.Bidder auctionBidder = bidAdapter.createAuctionBidder();
                    if (auctionBidder != null) {
                        builder.addBidder(mS2STestA, auctionBidder);
                        bidAdapter.reportBidPriceRequest();
                    }
                } else {
                    builder.addBidder(mS2STestA, null);
                }
            }
        }

        builder.addBidder(mS2SControl, null);
        return builder.build() ;
    }


     /**
      * Sits between every adapter and the outer listener, updating mState and the load timer
      * before each event is passed on. Bid price and auction events from adapters are not
      * forwarded: this controller raises those itself from gitBid, setBidAuctionBack and
      * setBidWinAdapter.
      */
     private AdEventListener controllerBidAdListener = new AdEventListener() {
        public void onAdRequest() {
            // Stamps the request time for the load-time log and arms the load timeout.
            mRequestTime = System.currentTimeMillis();
            setLoadBidTimeOut();
            if (mBidAdListener != null) {
                mBidAdListener.onAdRequest();
            }
        }

        public void onAdLoaded() {
            // Elapsed time is logged in whole seconds, so 2500 ms shows as 2.
            log(" onAdLoaded " + " time : " + (System.currentTimeMillis() - mRequestTime)/1000);
            cancelLoadBidTimeOut();
            mState = STATE_LOAD_BID_SUCCESS;
            if (mBidAdListener != null) {
                mBidAdListener.onAdLoaded();
            }
        }

        public void onAdLoadFailed() {
            cancelLoadBidTimeOut();
            mState = STATE_LOAD_BID_FAILE;
            if (mBidAdListener != null) {
                mBidAdListener.onAdLoadFailed();
            }
        }

        public void onAdClick() {
            if (mBidAdListener != null) {
                mBidAdListener.onAdClick();
            }
        }

        public void onAdBidPrice(int platId) {
        }

        public void onAdBidAuction() {
        }

        public void onAdShowFailed(String error) {
            if (mBidAdListener != null) {
                mBidAdListener.onAdShowFailed(error);
            }
        }

        public void onAdShow() {
            mState = STATE_SHOW_BID_SUCCESS;
            if(mBidAdListener != null) {
                mBidAdListener.onAdShow();
            }
        }

        public void onAdClosed() {
            // A close ends this round and, through closeBid, starts the next one.
            closeBid();
        }

        public void onAdRewarded(String msg) {
            if (mBidAdListener != null) {
                mBidAdListener.onAdRewarded(msg);
            }
        }

        @Override
        public void onAdCompleted() {
            if (mBidAdListener != null) {
                mBidAdListener.onAdCompleted();
            }
        }
    };

    /**
     * Marks the slot closed, clears the winner and at once starts the next round. BID_CLOSE is one
     * of the states startGitBid accepts, so the new round is not refused.
     */
    private void closeBid(){
        mState = STATE_BID_CLOSE;
        if (mBidAdListener != null){
            mBidAdListener.onAdClosed();
        }
        if (this.mSuccessBid != null) {
            this.mSuccessBid = null;
        }

        if (mSuccessPlatId != 0){
            mSuccessPlatId = 0;
        }
        startGitBid();
    }
/***************************BKS*****************************************/
private void createBKSAbTest(){
    // Same layout as the C2S holder, for BKS.
    mBKSAbTest = new AuctionResult();
    mBKSTestA = new AuctionGroup("bkstest");
    mBKSControl = new AuctionGroup("bkscontrol");
    mBKSAbTest.addCandidate(mBKSTestA);
    mBKSAbTest.addCandidate(mBKSControl);
    mBKSAbTest.setWinner(mBKSTestA);
    mBKSWaterfall = new BidCollection();
}

    private void startBidBKS(){
         mBKSKitWaterFall = null ;
         mBKSABAuction = getBKSAuctionBuilder();
         final AuctionCallback auctionCallback = new AuctionCallback() {
               public void onAuctionCompleted(Waterfall waterfall) {
                    mBKSKitWaterFall = waterfall ;
                    mAuctionTypeMap.put(2, true);
                   if (checkAllAuctionComplete()){
                       setBidAuctionBack();
                   }
                }
        };

        // The BKS auction gets the whole bid budget, e.g. bidTimeOut 3 gives 3000 ms, and runs on
        // the manager's BKS executor with type 2.
        long timeout = (long) config.bidTimeOut * 1000L;
        mBKSABAuction.startAuction(AuctionManager.getInstance().getBKSExecutor(), mBKSWaterfall, auctionCallback, timeout, 2);

    }

    /**
     * Same bidder selection as the C2S builder, applied to type 2 adapters.
     */
    private AuctionController getBKSAuctionBuilder(){
        AuctionController.Builder builder = new AuctionController.Builder(mBKSAbTest);
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            if (bidAdapter.getBidType() == 2) {
                if (bidAdapter.isCheck()) {
                    com.facebook.biddingkit.bidders.Bidder auctionBidder = bidAdapter.createAuctionBidder();
                    if (auctionBidder != null) {
                        builder.addBidder(mBKSTestA, auctionBidder);
                        bidAdapter.reportBidPriceRequest();
                    }
                } else {
                    builder.addBidder(mBKSTestA, null);
                }
            }
        }

        builder.addBidder(mBKSControl, null);

        return builder.build() ;
    }


    /**
     * Runs once every type's flag is true. It clears the last round's winner, then merges the
     * entries of each waterfall that is a BidCollection. A null waterfall, as left by the S2S
     * prepare timeout, fails the instanceof test and adds nothing. Finally it reports each entry
     * and picks the winner.
     */
    private void setBidAuctionBack(){
        mSuccessBid = null;
        mSuccessPlatId = 0;
        BidCollection resultWaterfall = new BidCollection();
        Iterator iterator;
        if (this.mC2SKitWaterFall instanceof BidCollection) {
            iterator = this.mC2SKitWaterFall.entries().iterator();

            while(iterator.hasNext()) {
                WaterfallEntry data = (WaterfallEntry)iterator.next();
                resultWaterfall.addEntry(data);
            }
        }

        if (this.mS2SKitWaterFall instanceof BidCollection) {
            iterator = this.mS2SKitWaterFall.entries().iterator();
            while(iterator.hasNext()) {
                WaterfallEntry data = (WaterfallEntry)iterator.next();
                resultWaterfall.addEntry(data);
            }
        }

        if (this.mBKSKitWaterFall instanceof BidCollection) {
            iterator = this.mBKSKitWaterFall.entries().iterator();

            while(iterator.hasNext()) {
                WaterfallEntry data = (WaterfallEntry)iterator.next();
                resultWaterfall.addEntry(data);
            }
        }

        if (resultWaterfall.getCount() == 0) {
            log(" resultWaterfall no bid ");
        }

         // Only the first entry above the floor becomes the winner, because of the mSuccessPlatId
         // check. Later valid entries are still reported as successful responses but never win.
         // Entries are visited highest price first, as BidCollection keeps them.
         for(iterator = resultWaterfall.entries().iterator(); iterator.hasNext(); ) {
            WaterfallEntry entry = (WaterfallEntry) iterator.next();
            com.facebook.biddingkit.gen.Bid bid = entry.getBid();
            String priceError = entry.getErrorMessage();
            BidAdapter adapter = bid != null ? getBidAdapterByPlatId(bid.getPlatId()) : null;
            // An entry without a bid, or whose platform has no adapter in the map, is skipped
            // without any report.
            if (adapter == null){log(" get adapter form entryName fail ");continue;}
            // An entry with a bid and no error message counts as a successful response. Any other
            // entry is reported as failed, with the code from getPriceError.
            if (bid != null && TextUtils.isEmpty(priceError)) {
                adapter.reportBidPriceRequestSuccess();
                if (bid.isHigherFloorPirce()) {
                    if (mSuccessPlatId == 0) {
                        // The price is stored in the bidder's own scale. isBidWon later divides it
                        // by 100000 before comparing it with a waterfall price.
                        adapter.setBidderPrice(bid.getPrice());
                        mSuccessPlatId = bid.getPlatId();
                        mSuccessBid = entry;
                        log("mSuccessPlatId : " + mSuccessPlatId + "getBidderName : " + bid.getBidderName() + "getPrice : " + bid.getPrice() + "bidPrice invalid : " + bid.isHigherFloorPirce());
                        setBidWinAdapter(adapter);
                    }
                }
            } else {
                log(" reportBidPriceRequestFail priceError : " + priceError);
                adapter.reportBidPriceRequestFail(getPriceError(priceError));
            }
        }

        // With no winner, the outer listener gets plat id 0. The bid timeout is not cancelled
        // here, so mState later moves to the timeout state, which lets startGitBid begin again.
        if (getBidAdapter() == null && mBidAdListener != null) {
            mBidAdListener.onAdBidPrice(0);
        }

    }

    /**
     * Maps an entry's error message to a report code: timeout gives "1", nobid "2", invalidrequest
     * "3" and unknownerror "9". Any other text, including null or empty, gives "0".
     */
    private String getPriceError(String error){
        if (TextUtils.equals(error, TIME_OUT)){
            return String.valueOf(1);
        }

        if (TextUtils.equals(error, NO_BID)){
            return String.valueOf(2);
        }

        if (TextUtils.equals(error, INVAILID_REQUEST)){
            return String.valueOf(3);
        }

        if (TextUtils.equals(error, UNKNOWN_ERROR)){
            return String.valueOf(9);
        }

        return String.valueOf(0);
    }

    /**
     * Reports the win to the adapter and stops the bid timeout, so mState stays at SUCCESS_BID. It
     * then passes the winner's plat id outward.
     */
    private void setBidWinAdapter(BidAdapter adapter){
        adapter.reportBidPriceHeigh();
        cancelTimeOut();
        mState = STATE_SUCCESS_BID;
        if (mBidAdListener != null){
            mBidAdListener.onAdBidPrice(adapter.getAdPlatId());
        }
    }

/***************************Func*****************************************/

    private void setLoadBidTimeOut(){
        // Uses the delay current at request time, so setLoadOutTime affects only later requests.
        mHandler.postDelayed(loadBidTimeOutRunable , mLoadOutTime);
    }

    private void cancelLoadBidTimeOut(){
        mHandler.removeCallbacks(loadBidTimeOutRunable);
    }

    /**
     * Fires when a requested ad has neither loaded nor failed within mLoadOutTime. It marks a load
     * failure, which lets startGitBid start a new round, and tells both the winning adapter and
     * the outer listener.
     */
    private Runnable loadBidTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            mState = STATE_LOAD_BID_FAILE;
            if (getBidAdapter() != null) {
                getBidAdapter().setLoadBack();
            }

            if (mBidAdListener != null){
                mBidAdListener.onAdLoadFailed();
            }
        }
    };

    private void startBidTimeOut(){
        // The delay is bidTimeOut seconds in milliseconds, e.g. 3 gives 3000.
        int timeout = (int) config.bidTimeOut * 1000;
        mHandler.postDelayed(getBidTimeOutRunable,timeout);
    }

    private void cancelTimeOut(){
        mHandler.removeCallbacks(getBidTimeOutRunable);
    }

    /**
     * Only moves mState to the timeout state. Auctions still running are not stopped, and a winner
     * found after this sets SUCCESS_BID again through setBidWinAdapter.
     */
    private Runnable getBidTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            mState = STATE_GET_BID_TIMEOUT;
        }
    };

    private void startS2SAuctionPrepareTimeOut(){
        // The flag is cleared first, so that this round's prepare callbacks are allowed to start
        // the auction.
        isPrepareTimeOut = false;
        int timeout = (int) config.bidTimeOut * 1000;
        mHandler.postDelayed(AuctionPrepareTimeOutRunable,timeout);
    }

    private void cancelAuctionPrepareTimeOut(){
        mHandler.removeCallbacks(AuctionPrepareTimeOutRunable);
    }

    private boolean isPrepareTimeOut;
    /**
     * On expiry, S2S counts as finished with no waterfall, so the round can still complete from
     * the other types. The flag makes any later prepare success skip starting the S2S auction.
     */
    private Runnable AuctionPrepareTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            isPrepareTimeOut = true;
            mS2SKitWaterFall = null;
            mAuctionTypeMap.put(1, true);
            if (checkAllAuctionComplete()){
                setBidAuctionBack();
            }
        }
    };

    /**
     * Asks each checked S2S adapter to prepare. The success callback that completes the set starts
     * the auction. The loop stops asking further adapters once a callback has set mCompleteS2S.
     */
    private void prepareS2SAuction(){
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        mCompleteS2S = false;
        while(iterator.hasNext() && !mCompleteS2S) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            if (bidAdapter.getBidType() == 1 && bidAdapter.isCheck()) {
                bidAdapter.prepareAuction(new BidAdapter.PrepareCallback() {
                    public void onPrepareSuccess() {
                        if (checkS2SPrepareComplete()) {
                            startAuctionS2S();
                            mCompleteS2S = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * True when every S2S adapter that passes isCheck reports STATE_PREPARE_SUCCESS. Unchecked
     * adapters are ignored, and with none checked the result is true.
     */
    private boolean checkS2SPrepareComplete(){
        boolean isComplete = true;
        Iterator iterator = mBidAdapterMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            if (bidAdapter.getBidType() == 1 && bidAdapter.isCheck() && bidAdapter.getPrepareState() != BidAdapter.STATE_PREPARE_SUCCESS) {
                isComplete = false;
            }
        }

        return isComplete;
    }

    private void startAuctionS2S(){
        // Skipped when the prepare timeout has already marked S2S done with no waterfall.
        // Otherwise it stops that timeout and starts the auction with what is left of the bid
        // budget.
        if (isPrepareTimeOut) {
            return;
        }

        cancelAuctionPrepareTimeOut();
        long prepareTime = System.currentTimeMillis() - mBidTime;
        mS2SABAuction = getS2SAuctionBuilder();
        final AuctionCallback auctionCallback = new AuctionCallback() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                mS2SKitWaterFall = waterfall ;
                mAuctionTypeMap.put(1 , true);
                if (checkAllAuctionComplete()){
                    setBidAuctionBack();
                }
            }
        };
        // the time already spent preparing is taken off the auction timeout
        long timeout = (long) config.bidTimeOut * 1000L - prepareTime;
        // e.g. bidTimeOut 3 with 1200 ms spent since mBidTime leaves the S2S executor 1800 ms.
        mS2SABAuction.startAuction(AuctionManager.getInstance().getS2SExecutor(), mS2SWaterfall , auctionCallback , timeout , 1);
    }



    public boolean isBidOpen(){
        return isBidOpen;
    }
    public void setAdType(String adType){
        this.AdType = adType ;
    }

    /**请求**/
    public void startGitBid(){
        if (!isBidOpen){
               log(" startGitBid isBidOpen false ");
            return;
        }

        boolean isGitBid = false;
        // A round may start when none has run, after a bid timeout, after a lost price comparison,
        // after a load failure or after a close.
        if (mState == STATE_START_BID ||
                mState == STATE_GET_BID_TIMEOUT ||
                mState == STATE_FAILE_PRICE ||
                mState == STATE_LOAD_BID_FAILE ||
                mState == STATE_BID_CLOSE) {
            isGitBid = true;
        }
        // Banner slots may also refresh while the last winner is being shown or has been shown.
        // Any other state is refused for them, even one allowed above.
        if (TextUtils.equals(AdType, "banner")){
            if (isGitBid || mState == STATE_SHOW_BID || mState == STATE_SHOW_BID_SUCCESS ){
                isGitBid = true ;
            } else {
                isGitBid = false ;
            }
        }

        if (isGitBid){
            // The first round of a non-Splash slot waits 5000 ms, and mState becomes GET_BID at
            // once so that calls during the wait are refused. AdType must be set before the first
            // call, since equals is called on it here.
            if (!isFirstDelayRequest && !AdType.equals("Splash")){
                isFirstDelayRequest = true ;
                mState = STATE_GET_BID;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gitBid();
                    }
                },5000);
            } else {
                gitBid();
            }
        }
    }

    /**加载**/
    public void loadBid(){
        // Loads the winner's ad with its bid. With no winner, only mState changes, to LOAD_BID.
        mState = STATE_LOAD_BID ;
        if (mSuccessBid != null) {
            com.facebook.biddingkit.gen.Bid bid = mSuccessBid.getBid();
            if (getBidAdapter() != null) {
                getBidAdapter().loadAd(bid);
            }
        }
    }

    /**显示**/
    public void showBid(){
        // With no winner, only mState changes, to SHOW_BID.
        mState = STATE_SHOW_BID;
        if (getBidAdapter() != null){
            getBidAdapter().showAd();
        }
    }

    public boolean isSuccessBid(){
        return mState == STATE_SUCCESS_BID ;
    }
    public boolean isBidWonFailed(){
        return mState == STATE_FAILE_PRICE;
    }
    public boolean isCachedAd(){
        return mState == STATE_LOAD_BID_SUCCESS ;
    }
    public boolean isBidShow(){
        return mState == STATE_SHOW_BID_SUCCESS ;
    }

    /**
     * Price outcome shared with the caller, holding winPrice, losePrice and losePlat as strings.
     */
    HashMap<String,String> priceResultMap = new HashMap<>();

    public boolean isNotReady(){
        // Returns false only while bidding is on and mState is -1, 3, 5, 6, 8 or 9.
        if (!isBidOpen){
            return true ;
        }

        if (mState == STATE_GET_BID ||
                mState == STATE_GET_BID_TIMEOUT ||
                mState == STATE_SUCCESS_BID ||
                mState == STATE_FAILE_PRICE ||
                mState == STATE_LOAD_BID_FAILE ||
                mState == STATE_BID_CLOSE) {
            return true ;
        }
        return false;
    }
    public void setRootView(ViewGroup rootView){
        if (getBidAdapter() != null){
            getBidAdapter().setRootView(rootView);
        }
    }

    public HashMap<String,String> getDefaultPriceMap(double price){
        // Fills the map with the given price as winner, no loser price and plat -1, but only while
        // bidding is on. It returns the same shared map in either case.
        if (isBidOpen) {
            priceResultMap.put("winPrice", String.valueOf(price));
            priceResultMap.put("losePrice", String.valueOf(0));
            priceResultMap.put("losePlat", String.valueOf(-1));
        }
        return priceResultMap;
    }

    public boolean isBidWon(double price , int plat , boolean beforeWin){
        // After a bid timeout the bid cannot win: the map gets zero prices and plat -1.
        if (mState == STATE_GET_BID_TIMEOUT){
            priceResultMap.put("winPrice", String.valueOf(0));
            priceResultMap.put("losePrice", String.valueOf(0));
            priceResultMap.put("losePlat", String.valueOf(-1));
            return false;
        }

        // The bid price is compared only after a round found a winner, or after an earlier
        // comparison lost. Without config or a winner, the state just becomes FAILE_PRICE.
        if (mState == STATE_SUCCESS_BID || mState == STATE_FAILE_PRICE){
            if (config != null &&
                    mSuccessPlatId != 0){
                double bidPrice = 0;
                if (getBidAdapter() != null) {
                     bidPrice = getBidAdapter().getBidderPrice();
                }
                // e.g. a stored bidder price of 250000 gives 2.5. A waterfall price of 2.0 then
                // loses: winPrice "2.50000000", losePrice "2.00000000", and losePlat is the given
                // plat.
                bidPrice = bidPrice / 100000;
                if (price <= bidPrice){
                    log(" isBidWon bid Win : ");
                    mState = STATE_SUCCESS_PRICE;
                    priceResultMap.put("winPrice",String.format(Locale.US,"%.8f", bidPrice));
                    priceResultMap.put("losePrice",String.format(Locale.US,"%.8f", price));
                    priceResultMap.put("losePlat",String.valueOf(plat));
                    if (getBidAdapter() != null) {
                        getBidAdapter().setWinMap(priceResultMap);
                    }
                    // A bid win drops any waterfall price held from an earlier comparison.
                    beforeWinPrice = 0;
                    notifyDisplayWinner();
                    return true ;
                } else {
                    log(" isBidWon waterfall Win : ");
                    mState = STATE_FAILE_PRICE;
                    priceResultMap.put("winPrice",String.format(Locale.US,"%.8f", price));
                    priceResultMap.put("losePrice",String.format(Locale.US,"%.8f", bidPrice));
                    // losePlat is the winning adapter's id, or an empty string when the adapter is
                    // gone.
                    priceResultMap.put("losePlat",String.valueOf(getBidAdapter() != null ? getBidAdapter().getAdPlatId() : ""));
                    // When the waterfall wins before display, its price is kept for
                    // notifyBeforeWinner. Otherwise the auctions are told now.
                    if (!beforeWin){
                        notifyDisplayWinner(price);
                    } else {
                        beforeWinPrice = price;
                    }
                    return false;
                }
            } else {
                mState = STATE_FAILE_PRICE;
            }
        }
        return false ;
    }

    public void notifyBeforeWinner(){
        // Reports the waterfall price held back by isBidWon, then clears it so it is reported
        // once.
        if (!isBidOpen){return;}
        if (beforeWinPrice != 0){
            notifyDisplayWinner(beforeWinPrice);
            beforeWinPrice = 0;
        }
    }

    public void notifyDisplayWinner(){
        // Tells each auction built so far that this controller's own winning entry won.
        if (mC2SABAuction != null) {
            mC2SABAuction.notifyWinner(mSuccessBid);
        }
        if (mS2SABAuction != null) {
            mS2SABAuction.notifyWinner(mSuccessBid);
        }
        if (mBKSABAuction != null) {
            mBKSABAuction.notifyWinner(mSuccessBid);
        }
    }

    /**
     * Reports a waterfall win to every auction built so far, as a bid with plat id 0 and bidder
     * name waterfall. The price is scaled back to the bidders' scale, e.g. 2.5 becomes 250000,
     * matching the division in isBidWon.
     */
    public void notifyDisplayWinner(final double price) {
        // a synthetic bid standing for the waterfall winner
        final com.facebook.biddingkit.gen.Bid winBid = new com.facebook.biddingkit.gen.Bid() {
            @Override
            public double getPrice() {
                return price * 100000;
            }

            @Override
            public int getPlatId() {
                return 0;
            }

            @Override
            public String getPlacementId() {
                return null;
            }

            @Override
            public String getBidderName() {
                return "waterfall";
            }

            public String getCurrency() {
                return null;
            }

            @Override
            public String getPayload() {
                return null;
            }

            @Override
            public boolean isHigherFloorPirce() {
                return false;
            }
        };

        // The entry carries the scaled price and the name waterfall.
        BidEntry bidEntry = new BidEntry(winBid, winBid.getPrice(), winBid.getBidderName());

        if (mC2SABAuction != null) {
            mC2SABAuction.notifyWinner(bidEntry);
        }
        if (mS2SABAuction != null) {
            mS2SABAuction.notifyWinner(bidEntry);
        }
        if (mBKSABAuction != null) {
            mBKSABAuction.notifyWinner(bidEntry);
        }
    }

    public void onPause() {
        // Passes the pause on to every adapter, whether or not it won.
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            bidAdapter.onPause();
        }
    }

    public void onResume() {
        // Passes the resume on to every adapter, whether or not it won.
        Iterator iterator = mBidAdapterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            BidAdapter bidAdapter = (BidAdapter)entry.getValue();
            bidAdapter.onResume();
        }
    }

    private boolean checkAllAuctionComplete(){
        // True only when every bid type in use has its flag set. An empty map gives true.
        boolean isComplete = true;
        Iterator iterator = mAuctionTypeMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            if (!(boolean)entry.getValue()){
                isComplete = false ;
            }
        }
        return isComplete;
    }

    public void setLoadOutTime(long time){
        // Read when each load timeout is posted, so it affects only later requests.
        mLoadOutTime = time ;
    }


    private void log(String log){
        // The tag includes AdType, which prints as null until setAdType is called.
        LogUtil.LogDByDebug(logTag + "-" + AdType + "-" +  log);
    }


}
