/*
 * Turns match events into list rows, one row per event with its time, icons, score or info text,
 * player and team names, or a plain description. ChronologicalItem wraps a ChronologicalModel that
 * pairs an event with the home and away teams. ChronologicalViewHolder looks up its views once,
 * and bind() sends each event to a layout routine chosen by the event's type string. The three
 * formatters passed to the adapter supply every player name, team name, time and label text, and
 * the inner holder reads them through the outer instance.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.EventFormatter;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.ModelConstants;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.sport.SportResources.ColorRes;
import se.dravotra.sport.SportResources.Drawables;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;
import se.dravotra.sport.SportResources.StringRes;
import se.dravotra.swagger.model.ApiPerson;
import se.dravotra.swagger.model.ApiSearchTeam;
import se.dravotra.tools.StringUtils;

/**
 * Adapter for one row kind in a grouped list; it inflates the row layout and builds holders that
 * read the formatter fields below.
 */
public class ChronologicalListItem extends GroupListAdapter2 {

    /**
     * Supplies time, player, team and same-team checks for every event layout.
     */
    private final EventTextFormatter eventFormatter;
    /**
     * Used only to turn each assisting player into a display name.
     */
    private final StatisticsUtil personFormatter;
    /**
     * Supplies goal-type labels and card colour names.
     */
    private final EventFormatter teamFormatter;

    public ChronologicalListItem(EventTextFormatter formatter,
                                 StatisticsUtil personFormatter,
                                 EventFormatter teamFormatter) {
        this.eventFormatter = formatter;
        this.personFormatter = personFormatter;
        this.teamFormatter = teamFormatter;
    }

    /*
      IMPLEMENTATION OF DataHolder
     */
    public static class ChronologicalItem extends DataHolder<ChronologicalModel> {

        /**
         * Package-private, so code outside this package builds items through the public event/team
         * constructor instead.
         */
        ChronologicalItem(ChronologicalModel model) {
            super(model);
        }

        public ChronologicalItem(ChronologicalEvent event, ApiSearchTeam home, ApiSearchTeam away) {
            this(new ChronologicalModel(event, home, away));
        }

        @Override
        public Object getId() {
            // The event id becomes the list identity of the row, so two items for the same event
            // id are treated as the same entry.
            return getModel().eventId;
        }
    }

    public static class ChronologicalModel {
        @Nullable
        public final ChronologicalEvent event;

        @Nullable
        public final ApiSearchTeam home;

        @Nullable
        public final ApiSearchTeam away;

        @Nullable
        public final Integer eventId;

        /**
         * All fields stay null here, so getId on an item holding this model returns null.
         */
        ChronologicalModel() {
            event = null;
            home = null;
            away = null;
            eventId = null;
        }

        public ChronologicalModel(@Nullable ChronologicalEvent event,
                                  @Nullable ApiSearchTeam home,
                                  @Nullable ApiSearchTeam away) {
            this.event = event;
            this.home = home;
            this.away = away;
            // eventId is read from the event once at construction and not refreshed if the event
            // changes later.
            this.eventId = event.getId();
        }
    }


    /*
      IMPLEMENTATION OF GroupListViewHolder
     */
    public class ChronologicalViewHolder extends GroupListViewHolder<ChronologicalItem, ChronologicalModel> {
        public final TextView timeView;
        public final View iconsContainer;
        public final ImageView icon1;
        public final ImageView icon2;
        public final View infoTextContainer;
        public final TextView info1;
        public final TextView info2;
        public final View participantsContainer;
        public final TextView primary1;
        public final TextView secondary1;
        public final TextView  primary2;
        public final TextView  secondary2;
        public final TextView descriptionView;

        public ChronologicalViewHolder(
                View itemView,
                OnItemClickListener onItemClickListener,
                OnItemLongPressListener onItemLongPressListener) {
            super(itemView, onItemClickListener, onItemLongPressListener);

            // Views are looked up once per holder and reused on each rebind, so every bind routine
            // must reset the visibility it depends on.
            this.timeView = itemView.findViewById(IdRes.list_item_chronological_time);
            this.iconsContainer = itemView.findViewById(IdRes.list_item_chronological_info_icons);
            this.icon1 = itemView.findViewById(IdRes.list_item_chronological_icon1);
            this.icon2 = itemView.findViewById(IdRes.list_item_chronological_icon2);
            this.infoTextContainer = itemView.findViewById(IdRes.list_item_chronological_info_text);
            this.info1 = itemView.findViewById(IdRes.list_item_chronological_info_text1);
            this.info2 = itemView.findViewById(IdRes.list_item_chronological_info_text2);
            this.participantsContainer = itemView.findViewById(IdRes.list_item_chronological_participants);
            this.primary1 = itemView.findViewById(IdRes.list_item_chronological_primary1);
            this.secondary1 = itemView.findViewById(IdRes.list_item_chronological_secondary1);
            this.primary2 = itemView.findViewById(IdRes.list_item_chronological_primary2);
            this.secondary2 = itemView.findViewById(IdRes.list_item_chronological_secondary2);
            this.descriptionView = itemView.findViewById(IdRes.list_item_chronological_event_description);

            // The holder itself is the click listener, and the base class passes clicks on to the
            // adapter's item listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ChronologicalItem dataHolder, int position, ChronologicalItem nextModel) {
            ChronologicalModel model = dataHolder.getModel();
            ChronologicalEvent event = model.event;

            // The time is written before the type switch, so it is updated for every event, even
            // one whose type has no case below.
            bindTime(event);

            // The type is compared as an exact string; a type with no case changes nothing but the
            // time, and the other views keep the state from this holder's previous bind.
            switch (event.getType()) {
                case "goal":
                    bindGoal(event, model.home, model.away);
                    break;

                case "card":
                    bindCard(event);
                    break;

                case "penalty":
                    bindPenalty(event);
                    break;

                case "substitution":
                    bindSubstitution(event);
                    break;

                case "matcheventitem":
                    bindDescription(event);
                    break;

                case "penalty_goal_custom_type":
                    bindCustomEvent(event);
                    break;
            }
        }

        private void bindCustomEvent(ChronologicalEvent event) {
            // The info text column is shown, but the icons and the second participant line are
            // hidden.
            infoTextContainer.setVisibility(View.VISIBLE);
            iconsContainer.setVisibility(View.GONE);
            participantsContainer.setVisibility(View.GONE);
            primary2.setVisibility(View.GONE);
            secondary2.setVisibility(View.GONE);

            String playerName = eventFormatter.playerName(event);
            // With a player name the row shows player and team; without one it falls back to the
            // event's free text in the description view.
            if (StringUtils.isNotEmpty(playerName)) {
                primary1.setText(playerName);
                secondary1.setText(eventFormatter.teamName(event));

                participantsContainer.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.GONE);
            } else {
                participantsContainer.setVisibility(View.GONE);
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(event.getText());
            }

            Resources r = itemView.getContext().getResources();
            Integer eventType = event.getEventType();

            // The numeric event type chooses which of the two info lines carries a label; each
            // branch hides the other line. For any other value both lines keep their earlier
            // state.
            if (ModelConstants.CODE_TWENTY_ONE.equals(eventType)) {
                String label = r.getString(StringRes.builder_list_item_statistics_event_penalty_shot_goal);
                ViewUtilsKt.setTextOrHide(info1, label);
                info2.setVisibility(View.GONE);
            } else if (ModelConstants.CODE_TWENTY_TWO.equals(eventType)) {
                info1.setVisibility(View.GONE);
                String label = r.getString(StringRes.builder_list_item_statistics_event_penalty_shot_miss);
                ViewUtilsKt.setTextOrHide(info2, label);
            }
        }

        private void bindDescription(ChronologicalEvent event) {
            // INVISIBLE, unlike the GONE used elsewhere, keeps the icon column's space in the
            // layout.
            iconsContainer.setVisibility(View.INVISIBLE);
            infoTextContainer.setVisibility(View.GONE);
            participantsContainer.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(event.getText());
        }

        private void bindSubstitution(ChronologicalEvent event) {
            iconsContainer.setVisibility(View.VISIBLE);
            infoTextContainer.setVisibility(View.GONE);
            participantsContainer.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);

            // Two icons: icon1 for the player going off, tinted red, and icon2 for the player
            // coming on, tinted green.
            icon1.setImageResource(Drawables.ic_substitution_out);
            icon1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ColorRes.incorrect_red)));
            icon2.setVisibility(View.VISIBLE);
            icon2.setImageResource(Drawables.ic_substitution_in);
            icon2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ColorRes.correct_green)));

            primary1.setText(eventFormatter.playerOutName(event));
            // Both participant lines show the team of the same event, since the two players belong
            // to one side.
            secondary1.setText(eventFormatter.teamName(event));

            primary2.setVisibility(View.VISIBLE);
            secondary2.setVisibility(View.VISIBLE);
            primary2.setText(eventFormatter.playerInName(event));
            secondary2.setText(eventFormatter.teamName(event));
        }

        private void bindPenalty(ChronologicalEvent event) {
            iconsContainer.setVisibility(View.GONE);
            infoTextContainer.setVisibility(View.VISIBLE);
            participantsContainer.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);

            // The first info line holds the penalty length, and the second is always hidden for
            // penalties.
            info1.setText(event.getPenaltyLength());
            info1.setVisibility(View.VISIBLE);
            info2.setVisibility(View.GONE);

            ViewUtilsKt.setTextOrHide(primary1, eventFormatter.playerName(event));
            secondary1.setText(eventFormatter.teamName(event));
            // The second player line is hidden, but secondary2 is reused below for the penalty
            // type.
            primary2.setVisibility(View.GONE);

            ViewUtilsKt.setTextOrHide(secondary2, event.getPenaltyType());
        }

        /**
         * Builds the score text with per-side colours. For result "2-1", a non-own goal by the
         * home side gives "2" white, " - " grey and "1" grey; an own goal by the home side turns
         * the home figure red instead.
         */
        private CharSequence formatScore(ChronologicalEvent event, ApiSearchTeam home) {
            if (StringUtils.isEmpty(event.getResult())) {
                return "";
            }

            // String.split drops trailing empty strings, so "3-" yields one part and falls into
            // the empty return below, while "2 - 1" keeps its spaces inside the two parts.
            String[] score = event.getResult().split("-");
            if (score.length != 2) {
                return "";
            }

            int homeGoalColorRes;
            int awayGoalColorRes;

            // An own goal is marked by this goal-type constant. It swaps the highlight colour from
            // white to red, and the side named by isHome is the one coloured.
            boolean isOwn = ModelConstants.SECONDARY_TWO.equals(event.getGoalType());
            boolean isHome = eventFormatter.isSameTeam(event, home);

            if (isOwn) {
                homeGoalColorRes = (isHome) ? ColorRes.incorrect_red : ColorRes.grey_500;
                awayGoalColorRes = (isHome) ? ColorRes.grey_500 : ColorRes.incorrect_red;
            } else {
                homeGoalColorRes = (isHome) ? ColorRes.white : ColorRes.grey_500;
                awayGoalColorRes = (isHome) ? ColorRes.grey_500 : ColorRes.white;
            }

            Context context = itemView.getContext();
            // Despite their names, normalStyle is the home figure's colour and boldStyle is the
            // away figure's colour.
            int normalStyle = ContextCompat.getColor(context, homeGoalColorRes);
            int boldStyle = ContextCompat.getColor(context, awayGoalColorRes);
            int greyStyle = ContextCompat.getColor(context, ColorRes.grey_500);

            return new StyledText.Builder(context)
                    .appendColored(normalStyle, score[0])
                    .appendColored(greyStyle, " - ")
                    .appendColored(boldStyle, score[1])
                    .build();
        }

        /**
         * Joins the names of the assisting players with ", ". Two assists give "A, B", and null or
         * empty assists give "", so the caller can hide the line.
         */
        private String formatAssists(ChronologicalEvent event) {
            if (ValueUtil.isEmpty(event.getAssists())) {
                return "";
            }

            String separator = "";
            String assists = "";
            // The separator starts empty and becomes ", " after the first name, so no leading
            // comma is produced.
            for(ApiPerson player : event.getAssists()) {
                assists += separator + personFormatter.getPersonName(player);
                separator = ", ";
            }
            return assists;
        }

        private void bindGoal(ChronologicalEvent event, ApiSearchTeam home, ApiSearchTeam away) {
            iconsContainer.setVisibility(View.GONE);
            infoTextContainer.setVisibility(View.VISIBLE);
            participantsContainer.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);

            info1.setText(formatScore(event, home));
            info1.setVisibility(View.VISIBLE);
            // The goal-type label fills the second info line, which setTextOrHide can hide.
            String label = teamFormatter.goalTypeLabel(event);
            ViewUtilsKt.setTextOrHide(info2, label);
            // The activated state is set only for own goals, which lets a state-based colour or
            // background on info2 mark them.
            info2.setActivated(ModelConstants.SECONDARY_TWO.equals(event.getGoalType()) );

            primary1.setText(eventFormatter.playerName(event));
            // Unlike the other layouts, the team name here is worked out from both the home and
            // the away team.
            secondary1.setText(eventFormatter.goalTeamName(event, home, away));
            primary2.setVisibility(View.GONE);

            // The assist list reuses the secondary2 line, which is hidden on this layout when no
            // text is produced.
            ViewUtilsKt.setTextOrHide(secondary2, formatAssists(event));
        }

        private void bindCard(ChronologicalEvent event) {
            Context context = itemView.getContext();
            iconsContainer.setVisibility(View.VISIBLE);
            infoTextContainer.setVisibility(View.GONE);
            participantsContainer.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);

            icon1.setImageResource(Drawables.ic_card);
            // The colour name is compared with fixed literals; any other value leaves icon1's tint
            // and icon2's visibility from the holder's previous bind.
            String cardType = teamFormatter.colour(event);
            if ("Yellow".equals(cardType)) {
                icon1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.yellow)));
                icon2.setVisibility(View.GONE);
            } else if ("Red".equals(cardType)) {
                icon1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.incorrect_red)));
                icon2.setVisibility(View.GONE);
            } else if ("Gult/rött".equals(cardType)) {
                // The combined case draws two cards, with icon1 tinted yellow and icon2 tinted
                // red, and shows icon2, which the single-card cases hide.
                icon2.setImageResource(Drawables.ic_card);
                icon1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.yellow)));
                icon2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.incorrect_red)));
                icon2.setVisibility(View.VISIBLE);
            }

            primary1.setText(eventFormatter.playerName(event));
            secondary1.setText(eventFormatter.teamName(event));
            // Both second-line views are hidden, because a card names only one player.
            primary2.setVisibility(View.GONE);
            secondary2.setVisibility(View.GONE);
        }

        private void bindTime(ChronologicalEvent event) {
            String time = eventFormatter.eventTime(event);
            timeView.setText(time);
        }
    }

    /*
      IMPLEMENTATION OF GroupListAdapter
     */
    @Override
    public int getViewType() {
        // The hash of the item class serves as the view-type key, so each row kind that uses this
        // scheme gets its own key from its class.
        return ChronologicalItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while the list itself adds the
        // view.
        return LayoutInflater.from(context).inflate(LayoutRes.list_item_chronological, parent, false);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        // Delegates to newViewHolder so callers can get the concrete holder type without a cast.
        return newViewHolder(view);
    }

    public ChronologicalViewHolder newViewHolder(View view) {
        // The holder gets the adapter's click and long-press listeners as they are at the moment
        // the holder is created.
        return new ChronologicalViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }
}
