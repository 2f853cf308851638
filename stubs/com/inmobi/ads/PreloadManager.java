/* Stand-in for the InMobi SDK's PreloadManager: preload() fetches the bid, load() then loads that ad. */
package com.inmobi.ads;

public interface PreloadManager {

    void preload();

    void load();
}
