/*
 * Shows the header row for an ongoing wager held in an OddsDrawStore and prepares a shared-element
 * transition out of it. OngoingWagerHeaderItem wraps the store with an id taken from the wager
 * title and a flag that says whether transition names should be set. When the row is used to start
 * another screen, the holder supplies activity options that pair the panel and description views
 * with named transitions. It also adds colour extras for those views to the outgoing intent.
 */
package se.dravotra.gui.listitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.transition.ColorTransition;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.odds.OddsDrawStore;

public class OngoingWagerHeaderListItem extends GroupListAdapter2 {

    public static class OngoingWagerHeaderItem extends GroupListAdapter.DataHolder<OddsDrawStore> {

        /**
         * When this is false, bind leaves the views' transition names as they are.
         */
        private boolean shareTransition = false;

        public OngoingWagerHeaderItem(OddsDrawStore model) {
            super(model);
        }

        public OngoingWagerHeaderItem(OddsDrawStore model, boolean shareTransition) {
            super(model);
            this.shareTransition = shareTransition;
        }

        @Override
        public Object getId() {
            // Mixing the item class with the wager title gives the hash a different input than
            // another item kind built from the same title.
            return ValueUtil.hashCodeOfObjects(getModel().getWagerTitle(), getClass());
        }
    }

    public class OngoingWagerHeaderViewHolder extends GroupListViewHolder<OngoingWagerHeaderItem,
            OddsDrawStore> {
        final View panelView;
        final TextView descriptionView;

        public OngoingWagerHeaderViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            panelView = itemView;
            descriptionView = itemView.findViewById(R.id.oddset_mina_spel_ongoing_wager_description);
            // Registers the holder itself for clicks on the whole row, so GroupListViewHolder has
            // to implement View.OnClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public ActivityOptionsCompat createActivityOptions(Activity activity) {
            // Each pair maps a view to the shared-element name that the next activity uses for its
            // matching view.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(panelView, activity.getString(R.string.transition_wager_panel)),
                    new Pair<View, String>(descriptionView, activity.getString(R.string.transition_wager_title)));
        }

        @Override
        public void onNewIntent(Intent intent) {
            Context context = panelView.getContext();
            // Stores a colour extra for each view, keyed by the same transition strings that
            // createActivityOptions uses.
            ColorTransition.putColorExtra(intent, panelView, context.getString(R.string.transition_wager_panel));
            ColorTransition.putColorExtra(intent, descriptionView, context.getString(R.string.transition_wager_title));
        }

        /**
         * Appending the wager title keeps names distinct when several headers are on screen,
         * because shared-element names must be unique within a view hierarchy.
         */
        private void setTransitionNames(String suffix) {
            panelView.setTransitionName("panel" + suffix);
            descriptionView.setTransitionName("title" + suffix);
        }

        @Override
        public void bind(OngoingWagerHeaderItem item, int position, OngoingWagerHeaderItem next) {
            OddsDrawStore wager = item.getModel();
            if (wager == null) {
                return;
            }
            if (item.shareTransition) {
                setTransitionNames(wager.getWagerTitle());
            }
            // Without wagerDetails the description is cleared.
            if (wager.wagerDetails != null) {
                ViewUtilsKt.setTextOrEmpty(descriptionView, wager.wagerDetails.getDescription());
            } else {
                descriptionView.setText("");
            }
        }
    }

    @Override
    public int getViewType() {
        return OngoingWagerHeaderItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.oddset_mina_spel_ongoing_wager_header, parent, false);
    }

    @Override
    public OngoingWagerHeaderViewHolder createViewHolder(View view) {
        return new OngoingWagerHeaderViewHolder(view, getItemClickListener());
    }
}
