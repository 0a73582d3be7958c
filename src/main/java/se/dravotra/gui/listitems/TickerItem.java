/*
 * Builds a ticker row with a title above a scrolling text line. A TickerModel is built either from
 * participants and suspensions or from chronological events, and TickerData formats that input
 * once through the given EventTextFormatter. The row id comes only from the packet id and the
 * title, while isSameAs compares the formatted content. The view holder sets the title and the
 * text and selects the text view so that it scrolls.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.dravotra.api.sport.model.StatisticsParticipant;
import se.dravotra.api.sport.model.Suspension;
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.text.EventTextFormatter;
import se.dravotra.modelutils.ValueUtil;

/**
 * Item to display ticker information for sports
 */
public class TickerItem extends LayoutItemBuilder {
    private final EventTextFormatter tickerFormatter;

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public TickerItem(EventTextFormatter tickerFormatter) {
        this.tickerFormatter = tickerFormatter;
    }

    @Override
    protected Object getKey() {
        return TickerModel.class;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_sportservice_ticker, parent, false);
    }

    public TickerViewHolder createHolder(View view) {
        return new TickerViewHolder(view, getItemClickListener());
    }

    /**
     * Keeps a list position in addition to its data; both constructors set it right after building
     * the data.
     */
    public static class TickerModel extends GroupListAdapter.PositionedDataHolder<TickerData> {

        /**
         * Suspension variant: the text comes from formatter.formatSuspensions.
         */
        public TickerModel(String packetId, Context context, String title, List<StatisticsParticipant> participants, List<Suspension> suspensions, EventTextFormatter formatter, int position) {
            super(new TickerData(packetId, context, title, participants, suspensions, formatter));
            setPosition(position);
        }

        /**
         * Event variant: the text comes from formatter.formatEvents.
         */
        public TickerModel(String packetId, Context context, String title, List<ChronologicalEvent> events, EventTextFormatter formatter, int position) {
            super(new TickerData(packetId, context, title, events, formatter));
            setPosition(position);
        }

        @Override
        public Object getId() {
            // The id ignores the content, so a ticker whose text changes stays the same row in the
            // list.
            return getModel().rowId;
        }

        @Override
        public boolean keepsState() {
            return true;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<TickerData> other) {
            // The content hash and the ticker text are compared, so new text counts as a changed
            // row. Both models must be non-null.
            return this.getModel().contentHash == other.getModel().contentHash
                    && TextUtils.equals(this.getModel().text, other.getModel().text);
        }

    }

    /**
     * The text is formatted once, when the data is built. The content hash is the second element
     * of the formatter's result, a hash of the shown strings used only to detect changes.
     */
    static class TickerData {
        /**
         * Built from the packet id and the title only, with the same formula in both constructors,
         * so both variants give the same id for the same packet and title.
         */
        final Integer rowId;
        final Spannable text;
        final String title;
        int contentHash;

        public TickerData(String packetId, Context context, String title, List<StatisticsParticipant> participants, List<Suspension> suspensions, EventTextFormatter formatter) {
            this.rowId = ValueUtil.hashCodeOfObjects(packetId, title, "ticker");
            this.title = title;
            Pair<Spannable, Integer> result = formatter.formatSuspensions(context, participants, suspensions);
            this.text = result.first;
            // Unboxing into an int throws NullPointerException if the formatter returns a null
            // hash.
            this.contentHash = result.second;
        }

        /**
         * Same steps as the suspension constructor, with the events formatted instead.
         */
        public TickerData(String packetId, Context context, String title, List<ChronologicalEvent> events, EventTextFormatter formatter) {
            this.rowId = ValueUtil.hashCodeOfObjects(packetId, title, "ticker");
            this.title = title;
            Pair<Spannable, Integer> result = formatter.formatEvents(context, events);
            this.text = result.first;
            // The same unboxing as in the other constructor applies here.
            this.contentHash = result.second;
        }
    }

    public class TickerViewHolder extends GroupListViewHolder<TickerModel, TickerData> {
        private TextView titleView;
        private TextView marqueeView;

        public TickerViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            titleView = (TextView) view.findViewById(R.id.list_item_sportservice_ticker_title);
            marqueeView = (TextView) view.findViewById(R.id.list_item_sportservice_ticker_marquee);
        }

        @Override
        public void bind(TickerModel item, int position, TickerModel previousItem) {
            // No null check here, so the model must be non-null when a ticker is bound.
            final TickerData data = item.getModel();
            titleView.setText(data.title);
            marqueeView.setText(data.text);
            // A TextView with marquee ellipsizing scrolls only while it is selected, so selecting
            // it here starts the scrolling on every bind.
            marqueeView.setSelected(true);
        }
    }
}
