/*
 * Supplies betting-odds rows to the shared ListItemLabels layout. OddsetRowItem turns an Odds
 * object into LabelData, with a fixed title and the one, X and two odds as the first three values.
 * The factory's getters read those fields back out for display.
 */
package se.dravotra.gui.listitems;

import se.dravotra.api.sport.model.odds.Odds;
import se.dravotra.gui.lists.GroupListAdapter;

public class OddsetRowFactory extends ListItemLabels<ListItemLabels.LabelData, OddsetRowFactory.OddsetRowItem> {
    @Override
    public int getViewType() {
        return OddsetRowItem.class.hashCode();
    }

    @Override
    public String getTitle(ListItemLabels.LabelData model) {
        return model.title;
    }

    @Override
    public String getFirstValue(ListItemLabels.LabelData model) {
        return model.firstValue;
    }

    @Override
    public String getSecondValue(ListItemLabels.LabelData model) {
        return model.secondValue;
    }

    @Override
    public String getThirdValue(ListItemLabels.LabelData model) {
        return model.thirdValue;
    }

    @Override
    public String getFourthValue(ListItemLabels.LabelData model) {
        return model.fourthValue;
    }

    public static class OddsetRowItem extends GroupListAdapter.DataHolder<ListItemLabels.LabelData> {
        public OddsetRowItem(Odds odds) {
            // Null odds still yield a titled row, just with empty values. The fourth value is null
            // in both cases.
            super(odds == null ?
                new ListItemLabels.LabelData("Oddset", "", "", "", null) :
                new ListItemLabels.LabelData("Oddset",
                    emptyIfZero(odds.getOne()),
                    emptyIfZero(odds.getX()),
                    emptyIfZero(odds.getTwo()),
                    null));
        }

        /**
         * Null and the literal "0,00" both become empty, so zero odds show as blank. Other strings
         * pass through unchanged, e.g. "1,85" stays "1,85".
         */
        private static String emptyIfZero(String odd) {
            if (odd == null) {
                return "";
            } else if ("0,00".equals(odd)) {
                return "";
            } else {
                return odd;
            }
        }

        @Override
        public Object getId() {
            // The title is the same literal in both branches, so every item of this type has the
            // same id.
            return getModel().title;
        }
    }


}
