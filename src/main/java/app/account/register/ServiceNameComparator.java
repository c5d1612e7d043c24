/*
 * Orders map entries by their String values, ignoring case; keys play no part, so values that
 * differ only in case compare equal.
 */
package app.account.register;

import java.util.Comparator;
import java.util.Map;

public final class ServiceNameComparator implements Comparator<Map.Entry<String, String>> {
    public static final ServiceNameComparator INSTANCE = new ServiceNameComparator();

    @Override
    public final int compare(Map.Entry<String, String> entry, Map.Entry<String, String> entry2) {
        return ((String) entry.getValue()).compareToIgnoreCase((String) entry2.getValue());
    }
}
