/*
 * Collects per-platform app id and key pairs for login calls; setters fill three named slots plus
 * a general one, and toString prints them.
 */
package com.common.common.login;

public class LoginConfigBean {

    private PlatformConfig wxConfig;
    private PlatformConfig twitterConfig;
    private PlatformConfig qqConfig;
    private PlatformConfig platformConfig;


    public void setQqConfig(PlatformConfig qqConfig) {
        this.qqConfig = qqConfig;
    }

    public void setWxConfig(PlatformConfig wxConfig) {
        this.wxConfig = wxConfig;
    }

    public void setTwitterConfig(PlatformConfig twitterConfig) {
        this.twitterConfig = twitterConfig;
    }
    public void setPlatform(String platform) {

    }

    public void setPlatformConfig(PlatformConfig platform) {
        this.platformConfig = platform;
    }

    /**
     * All three named configs must be set before this runs, because appId and appKey are read
     * directly from each; the general slot is printed through PlatformConfig.toString and shows as
     * null when unset.
     */
    @Override
    public String toString() {
        return "LoginConfigBean{" +
                "wx_appId='" + wxConfig.appId + '\'' +
                ", wx_appSecret='" + wxConfig.appKey + '\'' +
                ", qq_appId='" + qqConfig.appId + '\'' +
                ", qq_appKey='" + qqConfig.appKey + '\'' +
                ", twitter_consumer_key='" + twitterConfig.appId + '\'' +
                ", twitter_consumer_secret='" + twitterConfig.appKey + '\'' +
                ", platform='" + platformConfig + '\'' +
                '}';
    }

    /**
     * One id and key pair; both strings start empty rather than null, and forceLogin stays false
     * since nothing here sets it.
     */
    public static class PlatformConfig {
        private String appId = "";
        private String appKey = "";
        private boolean forceLogin = false;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public String toString() {
            return "PlatformConfigBean{" +
                    "id='" + appId + '\'' +
                    ", key='" + appKey + '\'' +
                    ", forceLogin=" + forceLogin +
                    '}';
        }
    }
}
