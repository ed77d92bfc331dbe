/*
 * Shows a loading indicator made from a frame animation set as the background of an inflated
 * child. Styled attributes choose either the pull-refresh layout or the plain loading layout, and
 * whether the view starts visible. show and hide start and stop that animation and change
 * visibility. startFlowerAnim swaps in a different frame animation, runs it for a time based on
 * its frame count, then calls back. Pending callbacks run in a main-thread coroutine scope whose
 * children are cancelled on detach.
 */
package com.tutk.pribemex2.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.tutk.pribemex2.databinding.LayoutLoadingBinding
import com.tutk.pribemex2.databinding.LayoutPullRefreshBinding
import com.tutk.zowee.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingLayout(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var visibleByDefault: Boolean = false
    private var isPullRefresh: Boolean = false
    private var rootView: AppCompatImageView? = null
    private var frameAnimation: AnimationDrawable? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Detach cancels only the
     * children, so the scope can still launch if the view is attached again.
     */
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout).also {
                isPullRefresh = it.getBoolean(R.styleable.LoadingLayout_loadingWithRefresh, false)
                visibleByDefault = it.getBoolean(R.styleable.LoadingLayout_loadingVisible, false)
                it.recycle()
            }
        }

        visibility = if (!visibleByDefault) {
            View.GONE
        } else {
            View.VISIBLE
        }

        rootView = if (isPullRefresh) {
            LayoutPullRefreshBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            ).root
        } else {
            LayoutLoadingBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            ).root
        }

        // The inflated root's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = rootView?.background as AnimationDrawable
    }

    fun startFlowerAnim(animFinish: () -> Unit) {
        // The regular animation is stopped before its background is replaced; show puts it back
        // later.
        frameAnimation?.stop()
        (ResourcesCompat.getDrawable(
            resources,
            R.drawable.anim_loading_flower,
            null
        ) as AnimationDrawable).also {
            rootView?.background = it
            it.start()
            // This assumes 100 ms per frame, so 12 frames wait 1.2 s. The wait is cancelled when
            // the view is detached, so animFinish does not run after detach. Stop and the callback
            // run on the main thread.
            viewScope.launch {
                delay(it.numberOfFrames * 100L) // !!! HARD CODE !!!
                withContext(Dispatchers.Main) {
                    it.stop()
                    animFinish()
                }
            }
        }
    }

    fun show() {
        // If the animation is already running the view is already shown, so repeated calls do
        // nothing.
        if (frameAnimation?.isRunning == true) {
            return
        }
        // Restores the regular animation in case startFlowerAnim left its own drawable as the
        // background.
        rootView?.background = frameAnimation
        frameAnimation?.start()
        visibility = View.VISIBLE
    }

    fun hide() {
        // Hiding does not cancel a pending startFlowerAnim callback; only detach does.
        frameAnimation?.stop()
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewScope.coroutineContext.cancelChildren()
        if (frameAnimation?.isRunning == true) {
            frameAnimation?.stop()
        }
    }
}
