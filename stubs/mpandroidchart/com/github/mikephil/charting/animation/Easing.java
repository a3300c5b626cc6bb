/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.animation) Easing: the easing curves
 * of chart animations.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Fewer options than MPAndroidChart, which also has quart, sine, bounce and more.
         */
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic
    }

    private Easing() {
    }

    /** The eased value of t (0 to 1). */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2);
            case EaseInOutQuad:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            case EaseInCubic:
                return t * t * t;
            case EaseOutCubic:
                float u = t - 1;
                return u * u * u + 1;
            case EaseInOutCubic:
                return t < 0.5f ? 4 * t * t * t : (t - 1) * (2 * t - 2) * (2 * t - 2) + 1;
            case Linear:
            default:
                return t;
        }
    }
}
