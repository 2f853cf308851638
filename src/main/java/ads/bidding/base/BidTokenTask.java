/*
 * Fetches AppLovin and Facebook bidder tokens off the main thread and hands both to a callback.
 * The two Boolean arguments passed to execute choose which tokens to fetch. doInBackground builds
 * a TokenResult, and onPostExecute passes its fields to the callback on the main thread.
 */
package ads.bidding.base;

import android.content.Context;
import android.os.AsyncTask;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

/**
 * 异步获取fb，applovin的bidToken
 */
public class BidTokenTask extends AsyncTask<Boolean, Void, BidTokenTask.TokenResult> {

    private Context appContext;

    private BidTokenCallback callback;

    public BidTokenTask(Context context, BidTokenCallback tokenCallback) {
        Preconditions.checkNotNull(context, "Context can not be null.");
        // Keeps only the application context, so the running task holds no reference to a
        // short-lived Activity.
        appContext = context.getApplicationContext();
        callback = tokenCallback;
    }

    @Override
    protected void onPostExecute(TokenResult result) {
        callback.onTokens(result.applovinToken, result.facebookToken);
    }

    @Override
    protected TokenResult doInBackground(Boolean... params) {
        String applovinToken = "";
        // params must hold at least two values. Index 0 asks for the AppLovin token and index 1
        // for the Facebook one, and a token that is not asked for stays an empty string.
        if (params[0]) {
            applovinToken = AppLovinSdk.getInstance(appContext).getAdService().getBidToken();
        }
        String facebookToken = "";
        if (params[1]) {
            facebookToken = BidderTokenProvider.getBidderToken(appContext);
        }
        return new TokenResult(applovinToken, facebookToken);
    }

    public static class TokenResult {
        private String applovinToken;
        private String facebookToken;

        public TokenResult(String applovinToken, String facebookToken) {
            this.applovinToken = applovinToken;
            this.facebookToken = facebookToken;
        }
    }
}
