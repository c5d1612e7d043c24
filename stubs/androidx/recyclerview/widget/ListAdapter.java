// Stand-in for the AndroidX class of this name, written for this build, not the library.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter over a submitted list; on each new list the RecyclerView keeps the rows of matching
 * items and rebinds only those whose contents or position changed.
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> callback;
    private List<T> items = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> callback) {
        this.callback = callback;
    }

    /** Shows the given items (null shows none), matching them against the current ones. */
    public void submitList(List<T> list) {
        List<T> next = list == null ? Collections.<T>emptyList() : new ArrayList<>(list);
        List<T> old = items;
        boolean[] taken = new boolean[old.size()];
        int[] from = new int[next.size()];
        boolean[] rebind = new boolean[next.size()];
        for (int i = 0; i < next.size(); i++) {
            from[i] = -1;
            for (int j = 0; j < old.size(); j++) {
                if (!taken[j] && callback.areItemsTheSame(old.get(j), next.get(i))) {
                    taken[j] = true;
                    from[i] = j;
                    rebind[i] = j != i || !callback.areContentsTheSame(old.get(j), next.get(i));
                    break;
                }
            }
        }
        items = Collections.unmodifiableList(next);
        if (recyclerView != null) {
            recyclerView.applyRows(from, rebind);
        }
    }

    public List<T> getCurrentList() {
        return items;
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
