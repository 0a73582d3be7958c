/*
 * Tests GroupListAdapter and Rebinder against a real RecyclerView from ListFixture, which records
 * every bind. Toggling a group inserts its children right after it, and a second toggle removes
 * them. notifyChanged on a row makes the next layout bind it again. A Rebinder rebinds a row once
 * per period until the list leaves the window.
 */
package se.dravotra.gui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.lists.ListFixture.Row;

@RunWith(RobolectricTestRunner.class)
public class GroupListAdapterTest {

    @Test
    public void togglingAGroupShowsItsChildrenRightBelowItAndHidesThemAgain() {
        ListFixture list = new ListFixture();
        Row group = new Row("group");
        group.setChildren(ListFixture.rows(new Row("a"), new Row("b")));
        list.adapter.setItems(ListFixture.rows(group, new Row("after")), false);

        // toggleItem returns true when the group opens and false when it closes.
        assertTrue(list.adapter.toggleItem(group));
        assertEquals(Arrays.asList("group", "a", "b", "after"), models(list));

        assertFalse(list.adapter.toggleItem(group));
        assertEquals(Arrays.asList("group", "after"), models(list));
    }

    @Test
    public void aChangedHolderIsBoundAgainWithItsNewContent() {
        ListFixture list = new ListFixture();
        Row row = new Row("row");
        list.adapter.addItems(ListFixture.rows(new Row("first"), row));
        list.layout();
        // Each row binds once on the first layout. The entries have no previous part, so no
        // previous row was passed.
        assertEquals(Arrays.asList("first", "row"), list.binds);

        row.notifyChanged();
        list.layout();
        // Only the changed row binds again, again with no previous row.
        assertEquals(Arrays.asList("first", "row", "row"), list.binds);
    }

    @Test
    public void theRebinderRedrawsItsRowEveryPeriodUntilTheRowLeavesTheWindow() {
        ListFixture list = new ListFixture();
        Row row = new Row("clock");
        list.adapter.addItems(ListFixture.rows(row));
        list.layout();
        Rebinder rebinder = new Rebinder(ListFixture.LOGGER);
        rebinder.setAttachedAdapter((GroupListAdapter) list.adapter);
        GroupListViewHolder<?, ?> holder = (GroupListViewHolder<?, ?>) list.recyclerView.findViewHolderForAdapterPosition(0);

        // The same request twice still leaves a single schedule: two 1000 ms steps add two binds
        // to the first one, giving three.
        rebinder.requestRebind(holder, row, 1000);
        rebinder.requestRebind(holder, row, 1000);
        advance(list, 1000);
        advance(list, 1000);
        assertEquals(3, list.binds.size());

        // Replacing the content view takes the RecyclerView out of the window, and 5000 ms then
        // bring no further binds.
        list.activity.setContentView(new android.view.View(list.activity));
        advance(list, 5000);
        assertEquals(3, list.binds.size());
    }

    private static void advance(ListFixture list, long ms) {
        // Runs looper tasks that fall due within the given time, then lays the list out so that
        // rebinds show up in binds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        list.layout();
    }

    private static java.util.List<Object> models(ListFixture list) {
        java.util.List<Object> models = new java.util.ArrayList<>();
        // Reads the models in adapter order, including the children of expanded groups.
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            models.add(list.adapter.getItemAt(i).getModel());
        }
        return models;
    }
}
