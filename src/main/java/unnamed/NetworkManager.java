package unnamed;

/** The same network service under the name some callers use; NetworkClient holds it. */
public final class NetworkManager {
    /**
     * Returns the same instance as NetworkClient.getInstance() on every call.
     */
    public static NetworkClient getManager() {
        return NetworkClient.getInstance();
    }
}
