// Stand-in for the AndroidX class of this name, written for this build, not the library.
package androidx.recyclerview.widget;

/** Holds the callback ListAdapter uses to match old and new items. */
public class DiffUtil {

    /** Tells whether two items are the same entry, and whether its shown contents changed. */
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
