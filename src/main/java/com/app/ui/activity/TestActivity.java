/*
 * Plays a scale animation on a text view one second after the activity is created. test posts a
 * Runnable that makes the view visible and runs two property animators together. They grow the
 * view from zero to eight times its size on both axes with a bounce. Each repeat of the horizontal
 * animator increments a counter and writes it into the view.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.jinmei.jmjs.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class TestActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        test();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.test_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

/**
 * This is the counter shown in the text view. It starts at 1 and changes only in
 * onAnimationRepeat, so with two repeats the text reads 2 and then 3.
 */
int i=1;
    private void test() {
        // A Handler made with no Looper binds to the current thread's looper, here the main
        // thread, so the Runnable may touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final TextView txt = (TextView) findView(R.id.test_id);
                txt.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();//组合动画
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(txt, "scaleX", 0f, 8);//属性动画
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(txt, "scaleY", 0f, 8);//属性动画
                scaleX.setInterpolator(new BounceInterpolator());
                scaleY.setInterpolator(new BounceInterpolator());
                // A repeat count of 2 means three runs of 1000 ms each, about three seconds in
                // all, each restarting from zero size.
                scaleX.setRepeatCount(2);
                scaleX.setRepeatMode(ValueAnimator.RESTART);
                scaleY.setRepeatCount(2);
                scaleY.setRepeatMode(ValueAnimator.RESTART);
                scaleX.setDuration(1000);
                scaleY.setDuration(1000);

                // Only scaleX has a listener, so the counter goes up once per repeat, not twice.
                scaleX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //动画开始
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画结束的回调
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        //动画取消的回调
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        //动画循环的回调
                        i++;
                        txt.setText(i +"");
                    }
                });

                animatorSet.play(scaleX).with(scaleY);//两个动画同时开始
                animatorSet.start();
            }
        }, 1000);
    }
}
