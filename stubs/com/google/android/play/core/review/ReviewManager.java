// Stand-in for Play Core's in-app review manager (the Play Store's review sheet is not rebuilt):
// a review flow is always available, and launching it logs "review flow shown" (tag
// "ReviewManager") in place of the sheet.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), true);
    }

    /**
     * Here the flow always counts as shown; Play Core may show nothing, and its task does not say
     * which.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("ReviewManager", "review flow shown over " + activity.getClass().getSimpleName());
        return new Task<>(null, true);
    }
}
