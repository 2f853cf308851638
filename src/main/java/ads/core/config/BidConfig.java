/*
 * Public fields, unchecked; each bid controller splits adIdVals on commas itself.
 */
package ads.core.config;

/**
 * One bid platform of an ad zone: platform id, its comma-separated ids, the zone's ad type and the
 * floor price.
 */
public class BidConfig {
    public int platformId;
    public String adIdVals;
    public int adzType;
    public double floorPrice;
}
