/*
 * Draws a pan-tilt joystick: a ring image with a draggable center thumb, plus an optional
 * direction image turned toward the thumb, and reports the drag as one of four directions or a
 * stop. initAttrs loads and scales the images from styled attributes and places the thumb at rest.
 * onTouchEvent accepts a gesture only when it starts inside the ring's square. dragThumb then
 * clamps the finger to a circle, and moveThumbTo moves the thumb and calls notifyDirection.
 * Release, cancel or disabling animates the thumb back to rest with two ValueAnimators. Positions
 * are shared through thumbX/thumbY (where the thumb is drawn) and targetX/targetY (rest), both
 * measured from centerX/centerY.
 */
package com.tutk.pribemex2.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.tutk.zowee.R
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import app.util.LogUtil

class CloudControlView : View {

    private var logTag = "CloudControlView"

    private var defaultWidth = 400

    private var defaultHeight = 400

    enum class Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_STOP
    }

    /**
     * Receives a direction for every move event of a drag, so the same direction can arrive many
     * times in a row.
     */
    interface TouchViewListener {
        fun onDirection(direction: Direction)
    }

    private var touchListener: TouchViewListener? = null

    private var ringBitmap: Bitmap? = null

    private var thumbBitmap: Bitmap? = null

    private var directionBitmap: Bitmap? = null

    private var showDirection: Boolean = false

    private var borderWidth: Float = 0f

    private var viewWidth: Float = 0f

    private var viewHeight: Float = 0f

    private var thumbWidth: Float = 0f

    private var thumbHeight: Float = 0f

    private var radius: Int = 0

    /**
     * Top-left corner where the thumb bitmap is currently drawn; drags and the reset animators
     * change it.
     */
    private var thumbX: Float = 0f

    private var thumbY: Float = 0f

    /**
     * Top-left corner of the thumb at rest, centered on centerX/centerY; the reset animation moves
     * thumbX/thumbY back here.
     */
    private var targetX: Float = 0f

    private var targetY: Float = 0f

    /**
     * True while a drag is in progress. initAttrs sets it true, so disabling the view before any
     * touch still starts a reset and sends DIRECTION_STOP.
     */
    private var touching: Boolean = false

    private var animatorX: ValueAnimator? = null

    private var animatorY: ValueAnimator? = null

    /**
     * Set by updateCenter from half the ring's intrinsic size, not from the measured size, so
     * drawing stays anchored to the image size whatever onMeasure reports.
     */
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()

    private var angleZero : Double = 0.0
    private val angleFull : Double = 360.0

    /**
     * Sector limits in degrees, measured clockwise on screen from the +x axis as notifyDirection
     * computes them: 315–45 is right, 45–135 down, 135–225 left, 225–315 up.
     */
    private val angleDown : Double = 45.0
    private val angleLeft : Double = 135.0
    private val angleUp : Double = 225.0
    private val angleRight : Double = 315.0

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        if (attrs != null) {
            initAttrs(context, attrs)
        }
    }

    private var centerSize = 100

    private var centerBitmap: Bitmap? = null
    private var centerDisabledBitmap: Bitmap? = null

    /**
     * The ring size is read first because it sets viewWidth/viewHeight, which then become the
     * thumb hit area, the default measured size and the center.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CloudControlView)

        // 转盘背景
        val ringDrawable = a.getDrawable(R.styleable.CloudControlView_ptzRing)
        // Without ptzRing the bundled image is decoded, and its size is read back from the decode
        // options.
        if (ringDrawable == null) {
            val op = BitmapFactory.Options()
            ringBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.btn_lv_ptz, op)
            viewHeight = op.outHeight.toFloat()
            viewWidth = op.outWidth.toFloat()
        } else {
            ringBitmap = drawableToBitmap(ringDrawable)
            viewWidth = ringDrawable.intrinsicWidth.toFloat()
            viewHeight = ringDrawable.intrinsicHeight.toFloat()
        }

        // The thumb size fields copy the ring, not the center image, so a touch-down anywhere in
        // the ring's square is accepted.
        thumbWidth = viewWidth
        thumbHeight = viewHeight

        defaultWidth = thumbWidth.toInt()
        defaultHeight = thumbHeight.toInt()

        // 获取Metrics
        @Suppress("DEPRECATION")
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // 中心按钮
        val centerDrawable = a.getDrawable(R.styleable.CloudControlView_ptzThumb)
        // 禁用状态的中心按钮
        val thumbDrawableDisable = a.getDrawable(R.styleable.CloudControlView_ptzThumbDisabled)

        if (centerDrawable == null) {
            val op = BitmapFactory.Options()
            centerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.btn_lv_ptz_center, op)
            centerSize = op.outWidth
        } else {
            centerBitmap = drawableToBitmap(centerDrawable)
            centerSize = centerDrawable.intrinsicWidth
        }

        centerDisabledBitmap = if (thumbDrawableDisable == null) {
            val op = BitmapFactory.Options()
            BitmapFactory.decodeResource(resources, R.mipmap.btn_lv_ptz_center_d, op)
        } else {
            drawableToBitmap(thumbDrawableDisable)
        }

        // With a 300 px ring, radius is 150, and the ring is rescaled below to (150 - 0) * 2 = 300
        // px, since borderWidth is 0.
        radius = (viewWidth / 2).roundToInt()
        touching = true

        val directionDrawable = a.getDrawable(R.styleable.CloudControlView_ptzRingDirection)
        showDirection = directionDrawable != null
        a.recycle()

        // The direction image is scaled to the ring size so drawRotated can spin it about the
        // ring's center.
        if (showDirection) {
            val directionBitmapTmp = drawableToBitmap(directionDrawable!!)

            directionBitmap = Bitmap.createScaledBitmap(
                directionBitmapTmp,
                thumbWidth.toInt(),
                thumbHeight.toInt(),
                true
            )
        }

        ringBitmap = if (ringBitmap != null) {
            Bitmap.createScaledBitmap(
                ringBitmap!!,
                (radius - borderWidth).toInt() * 2,
                (radius - borderWidth).toInt() * 2,
                true
            )
        } else {
            null
        }

        // The center image is drawn at twice its intrinsic width: a centerSize of 60 gives a 120
        // px square thumb.
        thumbBitmap = centerBitmap?.let {
            Bitmap.createScaledBitmap(
                it,
                centerSize * 2,
                centerSize * 2,
                true
            )
        }

        // Rest position: with centerX 150 and a 120 px thumb, targetX = 150 - 60 = 90.
        updateCenter()
        targetX = centerX - (thumbBitmap?.width?.div(2) ?: 0)
        thumbX = targetX
        targetY = centerY - (thumbBitmap?.width?.div(2) ?: 0)
        thumbY = targetY
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a ring exists and the view has a width.
        if (ringBitmap == null || width <= 0) {
            return
        }

        var left: Float = this.centerX - ringBitmap!!.width / 2
        var top: Float = this.centerY - ringBitmap!!.height / 2

        canvas.drawBitmap(ringBitmap!!, left, top, null)

        // The direction image appears only while the thumb is away from rest on both axes. It is
        // drawn before the thumb, so the thumb stays on top.
        if (showDirection) { // 画方向
            if (targetX != thumbX && targetY != thumbY) {
                val centerX = thumbX + thumbBitmap!!.width / 2
                val centerY = thumbY + thumbBitmap!!.width / 2
                // calcAngle gives degrees counterclockwise from +x. After drawRotated subtracts
                // 90, the turn is 90 - angle: a thumb straight above gives no rotation, and a
                // thumb to the right (angle 360) gives -270, which is 90 degrees clockwise.
                val angle = calcAngle(this.centerX, this.centerY, centerX, centerY)
                drawRotated(
                    canvas,
                    directionBitmap!!,
                    (180 - angle).toFloat(),
                    this.centerX - thumbWidth / 2, this.centerY - thumbHeight / 2
                )
            }
        }

        // 画中心控制圆圈
        LogUtil.instance.logInfoWithTag(logTag, "CloudControlView    画中心控制圆圈---------------")
        thumbBitmap?.let { canvas.drawBitmap(it, thumbX, thumbY, null) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY specs are used as given; AT_MOST and UNSPECIFIED both get the ring's intrinsic
        // size.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) { widthSize } else { defaultWidth },
            if (heightMode == MeasureSpec.EXACTLY) { heightSize } else { defaultHeight }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    @Suppress("ConvertTwoComparisonsToRangeCheck")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the gesture to other views.
        if (!isEnabled) {
            return false
        }
        // Release or cancel ends the drag, animates the thumb home over 200 ms and sends
        // DIRECTION_STOP.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) { // 抬手的时候复位 发送停止指令
            touching = false
            updateCenter()
            startResetAnimation()

            touchListener?.onDirection(Direction.DIRECTION_STOP)
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // 开始touch一定要在按钮的范围内
            if ((event.x >= (centerX - thumbWidth / 2) && event.x <= (centerX + thumbWidth / 2)) &&
                (event.y >= (centerY - thumbHeight / 2) && event.y <= (centerY + thumbHeight / 2))
            ) {
                touching = true
                dragThumb(event)
                return true
            } else {
                // Returning false for a down outside the ring's square means the rest of that
                // gesture is not delivered to this view.
                return false
            }
        } else if (touching) {
            // Move events drag only after a down was accepted.
            dragThumb(event)
        }
        return true
    }

    private fun dragThumb(event: MotionEvent) {
        // Removing the update listeners stops a running reset from overwriting thumbX/thumbY while
        // the finger moves; the animators still run to their end.
        if (animatorX != null && animatorY != null) { // 取消之前的动画
            animatorX!!.removeAllUpdateListeners()
            animatorY!!.removeAllUpdateListeners()
        }
        val distance = calcDistance(centerX, centerY, event.x, event.y)

        // The thumb center may move at most this far from the center: a 300 px ring and a 120 px
        // thumb give (300 - 120) / 2 = 90 px.
        val limit =
            (ringBitmap!!.width - thumbBitmap!!.width) / 2

        if (distance <= limit) {
            moveThumbTo(event.x, event.y)
        } else {
            // Outside the limit, the finger is projected onto the limit circle along the same
            // angle.
            val point = computePointOnCircle(
                this.centerX,
                this.centerY,
                event.x,
                event.y,
                limit.toFloat()
            )
            moveThumbTo(point[0].toFloat(), point[1].toFloat())
        }
    }

    /**
     * Rebuilds the thumb from the matching source image and recomputes the rest position, so any
     * drag offset is dropped at once.
     */
    private fun setEnableDirectionBmp(isEnable: Boolean) {
        LogUtil.instance.logInfoWithTag(logTag, "CloudControlView     setEnableDirectionBmp   isEnable:$isEnable")
        thumbBitmap = if (isEnable) {
            centerBitmap?.let { Bitmap.createScaledBitmap(it, centerSize * 2, centerSize * 2, true) }
        } else {
            centerDisabledBitmap?.let { Bitmap.createScaledBitmap(it, centerSize * 2, centerSize * 2, true) }
        }
        updateCenter()
        targetX = centerX - (thumbBitmap?.width?.div(2) ?: 0)
        targetY = centerY - (thumbBitmap?.width?.div(2) ?: 0)
        thumbX = targetX
        thumbY = targetY
        invalidate()
    }

    /**
     * acos gives 0–180 degrees, and the sign comes from whether the point lies above the center;
     * normalizeAngle turns this into 0–360 clockwise on screen. Example: center (150,150) and
     * point (150,60) give acos(0) = 90°, negated to -90 because the point is above, then
     * normalized to 270, which is DIRECTION_UP.
     */
    private fun notifyDirection(x: Float, y: Float) {
        val dx = x - this.centerX
        val dy = y - this.centerY

        // At the exact center c is 0, so the angle is NaN, no range matches and no direction is
        // sent.
        val c = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        val result = acos(dx / c.toDouble())

        var angle = normalizeAngle(result * (if (y < this.centerY) -1 else 1))

        if ((angle >= angleZero && angle < angleDown) ||
            (angle >= angleRight && angle < angleFull)
        ) {
            touchListener?.onDirection(Direction.DIRECTION_RIGHT)
        } else if (angle >= angleDown && angle < angleLeft) {
            touchListener?.onDirection(Direction.DIRECTION_DOWN)
        } else if (angle >= angleLeft && angle < angleUp) {
            touchListener?.onDirection(Direction.DIRECTION_LEFT)
        } else if (angle >= angleUp && angle < angleRight) {
            touchListener?.onDirection(Direction.DIRECTION_UP)
        }
    }

    /**
     * Returns the point at distance r from (x1, y1) toward (x2, y2). The y term is subtracted
     * because screen y grows downward. Center (150,150), touch (300,150) and r 90 give angle 360
     * and the point (240,150).
     */
    @Suppress("SameParameterValue")
    private fun computePointOnCircle(x1: Float, y1: Float, x2: Float, y2: Float, r: Float): DoubleArray {
        val angle = calcAngle(x1, y1, x2, y2)

        val cx = (x1.toDouble() + r * cos(angle * Math.PI / 180)).toFloat()
        val cy = (y1.toDouble() - r * sin(angle * Math.PI / 180)).toFloat()

        return doubleArrayOf(
            cx.toDouble(),
            cy.toDouble()
        )
    }

    /**
     * Gives degrees counterclockwise from +x as seen on screen. It takes asin of the vertical
     * offset and uses the quadrant to spread the result over 0–360: a point straight above yields
     * 90, one straight below yields 270, and a point equal to the center gives NaN.
     */
    private fun calcAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val distance = calcDistance(x1, y1, x2, y2)
        val radian = asin(abs(y2 - y1) / distance)
        val angle: Double = 180 * radian / Math.PI

        return if (x2 < x1 && y2 < y1) { // 第2象限
            180 - angle
        } else if (x2 < x1 && y2 >= y1) { // 第3象限
            180 + angle
        } else if (x2 >= x1 && y2 >= y1) { // 第4象限
            360 - angle
        } else { // 第一象限
            angle
        }
    }

    @Suppress("SameParameterValue")
    private fun calcDistance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        return sqrt((x2 - x1).toDouble().pow(2.0) + (y2 - y1).toDouble().pow(2.0))
    }

    /**
     * Takes the thumb's center and stores its top-left corner, so callers pass finger coordinates
     * directly.
     */
    private fun moveThumbTo(x: Float, y: Float) {
        thumbX = x - this.thumbBitmap!!.width / 2
        thumbY = y - this.thumbBitmap!!.height / 2
        invalidate()
        if (touchListener != null) {
            notifyDirection(x, y)
        }
    }

    /**
     * Rotates the bitmap about its own center and puts its top-left at (centerX, centerY); these
     * parameters are top-left coordinates whatever their names. The -90 is subtracted from the
     * angle passed in.
     */
    private fun drawRotated(
        canvas: Canvas,
        bitmap: Bitmap,
        degrees: Float,
        centerX: Float,
        centerY: Float
    ) {
        val m = Matrix()
        val halfWidth: Int = bitmap.width / 2
        val halfHeight: Int = bitmap.height / 2

        m.postTranslate(-halfWidth.toFloat(), -halfHeight.toFloat())
        m.postRotate(degrees - 90)
        m.postTranslate(centerX + halfWidth, centerY + halfHeight)

        canvas.drawBitmap(bitmap, m, null)
    }

    /**
     * Renders the drawable at its intrinsic size, and Bitmap.createBitmap throws for a size of
     * zero or less, so the drawable needs an intrinsic size. Drawables that are not opaque keep
     * alpha through ARGB_8888.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            config
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Converts radians to whole degrees and moves negative values into 0–360: -1.571 rad becomes
     * -90, then 270.
     */
    private fun normalizeAngle(angle: Double): Double {
        return round(angle / Math.PI * 180).let {
            if (it >= 0) it else it + 360
        }
    }

    /**
     * Animates each axis separately from the current thumb position to rest over 200 ms; the
     * companion listeners write each value back and redraw.
     */
    private fun startResetAnimation() {
        this.animatorX = ValueAnimator().also {
            it.setFloatValues(thumbX, targetX)
            it.duration = 200
            it.start()
            it.addUpdateListener { animation: ValueAnimator -> updateThumbX(this, animation) }
        }

        this.animatorY = ValueAnimator().also {
            it.setFloatValues(thumbY, targetY)
            it.duration = 200
            it.start()
            it.addUpdateListener { animation: ValueAnimator -> updateThumbY(this, animation) }
        }
    }

    private fun updateCenter() {
        this.centerX = viewWidth / 2
        this.centerY = viewHeight / 2
    }

    /**
     * Swaps in the enabled or disabled center image and snaps the thumb to rest. If a drag was
     * active, it also ends the drag and sends DIRECTION_STOP.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setEnableDirectionBmp(enabled)
        if (!enabled && touching) {
            touching = false
            startResetAnimation()
            touchListener?.onDirection(Direction.DIRECTION_STOP)
        }
    }

    fun setTouchViewListener(listener: TouchViewListener) {
        touchListener = listener
    }

    /**
     * Static helpers take the view as a parameter and set one coordinate per animation frame.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    companion object {
        @JvmStatic
        private fun updateThumbX(view: CloudControlView, animation: ValueAnimator) {
            view.thumbX = animation.animatedValue as Float
            view.invalidate()
        }

        @JvmStatic
        private fun updateThumbY(view: CloudControlView, animation: ValueAnimator) {
            view.thumbY = animation.animatedValue as Float
            view.invalidate()
        }
    }
}
