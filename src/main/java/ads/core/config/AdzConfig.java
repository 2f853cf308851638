/*
 * Holds one zone's settings in public fields that nothing here checks.
 */
package ads.core.config;

import java.util.List;

/**
 * An ad zone: its code, the bid platforms it lists and the bid timeout in seconds.
 */
public class AdzConfig {
    public String adzCode;
    public List<BidConfig> bidPlatVirIds;
    public double bidTimeOut;
}
