/*
 * Builds a RecyclerView inside a Robolectric activity, backed by a GroupListAdapter whose only row
 * type is Row, a text holder whose id is its text. RowBuilder creates 100 px TextViews and
 * RowHolders. Each bind appends to binds, which tests read to see what was bound and in what
 * order. layout idles the main looper and then measures and lays out the list at 480 by 400 px, so
 * tests call it after each change before checking views or binds. The second constructor takes the
 * RecyclerView factory, so a subclass such as StickyRecyclerView runs with the same rows.
 */
package se.dravotra.gui.lists;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

import static org.robolectric.Shadows.shadowOf;

/** A list of text rows shown in a real RecyclerView; records every bind. */
class ListFixture {

    /**
     * Its sink lambda drops every message.
     */
    static final Logger LOGGER = new CrashlyticsLogger((message, verbose) -> { });

    static class Row extends GroupListAdapter.SubscribableDataHolder<String> {
        /**
         * Returned by isSticky; the sticky header test sets it on the rows that start a section.
         */
        private final boolean sticky;

        Row(String text) {
            this(text, false);
        }

        Row(String text, boolean sticky) {
            super(text);
            this.sticky = sticky;
        }

        @Override
        public Object getId() {
            // The text doubles as the id, so two rows with the same text share an id.
            return getModel();
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }
    }

    /** Every bind as "text" or "text<previous text". */
    final List<String> binds = new ArrayList<>();
    /**
     * Built and set up at once, so the activity has a window for the list to attach to.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final RecyclerView recyclerView;
    final GroupListAdapter<String> adapter;

    class RowHolder extends GroupListViewHolder<Row, String> {
        RowHolder(View view) {
            super(view, null);
        }

        @Override
        public void bind(Row row, int position, Row previous) {
            ((TextView) itemView).setText(row.getModel());
            binds.add(previous == null ? row.getModel() : row.getModel() + "<" + previous.getModel());
        }
    }

    class RowBuilder extends GroupListAdapter2<RowHolder, Row, String> {
        @Override
        public int getViewType() {
            // Every Row shares this one view type, derived from the Row class hash, so all rows
            // use one pool of views.
            return Row.class.hashCode();
        }

        @Override
        public View createView(Context context, ViewGroup group) {
            TextView view = new TextView(context);
            view.setMinHeight(100);
            // A fixed 100 px height keeps scroll offsets predictable, for example in the sticky
            // header test.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return view;
        }

        @Override
        public RowHolder createViewHolder(View view) {
            return new RowHolder(view);
        }
    }

    ListFixture() {
        // The default factory builds a plain RecyclerView.
        this(RecyclerView::new);
    }

    ListFixture(Function<Context, RecyclerView> view) {
        this.recyclerView = view.apply(activity);
        // The adapter takes a SocketCore, built here with a local address and a network monitor on
        // the activity.
        SocketCore socket = new SocketCore(LOGGER, new Gson(), new NetworkMonitor(activity), "http://localhost:9/");
        // The empty braces make an anonymous subclass of GroupListAdapter.
        adapter = new GroupListAdapter<String>(socket, LOGGER, new RowBuilder()) { };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, inserts and removals take effect at the next layout rather
        // than after an animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The content size matches the 480 by 400 that layout measures with.
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 400));
        layout();
    }

    void layout() {
        // Idling first lets posted adapter updates and scheduled work run before the list is
        // measured.
        shadowOf(activity.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 400);
    }

    /**
     * Copies the varargs into a new mutable list.
     */
    static List<GroupListAdapter.DataHolder<?>> rows(GroupListAdapter.DataHolder<?>... rows) {
        List<GroupListAdapter.DataHolder<?>> list = new ArrayList<>();
        for (GroupListAdapter.DataHolder<?> row : rows) {
            list.add(row);
        }
        return list;
    }
}
