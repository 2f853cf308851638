/* Stand-in for the Mintegral SDK's BidListennning (its own spelling): the bid request's answer. */
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {

    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
