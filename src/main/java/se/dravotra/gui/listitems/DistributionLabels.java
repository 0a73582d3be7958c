package se.dravotra.gui.listitems;

import se.dravotra.api.sport.model.matchesevents.Distribution;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.formatters.AmountFormatter;

/**
 * Labels used for displaying an odds distribution, wrapped in a DistributionItem.
 * The distribution values are formatted with an AmountFormatter.
 */
public class DistributionLabels extends ListItemLabels {

    private final AmountFormatter formatter;

    @Override
    public String getSource(Object data) {
        return getSource((LabelData) data);
    }

    @Override
    public String formatTwo(Object data) {
        return formatTwo((LabelData) data);
    }

    @Override
    public String formatX(Object data) {
        return formatX((LabelData) data);
    }

    @Override
    public String formatOne(Object data) {
        return formatOne((LabelData) data);
    }

    @Override
    public String getName(Object data) {
        return getName((LabelData) data);
    }

    /**
     * Create a new instance of the DistributionLabels class
     * @param amountFormatter formatter for the distribution values
     */
    public DistributionLabels( AmountFormatter amountFormatter ) {
        this.formatter = amountFormatter;
    }

    public String getName(LabelData data) {
        return data.name;
    }

    public String formatOne(LabelData data) {
        return formatter.formatStringAmount( data.one );
    }

    public String formatX(LabelData data) {
        return formatter.formatStringAmount( data.x );
    }

    public String formatTwo(LabelData data) {
        return formatter.formatStringAmount( data.two );
    }

    public String getSource(LabelData data) {
        return data.source;
    }

    @Override
    public int getViewType() {
        // One view type shared by every DistributionItem instance.
        return DistributionItem.class.hashCode();
    }

    /**
     * The data holder/wrapper class used when displaying a distribution.
     * A missing distribution is shown with empty values.
     */
    public static class DistributionItem extends GroupListAdapter.DataHolder<LabelData> {

        public DistributionItem(Distribution distribution) {
            // A null distribution gets empty strings and a null source. Otherwise the product name
            // is normalized and the source is the fixed label.
            super( distribution == null ? new LabelData("", "", "", "", null) : new LabelData( StringUtils.normalize( distribution.getProductName() ), distribution.getOne(), distribution.getX(), distribution.getTwo(), "Svenska folket"));
        }

        @Override
        public Object getId() {
            // The id is the name, so distributions with the same normalized product name share an
            // id, and every null distribution has the id "".
            return getModel().name;
        }
    }

}
