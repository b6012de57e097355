package animation;

/**
 * Gesture hooks: a scale by a factor about the focus point, a fling from a start point with its
 * velocity, and a drag by an offset.
 */
public interface PositionEffect {

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);
}
