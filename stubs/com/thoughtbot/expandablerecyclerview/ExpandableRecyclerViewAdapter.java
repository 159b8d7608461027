// Stand-in for ExpandableRecyclerView's adapter (com.thoughtbot.expandablerecyclerview), which no
// registry here serves. A RecyclerView adapter over groups and their children: every group is a
// row (view type 2), followed by its children's rows (view type 1) while it is expanded. Tapping a
// group row expands or collapses it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CHILD = 1;
    private static final int GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = unflatten(position);
        ExpandableGroup group = groups.get(place[0]);
        if (place[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, place[1]);
        }
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) {
                count += groups.get(i).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    /** Whether the group whose row is at this flat position is expanded. */
    public boolean isGroupExpanded(int flatPosition) {
        return expanded[unflatten(flatPosition)[0]];
    }

    /** Expands or collapses the group whose row is at this flat position. */
    public void toggleGroup(int flatPosition) {
        int[] place = unflatten(flatPosition);
        int groupIndex = place[0];
        int groupRow = flatPosition - (place[1] + 1);
        int childCount = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            onGroupExpanded(groupRow + 1, childCount);
        } else {
            onGroupCollapsed(groupRow + 1, childCount);
        }
    }

    /** Called once a group is expanded: its children now take rows positionStart on. */
    public void onGroupExpanded(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    private void onGroupCollapsed(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** {group index, child index or -1 for the group's own row} of a flat position. */
    private int[] unflatten(int flatPosition) {
        int row = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (row == flatPosition) {
                return new int[]{i, -1};
            }
            row++;
            if (expanded[i]) {
                int children = groups.get(i).getItemCount();
                if (flatPosition < row + children) {
                    return new int[]{i, flatPosition - row};
                }
                row += children;
            }
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}
