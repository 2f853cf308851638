/*
 * Holds one app id and app key pair read from the share config file; both stay null until set, and
 * toString prints them as is, showing null for an unset one.
 */
package com.common.common.login;

public class LoginShareConfig {
        private String appId;
        private String appKey;

        public void setAppId(String appId) {
                this.appId = appId;
        }

        public void setAppKey(String appKey) {
                this.appKey = appKey;
        }

        public String getAppKey(){
                return appKey;
        }

        public String getAppId()
        {
                return appId;
        }

        @Override
        public String toString() {
                return "COMLoginShareConfig [appId=" + appId + ", appKey=" + appKey + "]";
        }


}
