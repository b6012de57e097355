package authstate

/**
 * Where the sign-in flow stands.
 */
enum class AuthState {
    /**
     * Declaration order sets each state's ordinal, so reordering changes ordinal() and compareTo.
     */
    SIGN_IN,
    REGISTRATION,
    CODE_SENT
}
