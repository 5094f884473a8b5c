/*
 * Computes points on a cubic Bezier curve for a property animator. The two control points are
 * fixed at construction, and the animator supplies the fraction and the start and end points on
 * each frame.
 */
package com.app.ui.view.musicnote;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2){
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startPoint, PointF endPoint) {
        // With t = 0.5, the four weights are 0.125, 0.375, 0.375 and 0.125, so the point is pulled
        // evenly toward both control points.
        float timePercent = 1 - t;
        PointF point = new PointF();
        point.x = timePercent * timePercent * timePercent * startPoint.x
                + 3 * timePercent * timePercent * t * pointF1.x
                + 3 * timePercent * t * t * pointF2.x
                + t * t * t * endPoint.x;
        point.y = timePercent * timePercent * timePercent * startPoint.y
                + 3 * timePercent * timePercent * t * pointF1.y
                + 3 * timePercent * t * t * pointF2.y
                + t * t * t * endPoint.y;
        return point;
    }
}
