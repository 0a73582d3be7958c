/*
 * Keeps a flat list of DataHolders for a RecyclerView and creates and binds their views through
 * builders keyed by view type. It also keeps the socket subscriptions of SubscribableDataHolders
 * in step with the list: they are added on insert (or on bind with autoSubscribe) and dropped on
 * removal. An integer state picks the ViewDataHolderProvider that supplies rows. State 0 shows the
 * items list and the others show holders from separate providers, so getItemAt, getItemCount and
 * getItemViewType follow that provider while add, remove, index and diff methods work on items.
 * The list changes through setItems (a full DiffUtil pass), replaceWithPartialDiff (one slice),
 * add and remove, and collapseItem/expandItem, which splice a holder's children into or out of the
 * list.
 */
package se.dravotra.gui.lists;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.tools.logging.Logger;

/**
 * Adapter of {@link DataHolder}s that subscribes {@link SubscribableDataHolder}s to {@link SocketCore}.
 * <p>
 * View holders are created by the builders registered for each view type.
 */
public abstract class GroupListAdapter<ModelType> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by each builder's getViewType. A later builder with the same view type replaces the
     * earlier one, and the key must equal DataHolder.getViewType of the holders it draws.
     */
    private final SparseArray<GroupListAdapter2<?, ?, ?>> builders = new SparseArray<>();
    /**
     * Read by getCurrentProvider: 0 items, 1 loading, 2 failed, 3 empty, 4 completed. Changing it
     * through setState refreshes the whole list.
     */
    private int state = 0;
    /**
     * Gates the fine-grained insert and remove notifications in addItem, addItems, clearItems,
     * removeItem and collapseItem.
     */
    private boolean notifyOnChange = true;
    private List<DataHolder> items = new ArrayList<>();
    /**
     * A method reference, so the provider reads the items field at each call rather than a
     * snapshot.
     */
    private final ViewDataHolderProvider itemsProvider = this::getItems;
    private ViewDataHolderProvider failedProvider;
    private ViewDataHolderProvider completedProvider;
    private ViewDataHolderProvider loadingProvider;
    private ViewDataHolderProvider emptyProvider;
    /**
     * Gates the notifyItemChanged on the toggled holder's own row in collapseItem and expandItem.
     */
    private boolean notifyOnRemove = true;
    private final Logger logger;
    private final SocketCore socket;
    private HashMap<Object, DataHolder> holdersById = null;

    /**
     * Stable ids are turned off, so RecyclerView matches rows by position and by the diff results
     * rather than by getItemId.
     */
    public GroupListAdapter(SocketCore socket, Logger logger, GroupListAdapter2<?, ?, ?>... builders) {
        this.logger = logger;
        this.socket = socket;
        addBuilders(builders);
        setHasStableIds(false);
    }

    private List<DataHolder> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // The value is the hash of the holder's id, so equal ids give equal values, but different
        // ids may collide.
        final DataHolder itemAt = getItemAt(position);
        final Object id = itemAt.getId();
        if (id == null) {
            logger.wtf("Item has null id at position: " + position + ", model was: " + itemAt);
        }
        return id.hashCode();
    }

    public GroupListAdapter setFailedProvider(final ViewDataHolderProvider failedProvider) {
        this.failedProvider = failedProvider;
        return this;
    }

    public GroupListAdapter setCompletedProvider(final ViewDataHolderProvider completedProvider) {
        this.completedProvider = completedProvider;
        return this;
    }

    public int getState() {
        return state;
    }

    /**
     * Only a real change triggers notifyDataSetChanged, so the repeated setIdleState calls from
     * addItem and insertItems cost nothing once the state is 0.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            notifyDataSetChanged();
        }
    }

    private void setIdleState() {
        setState(0);
    }

    private void setFailedState() {
        setState(2);
    }

    public void setCompletedState() {
        setState(4);
    }

    /**
     * Returns null for a state whose provider was never set. getItemViewType and getItemCount
     * treat that as an empty list, while getItemAt throws.
     */
    private ViewDataHolderProvider getCurrentProvider() {
        switch (state) {
            case 0:
                return itemsProvider;
            case 2:
                return failedProvider;
            case 1:
                return loadingProvider;
            case 4:
                return completedProvider;
            case 3:
                return emptyProvider;
            default:
                throw new IllegalStateException("GroupListAdapter.getCurrentStateViewProvider doesn't have a value for the current state: "
                        + state);
        }
    }

    /**
     * A null entry throws after the builders before it have already been registered.
     */
    protected void addBuilders(GroupListAdapter2<?, ?, ?>... values) {
        if (values.length <= 0) {
            return;
        }
        for (GroupListAdapter2<?, ?, ?> builder : values) {
            if (builder == null) {
                throw new IllegalArgumentException("Trying to add NULL-builder in " + this);
            }
            logger.debug("Adding list item builder to adapter: " + builder.getClass().getSimpleName()
                    + ", builderType: " + builder.getViewType()
                    + ", adapter: " + getClass().getSimpleName()
            );
            builders.put(builder.getViewType(), builder);
        }
    }

    /**
     * Throws instead of returning null, so the null checks in onCreateViewHolder and
     * onBindViewHolder never see null from here.
     */
    protected GroupListAdapter2 getBuilder(int builderType) {
        final GroupListAdapter2 builder = builders.get(builderType);
        if (builder == null) {
            throw new IllegalStateException("No ListItemBuilder available in adapter for view type: " + builderType + ", you need to pass all required builders to the constructor.");
        }
        return builder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final GroupListAdapter2 builder = getBuilder(viewType);
        return builder != null ? builder.createViewHolder(builder.createView(parent.getContext(), parent)) : null;
    }

    /**
     * Looks up the builder for the row's view type, gives the holder to the view holder and binds
     * it. When the first payload is a holder of the same class, which is what the diff callbacks'
     * getChangePayload returns, it is passed as previousData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        //noinspection unchecked
        final int viewType = getItemViewType(position);
        final GroupListAdapter2 builder = getBuilder(viewType);
        if (builder == null) {
            return;
        }
        final DataHolder itemAt = getItemAt(position);
        if (itemAt == null) {
            logger.wtf("Binding DataHolder created with null DataHolder in: " + this);
            return;
        }
        if (itemAt.getModel() == null) {
            logger.wtf("Binding DataHolder created with null model in: " + this);
            return;
        }

        DataHolder previousData = null;
        // Only the first payload is read. No payloads (the two-argument overload passes null) or a
        // payload of another class leaves previousData null.
        if (payloads != null && payloads.size() > 0) {
            final Object payload = payloads.get(0);
            if (payload != null && payload.getClass().equals(itemAt.getClass())) {
                previousData = (DataHolder) payload;
            }
        }
        GroupListViewHolder groupViewHolder = (GroupListViewHolder) viewHolder;
        groupViewHolder.setDataHolder(itemAt);
        groupViewHolder.bind(itemAt, position, previousData);

        // subscribeItems skips autoSubscribe holders, so their subscriptions are made here on
        // every bind.
        if (itemAt instanceof SubscribableDataHolder) {
            SubscribableDataHolder sh = (SubscribableDataHolder) itemAt;
            if (sh.autoSubscribe) {
                socket.subscribe(sh.subscriptions);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.onBindViewHolder(viewHolder, position, null);
    }

    /**
     * The view holder releases what it bound, using the adapter's socket.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        //noinspection unchecked
        final GroupListViewHolder<DataHolder<ModelType>, ModelType> groupViewHolder = (GroupListViewHolder<DataHolder<ModelType>, ModelType>) viewHolder;
        groupViewHolder.unbind(socket);
    }

    /**
     * Returns 0 when no provider is set or the position lies past the provider's list.
     */
    @Override
    public int getItemViewType(int position) {
        final ViewDataHolderProvider provider = getCurrentProvider();
        if (provider != null) {
            final List<DataHolder> viewDataHolders = provider.getViewDataHolders();
            if (viewDataHolders.size() > position) {
                return viewDataHolders.get(position).getViewType();
            }
        }
        return 0;
    }

    //Subscriptions

    private void subscribeItems(Collection<? extends DataHolder> values) {
        if (values == null) {
            return;
        }
        // Each subscribable holder gets this adapter as its back-reference, which notifyChanged
        // and removeFromAdapter use. Only holders without autoSubscribe subscribe now, and
        // children are not visited.
        for (DataHolder itemUntyped : values) {
            if (itemUntyped instanceof SubscribableDataHolder) {
                SubscribableDataHolder itemT = (SubscribableDataHolder) itemUntyped;
                itemT.adapter = this;
                if (!itemT.autoSubscribe) {
                    socket.subscribe(itemT.getSubscriptions());
                }
            }
        }
    }

    /**
     * Unsubscribe all SubscribableDataHolders in list
     */
    public void unsubscribeAll() {
        unsubscribeItems(items);
    }

    private void unsubscribeItems(Collection<? extends DataHolder> values) {
        if (values == null) {
            return;
        }
        for (DataHolder item : values) {
            unsubscribeItem(item);
        }
    }

    /**
     * Clears the back-reference, unsubscribes, then recurses into children, so removing a parent
     * also drops the subscriptions of children that may not be in the list.
     */
    private void unsubscribeItem(DataHolder itemUntyped) {
        if (itemUntyped instanceof SubscribableDataHolder) {
            SubscribableDataHolder itemT = (SubscribableDataHolder) itemUntyped;
            itemT.adapter = null;
            socket.unsubscribe(itemT.getSubscriptions());
            List children = itemT.getChildren();
            if (children != null && children.size() > 0) {
                unsubscribeItems(children);
            }
        }
    }

    /**
     * Appends at the end. If the adapter was in another state, setIdleState has already refreshed
     * everything before the insert notification.
     */
    public void addItem(DataHolder item) {
        if (item == null) {
            return;
        }
        items.add(item);

        setIdleState();

        if (notifyOnChange) {
            notifyItemInserted(items.size() - 1);
        }
        subscribeItems(Collections.singletonList(item));
    }

    /**
     * Shared by addItems, setItems and collapseItem. Null or empty input returns without changing
     * the state, and subscriptions are made only after the list change and its notification.
     */
    private void insertItems(int index, Collection<? extends DataHolder> items, boolean notify) {
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items.addAll(index, items);
        setIdleState();
        if (notify) {
            notifyItemRangeInserted(index, items.size());
        }
        subscribeItems(items);
    }

    public void addItems(Collection<? extends DataHolder> items) {
        insertItems(this.items.size(), items, notifyOnChange);
    }

    /**
     * Replaces oldItems.size() entries starting at index with newItems and animates only that
     * slice. Entries outside the slice are matched by position shift, so getId and isSameAs run
     * only for pairs inside it. oldItems must be the entries currently at index.
     */
    public void replaceWithPartialDiff(final int index, final List<DataHolder<?>> oldItems, final List<DataHolder<?>> newItems) {
        final int oldSize = items.size();
        final int oldCount = oldItems.size();
        final int newCount = newItems.size();
        final DiffUtil.Callback cb = new DiffUtil.Callback() {

            private boolean isOutsideOldRange(int oldItemPosition) {
                return oldItemPosition < index || oldItemPosition >= index + oldCount;
            }

            private boolean isOutsideNewRange(int newItemPosition) {
                return newItemPosition < index || newItemPosition >= index + newCount;
            }

            private boolean isContentChanged(int oldItemPosition, int newItemPosition) {
                return isOutsideOldRange(oldItemPosition) || isOutsideNewRange(newItemPosition);
            }

            private boolean isInsertedOrRemoved(int oldItemPosition, int newItemPosition) {
                return isOutsideOldRange(oldItemPosition) && isOutsideNewRange(newItemPosition);
            }

            @Override
            public int getOldListSize() {
                return oldSize;
            }

            @Override
            public int getNewListSize() {
                // For example, oldSize 10, oldCount 3 and newCount 1 give 8.
                return oldSize + newCount - oldCount;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final boolean contentChanged = isContentChanged(oldItemPosition, newItemPosition);
                // Items before index keep their position and items after the slice move by
                // newCount - oldCount. With index 2, oldCount 3 and newCount 1, old 7 matches new
                // 5 because 7 + 1 == 5 + 3. A pair with one side inside the slice and the other
                // outside is never the same item.
                if (contentChanged) {
                    //for the last part which moved its index, only same position will be considered changed
                    if (oldItemPosition < index) {
                        return oldItemPosition == newItemPosition;
                    } else if (oldItemPosition >= index + oldCount) {
                        return oldItemPosition + newCount == newItemPosition + oldCount;
                    }
                    return false;
                }
                final Object oldId = oldItems.get(oldItemPosition - index).getId();
                final Object newId = newItems.get(newItemPosition - index).getId();
                if (oldId == null) {
                    logger.error("DiffUtil of partial doesn't work without implemented getId-method in DataHolder: "
                            + oldItems.get(oldItemPosition - index).getClass().getSimpleName());
                    return false;
                }
                return oldId.equals(newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Pairs fully outside the slice are already matched by position and count as
                // unchanged, so they are not rebound.
                if (isInsertedOrRemoved(oldItemPosition, newItemPosition)) {
                    return true;
                }
                return ((DataHolder) oldItems.get(oldItemPosition - index)).isSameAs(newItems.get(newItemPosition - index));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // The payload is the old holder from the slice, which onBindViewHolder uses as
                // previousData when its class matches.
                if (!isOutsideOldRange(oldItemPosition)) {
                    return oldItems.get(oldItemPosition - index);
                }
                return null;
            }
        };

        // The diff is computed before the list is mutated because the callback's sizes describe
        // the list as it was. Moves are not detected.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(cb, false);
        int removed = 0;
        try {
            // Removing at index repeatedly takes the next old entry each time. If the list runs
            // short, the catch removes any remaining oldItems by equality and records the counts.
            for (removed = 0; removed < oldItems.size(); removed++) {
                items.remove(index);
            }
        } catch (Exception e) {
            items.removeAll(oldItems);
            logger.recordException("GroupListAdapter.replaceWithPartialDiff tried to remove more items than was available in the list. " +
                            "Position: " + index + ", oldItemsCount: " + oldCount + ", newItemsCount: " + newCount + ", removed: " + removed,
                    e);
        }

        // The new entries are in the list before dispatchUpdatesTo, so RecyclerView binds the new
        // contents while it applies the updates.
        unsubscribeItems(oldItems);
        items.addAll(index, newItems);
        subscribeItems(newItems);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Handles holders that keep state and match an existing holder by id. Each one takes over the
     * old children when it has none, and takes the old expanded flag. The rows after it in
     * newItems are adjusted to fit that flag, where false means the children are listed after the
     * holder (collapseItem inserts them and clears the flag, expandItem removes them and sets it).
     */
    void preserveExpansion(List<DataHolder<?>> newItems) {
        // Walks backwards so rows inserted or removed after position i do not shift the positions
        // still to be visited.
        for (int i = newItems.size() - 1; i >= 0; i--) {
            final DataHolder into = newItems.get(i);
            if (into.keepsState()) {
                DataHolder old = getItemById(into.getId());
                if (old != null) {
                    boolean oldHasChildren = old.children != null && old.children.size() > 0;
                    boolean innerHasChildren = into.children != null && into.children.size() > 0;
                    if (oldHasChildren && !innerHasChildren) {
                        into.children = old.children;
                    }

                    // Old flag false and new flag true means the old row showed its children, so
                    // they are inserted after it. The new holder's own children are preferred.
                    if (!old.expanded && into.expanded) {
                        if (innerHasChildren) {
                            newItems.addAll(i + 1, into.getChildren());
                        } else if (oldHasChildren) {
                            newItems.addAll(i + 1, old.getChildren());
                        }
                    } else if (old.expanded && !into.expanded) {
                        // Old flag true and new flag false means the new list has the children
                        // listed, so as many rows after the holder as it has children are removed.
                        if (innerHasChildren) {
                            for (Object child : into.getChildren()) {
                                newItems.remove(i + 1);
                            }
                        }
                    }
                    into.expanded = old.expanded;
                }
            }

        }
    }

    /**
     * Calculate diff with given items and DiffUtil.
     * Use this when all data should be changed.
     *
     * @param items  List of DataHolders
     * @param detectMoves Get moves
     */
    public void setItems(final List<DataHolder<?>> items, boolean detectMoves) {
        // An empty list goes through clearItems, which ends in state 2, instead of being diffed to
        // nothing.
        if (items.isEmpty()) {
            clearItems();
            return;
        }

        setIdleState();
        // Runs before the diff, so the diff already sees the child rows added or removed for kept
        // state.
        preserveExpansion(items);
        // This is the same list object as this.items, and it stays unchanged while calculateDiff
        // runs.
        final List oldItems = this.items;
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final Object oldId = ((DataHolder) oldItems.get(oldItemPosition)).getId();
                final Object newId = items.get(newItemPosition).getId();
                if (oldId == null) {
                    logger.error("DiffUtil doesn't work without implemented getId-method in DataHolder: "
                            + oldItems.get(oldItemPosition).getClass().getSimpleName());
                    return false;
                }
                return oldId.equals(newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return ((DataHolder) oldItems.get(oldItemPosition)).isSameAs(items.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                if (oldItemPosition >= 0 && oldItemPosition < oldItems.size()) {
                    return oldItems.get(oldItemPosition);
                }
                return null;
            }

        }, detectMoves);
        // The copy is needed because clear empties the shared list. It is unsubscribed before
        // the new items are subscribed, so holders kept in the new list stay subscribed.
        final List<DataHolder> previousItems = new ArrayList<>(this.items);
        this.items.clear();
        unsubscribeItems(previousItems);
        // notify is false because dispatchUpdatesTo below sends the notifications.
        insertItems(0, items, false);
        result.dispatchUpdatesTo(this);
    }

    public void clearItems() {
        // Unsubscribes while items still holds the holders, then clears them and switches to state
        // 2, which refreshes the view if the state changed.
        unsubscribeAll();
        final int size = items.size();
        if (size > 0) {
            items.clear();
            if (notifyOnChange) {
                notifyItemRangeRemoved(0, size);
            }
        }
        setFailedState();
    }

    public DataHolder getItemById(Object id) {
        if (id == null) return null;
        // A linear scan where the first equal id wins.
        for (DataHolder holder : items) {
            if (id.equals(holder.getId())) {
                return holder;
            }
        }
        return null;
    }

    public DataHolder getItemByModel(Object model) {
        if (model == null) return null;
        for (DataHolder dataHolder : items) {
            if (model.equals(dataHolder.model)) {
                return dataHolder;
            }
        }
        return null;
    }

    /**
     * Uses the adapter position, so in a state other than 0 the result comes from that state's
     * provider rather than from items.
     */
    public DataHolder getItemForViewHolder(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return getItemAt(position);
    }

    public boolean removeItem(DataHolder holder) {
        if (holder == null) {
            return false;
        }
        // The position is taken before removal so the notification names the right row. Emptying
        // the list switches to state 2.
        int pos = items.indexOf(holder);
        if (pos == -1) {
            return false;
        }
        final boolean removed = items.remove(holder);
        if (removed) {
            if (notifyOnChange) {
                notifyItemRemoved(pos);
            }

            if (items.isEmpty()) {
                setFailedState();
            }
            // The holder's subscriptions and those of its children are dropped here.
            if (holder instanceof SubscribableDataHolder) {
                unsubscribeItem(holder);
            }
        }
        return removed;
    }

    public DataHolder getItemAt(int position) {
        final ViewDataHolderProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getViewDataHolders().get(position);
        }
        throw new IllegalStateException("GroupListAdapter.getItemAt doesn't have a value for the current state: " + state);
    }

    @Override
    public int getItemCount() {
        final ViewDataHolderProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getViewDataHolders().size();
        }
        return 0;

    }

    /**
     * Matches with equals, while indexOfItemById matches by getId. collapseItem uses the id form
     * and expandItem uses this one.
     */
    public int indexOfItem(DataHolder holder) {
        return items.indexOf(holder);
    }

    public int indexOfItemById(DataHolder holder) {
        Object id = holder.getId();
        if (id == null) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void notifyItemChangedById(Object id) {
        if (id == null) {
            return;
        }
        notifyItemChangedAt(getItemById(id));
    }

    public void notifyItemChangedAt(DataHolder holder) {
        if (holder == null) {
            return;
        }
        notifyItemChanged(indexOfItem(holder));
    }

    /**
     * Acts only on a holder whose flag is set. It clears the flag, refreshes the holder's row and
     * inserts its direct children right after it. For example, a holder at 4 with two children
     * gets them at 5 and 6, subscribed through insertItems.
     */
    public void collapseItem(DataHolder<?> holder) {
        if (holder == null) {
            return;
        }

        if (!holder.isExpanded()) {
            return;
        }

        int position = indexOfItemById(holder);
        if (position == -1) {
            return;
        }
        Collection<DataHolder<?>> children = holder.getChildren();
        holder.setExpanded(false);
        if (notifyOnRemove) {
            notifyItemChanged(position);
        }
        insertItems(position + 1, children, notifyOnChange);

    }

    /**
     * Removes the holder's listed descendants from items, unsubscribes them and sets its flag.
     * Holders without children are left untouched.
     */
    public void expandItem(DataHolder holder) {
        if (holder == null) {
            return;
        }

        if (holder.getChildren() == null || holder.getChildren().isEmpty()) {
            return;
        }
        int position = indexOfItem(holder);
        // Children are pushed in reverse, so pops come in list order and give a pre-order walk.
        List<DataHolder> stack = new ArrayList<>();
        for (int i = holder.getChildren().size() - 1; i >= 0; i--) {
            stack.add((DataHolder) holder.getChildren().get(i));
        }
        // count grows for every popped holder. With children A and B, where A's flag is false and
        // A has child A1, the pops are A, A1, B, so three rows from position + 1 are reported
        // removed.
        int count = 0;
        while (!stack.isEmpty()) {
            DataHolder pop = stack.remove(stack.size() - 1);
            count++;
            //descend into the children of holders that are not marked as expanded
            if (pop.getChildren() != null && !pop.getChildren().isEmpty() && !pop.isExpanded()) {
                for (int i = pop.getChildren().size() - 1; i >= 0; i--) {
                    stack.add((DataHolder) pop.getChildren().get(i));
                }
            }
            // Only the popped holder itself is unsubscribed. Its children are reached by the walk
            // only when its flag is false.
            if (items.remove(pop) && pop instanceof SubscribableDataHolder) {
                SubscribableDataHolder removedHolder = (SubscribableDataHolder) pop;
                removedHolder.adapter = null;
                socket.unsubscribe(removedHolder.getSubscriptions());
            }
        }

        holder.setExpanded(true);
        if (notifyOnRemove) {
            notifyItemChanged(position);
        }
        notifyItemRangeRemoved(position + 1, count);
    }

    public boolean toggleItem(DataHolder<?> holder) {
        // Returns true when the holder's flag was set and collapseItem ran, false when expandItem
        // ran.
        if (holder.isExpanded()) {
            collapseItem(holder);
            return true;
        }

        expandItem(holder);
        return false;
    }

    //==================================================== I N T E R F A C E S =================================================

    public interface OnItemClickListener<ViewholderType> {
        void onItemClicked(ViewholderType viewHolder, View v);
    }

    public interface OnItemLongPressListener<ViewholderType> {
        boolean onItemLongPressed(ViewholderType viewHolder, View v);
    }

    //================================================== D A T A   H O L D E R   M A P P E R S ================================================================

    public static abstract class DataHolder<Model> {
        /**
         * Never reassigned. A null model only prints a warning here, and onBindViewHolder then
         * skips binding the holder.
         */
        final Model model;
        private List<DataHolder<?>> children;
        /**
         * Starts true, which in this adapter means the children are not spliced into the list.
         */
        private boolean expanded = true;
        private boolean selected = false;
        private DataHolder parent;
        private io.reactivex.disposables.CompositeDisposable disposables;

        public DataHolder(Model model) {
            if (model == null) {
                System.err.println("DataHolder created with null model in: " + this);
            }
            this.model = model;
        }

        public abstract Object getId();

        /**
         * Serves as areContentsTheSame in both diffs. By default only the class and id are
         * compared, so a holder with the same id counts as unchanged. Without an id it falls back
         * to Object identity.
         */
        public boolean isSameAs(DataHolder<Model> holder) {
            if (holder == null || !getClass().isInstance(holder)) {
                return false;
            }

            if (getId() == null) {
                return super.equals(holder);
            } else {
                return getId().equals(holder.getId());
            }
        }

        public io.reactivex.disposables.CompositeDisposable getDisposables() {
            if (disposables == null) {
                disposables = new io.reactivex.disposables.CompositeDisposable();
            }
            return disposables;
        }

        public Model getModel() {
            return model;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The class hash, so every holder of one class shares a view type, which must be the key
         * of a registered builder.
         */
        public int getViewType() {
            return getClass().hashCode();
        }

        public int getChildCount() {
            return children == null ? 0 : children.size();
        }

        public List<DataHolder<?>> getChildren() {
            return children;
        }

        /**
         * The list must be non-null, and each entry gets this holder as its parent.
         */
        public void setChildren(List<DataHolder<?>> children) {
            this.children = children;
            for (DataHolder<?> holder : children) {
                holder.parent = this;
            }
        }

        public void addChild(DataHolder<?> child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
            child.parent = this;
        }

        public boolean isSticky() {
            return false;
        }

        public boolean keepsState() {
            return false;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public int mapPosition(int position) {
            return position;
        }
    }

    /**
     * DataHolder that keeps a list of socket subscriptions.<br>
     * Unless <b>autoSubscribe</b> is set, the adapter subscribes them when the DataHolder is added; with
     * <b>autoSubscribe=true</b> they are subscribed when the DataHolder is bound. They are unsubscribed when the
     * DataHolder is removed from the adapter or the items are cleared.
     * <br>Use <b>notifyChanged()</b> to tell adapter to refresh it.
     */
    public static abstract class SubscribableDataHolder<Model> extends DataHolder<Model> {
        /**
         * Subscribed and unsubscribed as a whole by the adapter when the holder is added, bound or
         * removed.
         */
        private final List<Subscriber<?>> subscriptions = new ArrayList<>();
        /**
         * Set by subscribeItems and cleared on unsubscribe. While it is null, notifyChanged and
         * removeFromAdapter do nothing.
         */
        private GroupListAdapter adapter;
        /**
         * If true, the subscriptions are subscribed when the DataHolder is bound instead of when it is added.
         */
        boolean autoSubscribe = false;
        //Set by notifyChanged() when autoSubscribe is on.
        boolean pendingChange = false;

        public SubscribableDataHolder(Model model) {
            super(model);
        }

        public List<Subscriber<?>> getSubscriptions() {
            return subscriptions;
        }

        public void addSubscription(Subscriber<?> subscriber) {
            subscriptions.add(subscriber);
        }

        /**
         * Unsubscribes through the given socket and then drops the subscriber from the list.
         */
        public void removeSubscription(Subscriber<?> subscriber, SocketCore socket) {
            socket.unsubscribe(subscriber);
            subscriptions.remove(subscriber);
        }

        /**
         * Notifies the adapter that this DataHolder changed so that it gets rebound.
         */
        public void notifyChanged() {
            if (autoSubscribe) {
                pendingChange = true;
            }
            if (adapter != null) {
                adapter.notifyItemChangedAt(this);
            }
        }

        public void removeFromAdapter() {
            if (adapter != null) {
                adapter.removeItem(this);
            }
        }

    }

    /**
     * DataHolder whose view type also depends on the position set with {@link #setPosition(int)}.
     */
    public static abstract class PositionedDataHolder<Model> extends DataHolder<Model> {
        /**
         * -1 means unset and keeps the class-only view type.
         */
        private int position = -1;

        public PositionedDataHolder(Model model) {
            super(model);
        }

        @Override
        public int getViewType() {
            // Once set, each position gets its own view type, and each one needs a builder
            // registered under that value.
            if (position != -1) {
                return ValueUtil.hashCodeOfObjects(this.getClass(), position);
            }
            return super.getViewType();
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
