/*
 * Turns MotionEvents into drag, fling and scale callbacks on a PositionEffect listener. Each event
 * goes first to a ScaleDetector, whose listener forwards finite scale factors with the focus
 * point. It then goes to handleTouchEvent, which follows one active pointer. A VelocityTracker
 * obtained on ACTION_DOWN records drag moves, and on ACTION_UP it decides whether to report a
 * fling.
 */
package animation

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max

class TouchGestureDetector(context: Context) {
    /**
     * Both thresholds are density-scaled ViewConfiguration values in pixels, and the fling minimum
     * is in pixels per second.
     */
    private val minFlingVelocity: Float
    private val touchSlop: Float

    private val scaleDetector: ScaleDetector
    /**
     * ACTION_UP and ACTION_CANCEL recycle and clear the tracker, so later events skip it until the
     * next ACTION_DOWN.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Once set, this stays true until the next ACTION_DOWN.
     */
    var isDragging = false
        private set
    private var activePointerId: Int = INVALID_POINTER_ID
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Stored at the end of each event and read by the next one; it is -1 when the active pointer
     * is absent from that event.
     */
    private var pointerIndex = 0
    private var listener: PositionEffect? = null

    init {
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity().toFloat()
        touchSlop = configuration.getScaledTouchSlop().toFloat()


        val scaleDetectorListener: ScaleDetector.ScaleListener =
            object : ScaleDetector.ScaleListener {
                override fun onScale(detector: ScaleDetector): Boolean {
                    val scaleFactor = detector.getScaleFactor()
                    // NaN or infinite factors never reach the listener.
                    if (java.lang.Float.isNaN(scaleFactor) || java.lang.Float.isInfinite(scaleFactor)) return false
                    listener?.onScale(
                        scaleFactor,
                        detector.getFocusX(),
                        detector.getFocusY()
                    )
                    return true
                }

                override fun onScaleBegin(detector: ScaleDetector): Boolean {
                    return true
                }

                override fun onScaleEnd(detector: ScaleDetector) {
                }
            }
        scaleDetector = ScaleDetector(context, scaleDetectorListener)
    }

    val isInProgress: Boolean
        get() = scaleDetector.isInProgress

    @SuppressLint("Recycle")
    fun onTouchEvent(ev: MotionEvent): Boolean {
        // The scale detector sees every event before the drag logic. An IllegalArgumentException
        // from either one is swallowed, and the event still counts as consumed.
        try {
            scaleDetector.onTouchEvent(ev)
            return handleTouchEvent(ev)
        } catch (ignored: IllegalArgumentException) {
            return true
        }
    }

    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        when (ev.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                velocityTracker = VelocityTracker.obtain()
                if (null != velocityTracker) {
                    velocityTracker!!.addMovement(ev)
                }
                lastTouchX = getActivePointerX(ev)
                lastTouchY = getActivePointerY(ev)
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val x = getActivePointerX(ev)
                val y = getActivePointerY(ev)
                val dx = x - lastTouchX
                val dy = y - lastTouchY

                // lastTouchX/Y stay at the down point until dragging starts, so the distance
                // accumulates. With a slop of 8, a first move of (3, 4) gives 5 and no drag. A
                // later total of (6, 8) gives 10 and starts the drag, and onDrag receives all of
                // (6, 8).
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx + dy * dy).toDouble()) >= touchSlop
                }

                if (isDragging) {
                    listener?.onDrag(dx, dy)
                    lastTouchX = x
                    lastTouchY = y

                    if (null != velocityTracker) {
                        velocityTracker!!.addMovement(ev)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                activePointerId = INVALID_POINTER_ID
                if (isDragging) {
                    if (null != velocityTracker) {
                        // Compute velocity in pixels per second
                        lastTouchX = getActivePointerX(ev)
                        lastTouchY = getActivePointerY(ev)
                        velocityTracker!!.addMovement(ev)
                        velocityTracker!!.computeCurrentVelocity(1000)

                        val vX = velocityTracker!!.getXVelocity()
                        val vY = velocityTracker!!.getYVelocity()

                        // If the velocity reaches minFlingVelocity,
                        // perform a fling
                        if (max(abs(vX), abs(vY)) >= minFlingVelocity) {
                            // Either axis may reach the minimum. With a minimum of 100, vX = -1200
                            // and vY = 30 fire onFling with (1200, -30), the velocities negated.
                            // computeCurrentVelocity(1000) gives pixels per second.
                            listener?.onFling(lastTouchX, lastTouchY, -vX, -vY)
                        }
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                }
                velocityTracker = null
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = INVALID_POINTER_ID
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                }
                velocityTracker = null
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // This local shadows the pointerIndex field.
                val pointerIndex = PointerUtils.getPointerIndex(ev.getAction())
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    // Only when the active pointer lifts does the other of indices 0 and 1 take
                    // over, and the stored position moves to it so the next delta starts there.
                    activePointerId = ev.getPointerId(newPointerIndex)
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                }
            }
        }

        pointerIndex = ev.findPointerIndex(if (activePointerId != INVALID_POINTER_ID) activePointerId else 0)
        return true
    }

    /**
     * Any exception from reading at the stored index falls back to ev.getX(), the first pointer.
     */
    private fun getActivePointerX(ev: MotionEvent): Float {
        try {
            return ev.getX(pointerIndex)
        } catch (e: Exception) {
            return ev.getX()
        }
    }

    private fun getActivePointerY(ev: MotionEvent): Float {
        try {
            return ev.getY(pointerIndex)
        } catch (e: Exception) {
            return ev.getY()
        }
    }

    /**
     * Until this is called, every callback is dropped by the ?. calls on listener.
     */
    fun setListener(listener: PositionEffect) {
        this.listener = listener
    }

    companion object {
        private const val INVALID_POINTER_ID = -1
    }
}
