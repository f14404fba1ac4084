/*
 * Animation listener whose three callbacks all do nothing, for slide-out animations that need no
 * follow-up.
 */
package signature.hand.wfive.activity

import android.view.animation.Animation

class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
