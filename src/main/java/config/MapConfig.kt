package config

/**
 * With the divisor 2, a 1920 px tall screen gives a 960 px map.
 */
object MapConfig {
    /** The map takes the screen height divided by this. */
    fun heightDivisor(): Float = 2f
}
