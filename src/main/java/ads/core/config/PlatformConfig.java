/*
 * Carries only the platform id that a bid controller reports.
 */
package ads.core.config;

public class PlatformConfig {
    public int platId;
}
