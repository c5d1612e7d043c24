package app.devices.auth.migration;

/** How FavoritesCopier treats the target's favourites. */
public enum CopyStrategy {
    /** Copies nothing. */
    NONE,
    /** Removes the target's favourites, then copies. */
    REPLACE,
    /** Copies, keeping the target's favourites. */
    MERGE
}
