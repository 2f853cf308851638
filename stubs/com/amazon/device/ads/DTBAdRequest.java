/*
 * Stand-in for the Amazon Publisher Services SDK's DTBAdRequest. loadAd() answers on the main looper
 * from the shared fill registry (adstub.Fills, by slot UUID): no fill gives onFailure NO_FILL; a fill
 * gives onSuccess with a response whose price point is the fill's price (USD eCPM, as a decimal
 * string; see SDKUtilities).
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import adstub.Fills;

public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        // Only the first size is kept, so a request asks for one slot, where the SDK's request
        // carries every size passed.
        size = sizes == null || sizes.length == 0 ? null : sizes[0];
    }

    public void loadAd(final DTBAdCallback callback) {
        final DTBAdSize asked = size;
        final Fills.Fill fill = asked == null ? null : Fills.get(asked.getSlotUUID());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (asked == null) {
                    callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size set"));
                } else if (fill == null) {
                    callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill for slot " + asked.getSlotUUID()));
                } else {
                    callback.onSuccess(new DTBAdResponse(asked, String.valueOf(fill.price)));
                }
            }
        });
    }
}
