/*
 * Static helpers for slide transitions. The first four override an activity's pending transition,
 * so each must be called right after startActivity or finish. The last two load animations and
 * attach them to a pair of views.
 */
package com.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jinmei.jmjs.R;

public class ActivityStartAndFinshAnimation {
    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void ActivityFinish(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void ActivityStartDownUp(Activity activity) {
        activity.overridePendingTransition(R.anim.push_down_up, R.anim.push_activity_stay);
    }

    public static void ActivityFinishUpDown(Activity activity) {
        // Zero means the incoming activity gets no animation, and only the exiting one runs
        // push_up_down.
        activity.overridePendingTransition(0, R.anim.push_up_down);
    }

    /**
     * The incoming nextView gets push_left_in and the outgoing currentView gets push_left_out, the
     * same pair that ActivityStartAnimation uses.
     */
    public static void startShowNextAnimation(View currentView, View nextView, Activity mContext) {
        Animation loadAnimation_in = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        nextView.setAnimation(loadAnimation_in);

        Animation loadAnimation_out = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        currentView.setAnimation(loadAnimation_out);
    }

    /**
     * Unlike startShowNextAnimation, the in animation goes to currentView and the out animation
     * goes to nextView.
     */
    public static void startShowTopAnimation(View currentView, View nextView, Activity mContext) {
        Animation loadAnimation_in = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
        currentView.setAnimation(loadAnimation_in);

        Animation loadAnimation_out = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
        nextView.setAnimation(loadAnimation_out);
    }
}
