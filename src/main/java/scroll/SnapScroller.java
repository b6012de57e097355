package scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapScroller extends LinearSmoothScroller {

    public SnapScroller(Context context) {
        super(context);
    }

    /**
     * Aligns the center of the view with the center of the box.
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // snapPreference is ignored. Example: box 0..100 and view 200..260 give 50 - 230 = -180.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
    }
}
