/*
 * Wraps one int progress value, set in the constructor and read through getProgress.
 */
package com.bridaro.cps.shoping.model.entity;

public class UpdateProgress {
    int mProgress;

    public UpdateProgress(int progress) {
        mProgress = progress;
    }

    public int getProgress() {
        return mProgress;
    }
}
