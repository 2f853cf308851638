/* Stand-in for the Audience Network SDK's Ad: what every ad hands to its listener. */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();

    void destroy();
}
