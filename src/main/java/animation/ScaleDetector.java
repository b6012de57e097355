/*
 * Wraps the platform ScaleGestureDetector so that the listener is handed this wrapper instead of
 * the platform detector. Touch events fed through onTouchEvent drive the gesture. From inside the
 * callbacks, the getters read the scale factor, focus point and progress of the latest step from
 * the wrapped detector.
 */
package animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Tells its listener of two-finger scale gestures, with the scale factor and focus of each step.
 */
public class ScaleDetector {

    /**
     * What onScale and onScaleBegin return goes back unchanged to the platform detector, so false
     * from onScaleBegin stops the gesture before it starts.
     */
    public interface ScaleListener {
        boolean onScale(ScaleDetector detector);

        boolean onScaleBegin(ScaleDetector detector);

        void onScaleEnd(ScaleDetector detector);
    }

    private final ScaleGestureDetector detector;

    public ScaleDetector(Context context, final ScaleListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(ScaleDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(ScaleDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(ScaleDetector.this);
            }
        });
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    /**
     * Callbacks fire only for events passed in here, and the platform detector's answer is
     * returned as it is.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
