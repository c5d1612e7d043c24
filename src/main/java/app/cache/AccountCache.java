package app.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The favourites last synced for each account number. */
public final class AccountCache {

    public static final Map<Long, List<String>> entries = new ConcurrentHashMap<>();
}
