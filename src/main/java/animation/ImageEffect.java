/*
 * Contract for an effect that is applied to a given ImageView.
 */
package animation;

import android.widget.ImageView;

public interface ImageEffect {

    void applyTo(ImageView imageView);
}
