/*
 * Contract for applying an effect to an ImageView around a focus point.
 */
package animation;

import android.widget.ImageView;

public interface ImageFocusEffect {

    void applyFocus(ImageView imageView, float focusX, float focusY);
}
