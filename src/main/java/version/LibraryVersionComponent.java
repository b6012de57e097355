/*
 * Builds components that add a LibraryVersion to a set: one with a fixed version string, the other
 * with a version computed from the Android Context when the container creates the component.
 */
package version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class LibraryVersionComponent {
    /**
     * Returns the version from the context.
     */
    public interface VersionExtractor {
        String extractVersion(Object context);
    }

    public static Component forVersion(String name, String version) {
        // The value is built right away, so a null name or version throws here, not later.
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component forExtractor(
            String name, VersionExtractor versionExtractor) {
        // Context is declared a required dependency so the factory can read it from the container;
        // the extractor runs only when the container builds this component.
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(c -> createVersion(name, versionExtractor, c))
                .build();
    }

    private static LibraryVersion createVersion(
            String name,
            final VersionExtractor versionExtractor,
            final ComponentContainer container) {
        final Context ctx = container.get(Context.class);
        // The extractor receives the Context as a plain Object; a null result makes
        // LibraryVersionValue throw NullPointerException.
        final String version = versionExtractor.extractVersion(ctx);
        return LibraryVersion.create(name, version);
    }
}
