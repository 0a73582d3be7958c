package se.dravotra.gui.lists;

import java.util.List;

/**
 * When called from TypedItemFilter.acceptAll, accept receives a null viewType.
 */
public interface ItemFilter<Target> {

    /**
     * Checks the target and returns true if it's accepted, false if not.
     */
    boolean accept(Target target, Integer viewType);

    /**
     * Check all items against the current ItemFilter. Returns false if any item fails the filter.
     */
    boolean acceptAll(List<GroupListAdapter.DataHolder<?>> items);
}
