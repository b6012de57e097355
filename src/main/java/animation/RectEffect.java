/*
 * Contract for applying an effect to a rectangle given by position and size.
 */
package animation;

public interface RectEffect {

    void applyRect(float x, float y, float width, float height);
}
