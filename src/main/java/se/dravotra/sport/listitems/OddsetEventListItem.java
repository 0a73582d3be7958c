/*
 * Shows one row per betting event with a single title line. OddsetEventModel wraps the event and
 * an optional suffix that makes its list id distinct. The view holder asks the shared
 * OddsetEventUtils for the title on each bind.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;
import se.dravotra.swagger.model.ApiOddsetEvent;

public class OddsetEventListItem extends GroupListAdapter2 {

    /**
     * Shared by all holders from this adapter, and used only to build event titles.
     */
    private final OddsetEventUtils formatter;

    public OddsetEventListItem(OddsetEventUtils formatter) {
        this.formatter = formatter;
    }

    /*
      IMPLEMENTATION OF DataHolder
     */
    public static class OddsetEventModel extends DataHolder<ApiOddsetEvent> {
        @Nullable
        private final String suffix;

        public OddsetEventModel(ApiOddsetEvent event, @Nullable String suffix) {
            super(event);
            this.suffix = suffix;
        }

        @Override
        public Object getId() {
            // The event number and the suffix are joined as text: event 12 with suffix "b" gives
            // "12b", and a null suffix gives "12".
            return getModel().getEventNumber() + (suffix == null ? "" : suffix);
        }
    }


    /*
      IMPLEMENTATION OF GroupListViewHolder
     */
    public class OddsetEventViewHolder extends GroupListViewHolder<OddsetEventModel, ApiOddsetEvent> {
        private TextView nameView;

        public OddsetEventViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            nameView = (TextView) itemView.findViewById(IdRes.oddset_event_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(OddsetEventModel dataHolder, int position, OddsetEventModel nextModel) {
            ApiOddsetEvent model = dataHolder.getModel();
            // The title is rebuilt on each bind, so a changed event shows its new title when the
            // row is rebound.
            String eventTitle = formatter.getEventTitle(model);
            nameView.setText(eventTitle);
        }
    }

    /*
     IMPLEMENTATION OF GroupListAdapter
     */
    @Override
    public int getViewType() {
        // The view-type key is derived from the model class, the type this adapter's rows hold.
        return OddsetEventModel.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutRes.list_item_oddset_event, parent, false);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public OddsetEventViewHolder newViewHolder(View view) {
        return new OddsetEventViewHolder(view, getItemClickListener());
    }
}
