/* Stand-in for the Amazon Publisher Services SDK's DTBAdSize: the slot (display or video) a bid request asks for. */
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUUID;
    final boolean video;

    DTBAdSize(String slotUUID, boolean video) {
        this.slotUUID = slotUUID;
        this.video = video;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID, false);
        }
    }

    public static class DTBVideo extends DTBAdSize {
        /**
         * Player width and height are ignored here, where the SDK sends them with the video
         * request.
         */
        public DTBVideo(int playerWidth, int playerHeight, String slotUUID) {
            super(slotUUID, true);
        }
    }
}
