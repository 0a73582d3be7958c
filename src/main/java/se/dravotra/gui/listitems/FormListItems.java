/*
 * Builds the list row that shows the recent form of a home and an away team: up to five result
 * symbols each, a trend icon per team and a marker when more than five matches are counted. A
 * FormItem wraps a FormData that is computed once from match containers, with
 * SportserviceStatsUtil turning each match into a symbol and each symbol list into a trend rating.
 * The builder inflates the row layout and creates a FormViewHolder, whose bind copies that
 * FormData onto a fixed set of views. Item identity comes from the game id and label, while
 * content equality compares the count, the label and both symbol lists.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiSearchMatchContainer;

public class FormListItems extends LayoutItemBuilder {

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    protected Object getKey() {
        return FormItem.class;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
        // With attachToRoot false, the parent is used only to build fitting layout params and the
        // view is not added to it.
        return inflater.inflate( R.layout.list_item_sportservice_info_form, parent, false);
    }

    public FormViewHolder newViewHolder(View inflateView) {
        // The click listener is read when the holder is created, so the holder keeps the listener
        // that was current at that moment.
        return new FormViewHolder(inflateView, getItemClickListener());
    }

    /**
     * Holds the symbol lists, trends and the match count limit that bind reads; the lists may hold
     * fewer symbols than matchCount.
     */
    static class FormData {

        Integer matchId;
        String label;
        List<String> awayForm;
        List<String> homeForm;
        int homeTrend;
        int awayTrend;
        int matchCount;

        /**
         * Leaves both lists null and matchCount 0; bind still copes, because bindFormMatch tests
         * the count first and short-circuits before the list is read.
         */
        FormData() {
        }

        FormData( String gameId, SportserviceStatsUtil formUtil, String label, int homeTeamId, int awayTeamId, List<ApiSearchMatchContainer> homeForm, List<ApiSearchMatchContainer> awayForm, int matchCount) {
            // The id is a hash of the game id, the label and the constant "form", so rows for the
            // same game with different labels normally get different ids.
            this.matchId = ValueUtil.hashCodeOfObjects(gameId, label, "form");
            this.label = label;
            this.homeForm = buildFormList(formUtil, homeTeamId, homeForm);
            this.awayForm = buildFormList(formUtil, awayTeamId, awayForm);
            // Must run after the two lists are built, since the ratings are computed from the
            // symbol lists rather than from the raw matches.
            this.homeTrend = formUtil.getFormRating(this.homeForm, matchCount);
            this.awayTrend = formUtil.getFormRating(this.awayForm, matchCount);
            this.matchCount = matchCount;
        }

        /**
         * Returns a new empty list when ValueUtil reports no matches; containers without a match
         * are skipped, so later symbols move up, e.g. five containers with the second one lacking
         * a match give four symbols, with the third match's symbol at index 1.
         */
        private List<String> buildFormList(SportserviceStatsUtil formUtil, int teamID, List<ApiSearchMatchContainer> formMatches){
            if (ValueUtil.isEmpty(formMatches)){
                return new ArrayList<>();
            }

            final List<String> resultList = new ArrayList<>( formMatches.size() );
            for (ApiSearchMatchContainer apiSearchMatchContainer : formMatches) {
                if( apiSearchMatchContainer.getMatch() != null ){
                    resultList.add( formUtil.getResultSymbol( teamID, apiSearchMatchContainer.getMatch() ) );
                }
            }
            return resultList;
        }

        /**
         * Leaves out matchId and both trends; the trends are derived from the compared lists and
         * matchCount.
         */
        public boolean isSameAs(FormData other) {
            if (ValueUtil.isNotEqual(this.matchCount, other.matchCount)) return false;
            if (ValueUtil.isNotEqual(this.label, other.label)) return false;
            if (ValueUtil.isNotEqual(this.homeForm, other.homeForm)) return false;
            if (ValueUtil.isNotEqual(this.awayForm, other.awayForm)) return false;
            return true;
        }
    }


    public static class FormItem extends GroupListAdapter.PositionedDataHolder<FormData> {

        /**
         * Package-private constructor using the empty FormData, whose count of 0 makes bind hide
         * all match slots.
         */
        FormItem() {
            super( new FormData() );
        }

        public FormItem(String gameId, SportserviceStatsUtil formUtil, String label, int homeTeamId, int awayTeamId, List<ApiSearchMatchContainer> homeForm, List<ApiSearchMatchContainer> awayForm, int matchCount) {
            super( new FormData(gameId, formUtil, label, homeTeamId, awayTeamId, homeForm, awayForm, matchCount) );
        }

        public FormItem(String gameId, SportserviceStatsUtil formUtil, String label, int homeTeamId, int awayTeamId, List<ApiSearchMatchContainer> homeForm, List<ApiSearchMatchContainer> awayForm, int matchCount, int position) {
            this(gameId, formUtil, label, homeTeamId, awayTeamId, homeForm, awayForm, matchCount);
            // setPosition must follow the delegating this(...) call, because Java requires that
            // call to come first.
            setPosition(position);
        }

        @Override
        public Object getId() {
            // The id is the hashed matchId, so it stays the same across rebuilds as long as the
            // game id and label match.
            return getModel().matchId;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<FormData> other) {
            return getModel().isSameAs(other.getModel());
        }

    }

    /**
     * Declared as a non-static inner class, so it needs an enclosing FormListItems instance, which
     * newViewHolder supplies.
     */
    public class FormViewHolder extends GroupListViewHolder<FormItem, FormData> {

        private final TextView formTitle;

        private final TextView homeMatch1;
        private final TextView homeMatch2;
        private final TextView homeMatch3;
        private final TextView homeMatch4;
        private final TextView homeMatch5;
        private final View homeMoreMatches;
        private final ImageView homeTrend;

        private final TextView awayMatch1;
        private final TextView awayMatch2;
        private final TextView awayMatch3;
        private final TextView awayMatch4;
        private final TextView awayMatch5;
        private final View awayMoreMatches;
        private final ImageView awayTrend;

        public FormViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);

            // All views are looked up once here; every id must exist in
            // list_item_sportservice_info_form or the later bind calls will hit null views.
            formTitle = itemView.findViewById(R.id.form_title);

            homeMatch1 = itemView.findViewById(R.id.form_home_m1);
            homeMatch2 = itemView.findViewById(R.id.form_home_m2);
            homeMatch3 = itemView.findViewById(R.id.form_home_m3);
            homeMatch4 = itemView.findViewById(R.id.form_home_m4);
            homeMatch5 = itemView.findViewById(R.id.form_home_m5);
            homeMoreMatches = itemView.findViewById(R.id.home_more_matches);
            homeTrend = itemView.findViewById(R.id.trend_home);

            awayMatch1 = itemView.findViewById(R.id.form_away_m1);
            awayMatch2 = itemView.findViewById(R.id.form_away_m2);
            awayMatch3 = itemView.findViewById(R.id.form_away_m3);
            awayMatch4 = itemView.findViewById(R.id.form_away_m4);
            awayMatch5 = itemView.findViewById(R.id.form_away_m5);
            awayMoreMatches = itemView.findViewById(R.id.away_more_matches);
            awayTrend = itemView.findViewById(R.id.trend_away);

            // The holder itself serves as the row's click listener, which the language only allows
            // if GroupListViewHolder implements View.OnClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(FormItem dataHolder, int position, FormItem previousHolder) {
            FormData formData = dataHolder.getModel();

            ViewUtilsKt.setTextOrHide(formTitle,formData.label);
            final int matchCount = formData.matchCount;
            final List<String> homeForm = formData.homeForm;

            // Slot i shows a symbol only if both matchCount and the list size exceed i; e.g.
            // matchCount 3 with five symbols shows slots one to three and hides four and five.
            bindFormMatch(homeMatch1, homeForm, 0, matchCount);
            bindFormMatch(homeMatch2, homeForm, 1, matchCount);
            bindFormMatch(homeMatch3, homeForm, 2, matchCount);
            bindFormMatch(homeMatch4, homeForm, 3, matchCount);
            bindFormMatch(homeMatch5, homeForm, 4, matchCount);
            // Driven by matchCount, not by the list size, so the marker shows even if fewer than
            // six symbols were built.
            ViewUtilsKt.setVisibleOrGone(homeMoreMatches, matchCount > 5);
            setTrendLevel(homeTrend, formData.homeTrend);

            final List<String> awayForm = formData.awayForm;
            bindFormMatch(awayMatch1, awayForm, 0, matchCount);
            bindFormMatch(awayMatch2, awayForm, 1, matchCount);
            bindFormMatch(awayMatch3, awayForm, 2, matchCount);
            bindFormMatch(awayMatch4, awayForm, 3, matchCount);
            bindFormMatch(awayMatch5, awayForm, 4, matchCount);
            ViewUtilsKt.setVisibleOrGone(awayMoreMatches, matchCount > 5);
            setTrendLevel(awayTrend, formData.awayTrend);
        }

        private void bindFormMatch(TextView textView, List<String> formList, int position, int matchCount){
            // Both limits apply, since the list may be shorter than matchCount after skipped
            // matches, and get would throw past its end.
            if (matchCount > position && formList.size() > position){
                setFormResult(textView, formList.get(position));
            }
            else {
                textView.setVisibility( View.GONE );
            }
        }

        // Maps a trend value (-2..1) to an image level, 10 for any other value
        private void setTrendLevel(ImageView imageView, int trendValue) {
            int trendLevel = 10;
            switch (trendValue) {
                case 1:
                    trendLevel = 11;
                    break;
                case 0:
                    trendLevel = 12;
                    break;
                case -1:
                    trendLevel = 13;
                    break;
                case -2:
                    trendLevel = 14;
                    break;
            }
            // setImageLevel hands the level to the current drawable, so the icon shown for levels
            // 10 to 14 depends on how that drawable maps levels.
            imageView.setImageLevel(trendLevel);
        }

        /**
         * Sets the text first, then a background level: "V" gives 0, "O" 1, "F" 2, and any other
         * symbol falls back to 0 like "V".
         */
        private void setFormResult(TextView formItem, String formValue ){
            ViewUtilsKt.setTextOrHide(formItem,formValue);

            int formBackgroundResult;
            switch (formValue){
                case "V":
                    formBackgroundResult = 0;
                    break;
                case "O":
                    formBackgroundResult = 1;
                    break;
                case "F":
                    formBackgroundResult = 2;
                    break;
                default:
                    formBackgroundResult = 0;
            }

            // The level goes to the background drawable of this TextView, so each slot's colour
            // follows its own symbol.
            formItem.getBackground().setLevel(formBackgroundResult);
        }
    }


}
