/*
 * Process-wide registry of library versions, created lazily by the first getInstance call.
 */
package version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
    private final Set registered = new HashSet<>();

    private static volatile VersionRegistry instance;

    VersionRegistry() {}

    public static VersionRegistry getInstance() {
        // Double-checked locking: the volatile field and the second read under the class lock make
        // concurrent callers share one instance.
        VersionRegistry result = instance;
        if (result == null) {
            synchronized (VersionRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = result = new VersionRegistry();
                }
            }
        }
        return result;
    }

    Set getRegisteredVersions() {
        synchronized (registered) {
            // Returns a read-only view, not a copy, so later changes to the set show through it.
            return Collections.unmodifiableSet(registered);
        }
    }
}
