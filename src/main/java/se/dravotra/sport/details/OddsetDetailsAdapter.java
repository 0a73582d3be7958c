/*
 * Group list adapter for the odds details list. It registers view-wrapper, news, chronological,
 * divider, tips, odds-row, prediction, distribution, comparison and key-value row delegates and
 * factories with GroupListAdapter. Only the news filter delegate is kept, so bindListener can set
 * its click handler later. The other row types get no listener from this class.
 */
package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.ChronologicalTitleDividerFactory;
import se.dravotra.gui.listitems.DistributionLabels;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.NewsFilterDelegate;
import se.dravotra.gui.listitems.OddsetRowFactory;
import se.dravotra.gui.listitems.PredictionListItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TipsInfoRowFactory;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.ChronologicalListItem;
import se.dravotra.tools.logging.Logger;

public class OddsetDetailsAdapter extends GroupListAdapter<Void> {
    private final NewsFilterDelegate listItem;

    public OddsetDetailsAdapter(SocketCore socket,
                                Logger logger,
                                ViewWrapperDelegate viewWrapperDelegate,
                                NewsFilterDelegate newsFilterDelegate,
                                ChronologicalListItem chronologicalListItem,
                                TitleDividerItem titleDividerItem,
                                KeyValueRowFactory keyValueRowFactory,
                                ChronologicalTitleDividerFactory chronologicalTitleDividerFactory,
                                TipsInfoRowFactory tipsInfoRowFactory,
                                OddsetRowFactory oddsetRowFactory,
                                PredictionListItem predictionListItem,
                                DistributionLabels distributionLabels,
                                ThreeBarsComparisonListItem threeBarsComparisonListItem) {
        // The base receives the delegates in a different order from the constructor's parameters:
        // keyValueRowFactory is fifth among the parameters but is passed last here. Check both
        // lists when adding or moving a delegate.
        super(socket,
                logger,
                viewWrapperDelegate,
                newsFilterDelegate,
                chronologicalListItem,
                titleDividerItem,
                chronologicalTitleDividerFactory,
                tipsInfoRowFactory,
                oddsetRowFactory,
                predictionListItem,
                distributionLabels,
                threeBarsComparisonListItem,
                keyValueRowFactory);

        // This is the same instance the base renders news rows with, so a listener set on it
        // reaches those rows.
        this.listItem = newsFilterDelegate;
    }

    /**
     * Same click contract as NewsAdapter.bindListener.
     */
    public void bindListener(GroupListAdapter.OnItemClickListener<NewsFilterDelegate.NewsFilterHolder> listListener) {
        listItem.setItemClickListener(listListener);
    }
}
