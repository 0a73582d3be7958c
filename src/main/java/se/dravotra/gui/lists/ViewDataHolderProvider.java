/*
 * Supplies the holder list that GroupListAdapter shows for one state.
 */
package se.dravotra.gui.lists;

import java.util.List;

public interface ViewDataHolderProvider {
    List<GroupListAdapter.DataHolder> getViewDataHolders();
}
