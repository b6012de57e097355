package animation;

/**
 * Positioning hooks. Rotation is given in degrees about the pivot point.
 */
public interface PositionEffect {

    void setRotation(float degrees, float pivotX, float pivotY);

    void setBounds(float left, float top, float right, float bottom);

    void setOffset(float x, float y);
}
