/*
 * Receives the AppLovin and Facebook bid tokens once both have been fetched.
 */
package ads.bidding.base;

/**
 * 获取各个平台bidToken的回调接口
 *
 */
public interface BidTokenCallback {
    void onTokens(String applovinToken, String facebookToken);
}
