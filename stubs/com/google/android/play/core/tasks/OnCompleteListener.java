// Stand-in for Play Core's task listener (in-app review is a Play Store service, not rebuilt).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
