package com.cyvolor.feelway.mfeelway.vms;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.BaseObservable;

/**
 * Base of the screens' view models: the activity they act on and the state it was created with.
 */
public class ActivityVM extends BaseObservable {
    private final Activity activity;
    private final Bundle extras;

    public ActivityVM(Activity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    public Activity getActivity() {
        return activity;
    }
}
