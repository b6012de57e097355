package version;

/**
 * A library name paired with its version.
 */
abstract class LibraryVersion {
    /**
     * Constructs a LibraryVersion
     *
     * @param libraryName library name
     * @param version     version string
     */
    static LibraryVersion create(
            String libraryName, String version) {
        // Returns a LibraryVersionValue, which throws NullPointerException for a null name or
        // version.
        return new LibraryVersionValue(libraryName, version);
    }

    /**
     * Returns the library name.
     */
    public abstract String getLibraryName();

    /**
     * Returns the version.
     */
    public abstract String getVersion();
}
