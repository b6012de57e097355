/*
 * Returns the current Kotlin runtime version as a string, or null when the Kotlin classes are
 * absent at runtime.
 */
package version;

import kotlin.KotlinVersion;

public abstract class KotlinVersions {

    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
