// Stand-in for the AndroidX class of this name, written for this build, not the library.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A vertical list that holds one row view, created and bound by the adapter, per item. */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private List<ViewHolder> rows = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces all rows with fresh ones for the new adapter's items. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        int[] from = new int[adapter == null ? 0 : adapter.getItemCount()];
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        Arrays.fill(from, -1);
        applyRows(from, new boolean[from.length]);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Lays out one row per new position: from[i] is the old row kept for position i (-1 makes a
     * new row), and a kept row is bound again when rebind[i] is set.
     */
    @SuppressWarnings("unchecked")
    void applyRows(int[] from, boolean[] rebind) {
        List<ViewHolder> next = new ArrayList<>(from.length);
        for (int i = 0; i < from.length; i++) {
            ViewHolder holder;
            if (from[i] >= 0) {
                holder = rows.get(from[i]);
            } else {
                holder = adapter.onCreateViewHolder(this, 0);
            }
            if (from[i] < 0 || rebind[i]) {
                adapter.onBindViewHolder(holder, i);
            }
            next.add(holder);
        }
        rows = next;
        removeAllViews();
        for (ViewHolder holder : next) {
            addView(holder.itemView);
        }
    }

    /** Creates and binds the row views for a RecyclerView. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** The list showing this adapter, told of changes; null while unattached. */
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    /** Holds the view of one row. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
