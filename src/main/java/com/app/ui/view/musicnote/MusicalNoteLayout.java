/*
 * While the layout is attached to a window, a self-reposting Runnable adds a white ♪ TextView
 * every 1200 ms and animates it with a ValueAnimator. Each note follows the curve produced by
 * BezierEvaluator from the lower right toward the top-left corner over 3000 ms, fading as it goes,
 * and is removed when its animation ends. Attaching starts the cycle, and detaching removes the
 * pending Runnable.
 */
package com.app.ui.view.musicnote;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 音乐封面外层：显示在窗口上时，每隔一段时间从右下角飘出一个音符，
 * 沿贝塞尔曲线飘向左上角并淡出
 */
public class MusicalNoteLayout extends RelativeLayout {

    /**
     * Milliseconds between notes; with 3000 ms animations, about three notes are on screen at
     * once.
     */
    private static final long NOTE_INTERVAL = 1200;

    private final Runnable mAddNote = new Runnable() {
        @Override
        public void run() {
            addNote();
            // Posting again from inside run keeps the cycle going until removeCallbacks stops it.
            postDelayed(this, NOTE_INTERVAL);
        }
    };

    public MusicalNoteLayout(Context context) {
        super(context);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mAddNote, NOTE_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the Runnable would keep posting itself after the view leaves the window.
        removeCallbacks(mAddNote);
        super.onDetachedFromWindow();
    }

    private void addNote() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0, so that tick adds no note, but the cycle keeps
        // going.
        if (w == 0 || h == 0) {
            return;
        }
        final TextView note = new TextView(getContext());
        note.setText("♪");
        note.setTextColor(Color.WHITE);
        note.setTextSize(14);
        addView(note, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // For a 200x100 layout, the note starts at (140, 60) and ends at (0, 0), with control
        // points (40, 60) and (120, 10) passed to BezierEvaluator.
        PointF start = new PointF(w * 0.7f, h * 0.6f);
        PointF end = new PointF(0, 0);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(new PointF(w * 0.2f, h * 0.6f),
                new PointF(w * 0.6f, h * 0.1f)), start, end);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                note.setX(p.x);
                note.setY(p.y);
                // Alpha is 1 minus the animated fraction, so it is 0.5 halfway through and reaches
                // 0 as the note arrives.
                note.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished note keeps children from piling up.
                removeView(note);
            }
        });
        animator.start();
    }
}
