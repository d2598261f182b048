/*
 * Drives scaleX and scaleY through the same keyframes, so the view keeps its aspect ratio while
 * pulsing.
 */
package com.zendera.module_base.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/**
 * 动画工具
 */
object AnimUtils {

    /**
     * 循环缩放动画，scales为依次缩放的比例；返回动画以便取消
     */
    fun scaleAnim(view: View, duration: Long, vararg scales: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, *scales),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, *scales)
        )
        animator.duration = duration
        // Repeats forever, restarting at the first value, so scales 1f, 1.1f, 1f give a smooth
        // pulse lasting duration per cycle.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        return animator
    }
}
