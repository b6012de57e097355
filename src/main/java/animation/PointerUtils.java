package animation;

import android.view.MotionEvent;

public final class PointerUtils {

    /** The index of the pointer an ACTION_POINTER_DOWN or ACTION_POINTER_UP action is about. */
    public static int getPointerIndex(int action) {
        // The index sits in bits 8 to 15 of the action; 0x0105 gives 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    private PointerUtils() {
    }
}
