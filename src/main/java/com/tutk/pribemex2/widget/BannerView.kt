/*
 * Shows an endlessly looping image carousel in a ViewPager with a row of indicator dots. setImages
 * pads the list with a copy of the last image in front and the first at the end; the page listener
 * maps landings on a copy to the matching real page, and at scroll idle the pager jumps there
 * without animation. A Handler advances the page every autoPlayDelay while autoPlay is on;
 * touches, attach and detach pause or restart it. setImages must be called once the view exists,
 * since it builds the dots and adapter.
 */
package com.tutk.pribemex2.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.imageview.ShapeableImageView
import com.tutk.pribemex2.databinding.LayoutBannerBinding
import com.tutk.zowee.R
import java.util.LinkedList

class BannerView(context: Context, attributeSet : AttributeSet?)  : ConstraintLayout(context , attributeSet) {
    /**
     * Holds the padded list; for images [A,B,C] it becomes [C,A,B,C,A], so real images sit at
     * indices 1 to size-2.
     */
    private val imageList = LinkedList<Int>()
    private val startPosition = 1
    /**
     * Always a real index after onPageSelected; autoScrollNext briefly pushes it onto the trailing
     * copy.
     */
    private var currentPosition = startPosition
    private val binding : LayoutBannerBinding
    private val pager : ViewPager?
    private val dotsContainer : LinearLayout?

    var autoPlay = true
    private val autoPlayDelay = 3000L
    /**
     * Handler() binds to the Looper of the thread that constructs the view, so auto-scroll runs on
     * that thread.
     */
    private val handler = Handler()

    init {
        binding = LayoutBannerBinding.inflate(LayoutInflater.from(context), this)
        pager = binding.bannerPager
        dotsContainer = binding.bannerDots
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With autoPlay off, touches pass through untouched; otherwise they only pause and resume
        // the timer and are still dispatched normally.
        if(!autoPlay) {
            return super.dispatchTouchEvent(ev)
        }
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelAutoScroll()
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_OUTSIDE -> {
                scheduleAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun createStrokeColors(context: Context) : ColorStateList {
        val selectedColor = ContextCompat.getColor(context, R.color.gray_238)

        // Both states get the same color, so the stroke does not change with checked state.
        val colors = intArrayOf(selectedColor, selectedColor)

        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            ),
            colors
        )
    }


    // One dot per real image; the list holds two extra wrap-around copies
    private fun createDots() {

        var dot : ImageView

        // Example: five padded entries for three images give three dots; the first starts selected
        // to match startPosition.
        for (i in 0 until (imageList.size-2)) {

            dot = ImageView(context)

            if (i==0) {
                dot.setImageResource(R.drawable.oval_main_red)
            }
            else {
                dot.setImageResource(R.drawable.oval_gray_155)
            }
            // Sizes and margins are raw pixels, not dp.
            val layoutParams = LinearLayout.LayoutParams(10, 10)
            layoutParams.setMargins(10,5,0,5)
            dotsContainer!!.addView(dot, layoutParams)
        }
    }

    private fun setupPager() {
        pager?.adapter = BannerPagerAdapter()
        // Opens on index 1, the first real image, rather than the leading copy at 0.
        pager?.currentItem = startPosition
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Example with [C,A,B,C,A]: landing on 4 maps to 1, landing on 0 maps to 3, other
                // positions stay as they are.
                currentPosition = when (position) {
                    imageList.size - 1 -> {
                        startPosition
                    }
                    0 -> {
                        imageList.size - 2
                    }
                    else -> {
                        position
                    }
                }
                // Dot index is one less than the list index because of the leading copy.
                selectDot(currentPosition - 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    // Snapping only at idle avoids cutting the swipe animation short; the jump to
                    // the real page is unanimated, so the loop looks seamless.
                    pager!!.setCurrentItem(currentPosition,false)
                }
            }

        })
    }

    fun setImages(imageResIds: List<Int>) {
        // Images are appended, so entries from an earlier call stay in the list.
        imageList.addAll(imageResIds)
        // A single image gets no copies, no dots and no auto-scroll.
        if(imageResIds.size>1) {
            imageList.addFirst(imageResIds[imageResIds.size-1])
            imageList.addLast(imageResIds[0])
            createDots()
        }

        setupPager()
        if(imageResIds.size>1 && autoPlay) scheduleAutoScroll()
    }

    private fun isActivityDead(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    inner class BannerPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return imageList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ShapeableImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.strokeColor = createStrokeColors(context)
            imageView.strokeWidth = 0.5f
            imageView.setOnClickListener {
                onImageClick(position,it)
            }

            // The view's context must be an Activity, or this cast throws; the image is set only
            // while that activity is still alive.
            val activity = context as Activity
            if(!isActivityDead(activity)) {
                // Position is the padded index, so a copy page shows the same image as its real
                // twin.
                val image = imageList[position]
                imageView.setImageResource(image)
            }
            container.addView(imageView)

            return imageView
        }

        private fun onImageClick(position: Int, view: View) {
            // The listener receives the raw padded pager position, e.g. 1 for the first real
            // image.
            pagerClickListener?.invoke(position)
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            // instantiateItem returns the view itself as the page key, so identity comparison
            // suffices.
            return view == any
        }
    }



    private fun scheduleAutoScroll() {
        handler.postDelayed({ autoScrollNext() }, autoPlayDelay)
    }

    private fun autoScrollNext() {
        // Example: at 3 (last real page of three) this moves to 4, onPageSelected maps it back to
        // 1, and the idle snap jumps there.
        ++currentPosition
        pager!!.currentItem = currentPosition
        // Each step schedules the next, so scrolling continues until cancelAutoScroll runs.
        scheduleAutoScroll()
    }

    private fun cancelAutoScroll() {
        // The null token removes every pending callback on this handler, which only ever holds
        // auto-scroll posts.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling first prevents a second chain of callbacks when the view is attached again.
        cancelAutoScroll()
        if(imageList.size>1 && autoPlay) scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Stops the timer so no callbacks keep firing after the view leaves the window.
        cancelAutoScroll()
        super.onDetachedFromWindow()
    }

    private fun selectDot(index : Int) {
        dotsContainer!!.childCount.let {
            var dot : ImageView
            for (idx in 0 until it) {
                dot = dotsContainer.getChildAt(idx) as ImageView
                // Exactly one dot turns red; index comes from onPageSelected and stays within 0 to
                // dot count minus one.
                if(index==idx) {
                    dot.setImageResource(R.drawable.oval_main_red)
                }
                else {
                    dot.setImageResource(R.drawable.oval_gray_155)
                }
            }
        }
    }

    private var pagerClickListener:((data: Int) -> Unit)? = null
    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setPagerClick(pagerClick: (position : Int) -> Unit) {
        pagerClickListener = pagerClick
    }
}
