/*
 * Stand-in for the Mintegral SDK's BidResponsed: a won bid's price (USD, as a string) and the token
 * that loads it. Win and loss notices are logged.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

public class BidResponsed {
    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Only logged here; Mintegral sends the notice to its servers.
     */
    public void sendWinNotice(Context context) {
        Log.d("MBridgeSDK", "win notice " + bidToken);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Log.d("MBridgeSDK", "loss notice " + bidToken + " code " + code.getCurrentCode());
    }

    @Override
    public String toString() {
        return "BidResponsed{price=" + price + ", bidToken=" + bidToken + "}";
    }
}
