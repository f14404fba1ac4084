/*
 * Animation listener that makes the given view visible once its animation ends; start and repeat
 * are ignored.
 */
package signature.hand.wfive.activity

import android.view.View
import android.view.animation.Animation

class SlideInEndListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
