package version;

/**
 * Gives the user agent built from the registered library versions.
 */
public interface SequenceUtils {
    String getUserAgent();
}
