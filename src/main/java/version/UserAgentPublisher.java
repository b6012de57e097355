/*
 * Publishes a user-agent string built from library versions. The set injected through the
 * component is formatted once at construction as name/version entries joined by spaces. Each
 * getUserAgent call then appends the versions currently in the shared VersionRegistry, formatted
 * the same way.
 */
package version;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements com.google.firebase.platforminfo.UserAgentPublisher {
    private final String userAgent;
    private final VersionRegistry controller;

    /**
     * @param versions   the set of library versions to be included in the user agent
     * @param controller registry whose versions are appended to the user agent
     */
    UserAgentPublisher(Set versions, VersionRegistry controller) {
        // Formatted once here; later changes to the passed set do not change this cached string.
        this.userAgent = toUserAgentString(versions);
        this.controller = controller;
    }

    /**
     * Creates a {@link Component} for providing the {@link UserAgentPublisher}.
     */
    public static Component component() {
        return Component
                .builder(com.google.firebase.platforminfo.UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> create(container)).build();
    }

    private static com.google.firebase.platforminfo.UserAgentPublisher create(ComponentContainer container) {
        return new UserAgentPublisher(
                container.setOf(LibraryVersion.class), VersionRegistry.getInstance());
    }

    private static String toUserAgentString(Set versions) {
        StringBuilder userAgent = new StringBuilder();

        // Entries follow the set's iteration order and a space goes only between them, e.g. a set
        // of a/1 and b/2 gives "a/1 b/2"; an empty set gives "".
        Iterator it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            userAgent.append(libraryVersion.getLibraryName())
                    .append('/')
                    .append(libraryVersion.getVersion());
            if (it.hasNext()) {
                userAgent.append(' ');
            }
        }

        return userAgent.toString();
    }

    @Override
    public String getUserAgent() {
        // The registry is read on every call, so versions registered later still appear.
        final Set modules = controller.getRegisteredVersions();
        // With no registry versions the cached string is returned as is, with no space appended.
        if (modules.isEmpty()) {
            return userAgent;
        }
        return userAgent + ' ' + UserAgentPublisher.toUserAgentString(modules);
    }
}
