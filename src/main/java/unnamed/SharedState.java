package unnamed;

/**
 * Singleton holding shared application state.
 */
public final class SharedState {
  private static SharedState instance;
  public Store store;
  public Config config;
  public Resources resources;

  private SharedState() {
    // Private constructor enforces Singleton pattern
  }

  /**
   * Retrieves or creates the singleton instance of SharedState. Ensures only
   * one instance exists globally.
   *
   * @return the global SharedState instance
   */
  public static SharedState getInstance() {
    // Created on the first call and reused afterwards, so every caller reads and writes the same
    // store, config and resources fields.
    if (SharedState.instance == null) {
      SharedState.instance = new SharedState();
    }
    return SharedState.instance;
  }
}
