/*
 * Builds and binds the row for one selection of an Oddset wager, showing the match, the chosen
 * outcome with its odds, and the selection's result. Each OddsetWagerEventItem wraps a shared
 * OddsDrawStore and the index of its selection in that store. When the draw at that index is
 * visible, the item subscribes to open-event updates for the draw, writes each reply back into the
 * store and notifies the adapter. Binding reads the event, the draw and a backup draw for the same
 * index from the store. It resolves the event and outcome from the backup draw, fills the header
 * through DrawViewBinder, and fills the info and result areas itself. The result area has three
 * states: cancelled, with a result, and without one, where extra info is shown instead.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.dravotra.api.socket.Subscriber;
import se.dravotra.baseapplication.listitems.DrawViewBinder;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.Rebinder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.odds.OddsDrawStore;
import se.dravotra.sport.SportResources;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.swagger.model.GetOddsetDrawOnlyOpenEventsReply;
import se.dravotra.tipsengine.engine.model.TpProxyEvent;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.logging.Logger;

public class OddsetWagerEventListItemFactory extends GroupListAdapter2<OddsetWagerEventListItemFactory.OddsetWagerEventViewHolder, OddsetWagerEventListItemFactory.OddsetWagerEventItem, OddsDrawStore>
{
	private final OddsetDrawUtil eventLookup;
	private final OddsetEventUtils outcomeNameFormatter;
	private final WagerHelper wagerResultHelper;
	private final DrawViewBinder eventViewBinder;
	private final Logger logger;
	/**
	 * Public and non-final, unlike the other fields; it is handed to DrawViewBinder on every bind.
	 */
	public Rebinder rebinder;


	public OddsetWagerEventListItemFactory(OddsetDrawUtil eventLookup, OddsetEventUtils outcomeNameFormatter, WagerHelper wagerResultHelper, DrawViewBinder eventViewBinder, Rebinder rebinder, Logger logger)
	{
		this.eventLookup = eventLookup;
		this.outcomeNameFormatter = outcomeNameFormatter;
		this.wagerResultHelper = wagerResultHelper;
		this.eventViewBinder = eventViewBinder;
		this.rebinder = rebinder;
		this.logger = logger;
	}


	@Override
	public int getViewType()
	{
		// The item class hash serves as this factory's view-type int, keeping its rows apart from
		// other factories' rows in the adapter.
		return OddsetWagerEventItem.class.hashCode();
	}


	@Override
	public View createView(Context context, ViewGroup root)
	{
		// attachToRoot is false, so the inflated view is returned unattached for the list to
		// place.
		return LayoutInflater.from(context).inflate(SportResources.LayoutRes.oddset_mina_spel_wager_event, root, false);
	}


	@Override
	public OddsetWagerEventViewHolder createViewHolder(View view)
	{
		return new OddsetWagerEventViewHolder(view, getItemClickListener());
	}


	public static class OddsetWagerEventItem extends GroupListAdapter.SubscribableDataHolder<OddsDrawStore>
	{
		/**
		 * Index into the store of the selection this row shows; the shorter constructor uses 0.
		 */
		public final int position;

		/**
		 * compact chooses the horizontal margin in bind, and scorecast chooses the info text
		 * layout and the result string; both are fixed at construction.
		 */
		private final boolean compact;
		private final boolean scorecast;

		public OddsetWagerEventItem(final OddsDrawStore store, final OddsetDrawUtil drawUtil, final boolean compact)
		{
			this(store, 0, drawUtil, compact);
		}


		public OddsetWagerEventItem(final OddsDrawStore store, final int position, final OddsetDrawUtil drawUtil, final boolean compact)
		{
			super(store);
			this.position = position;
			this.compact = compact;
			this.scorecast = false;
			// With no store there is nothing to look up or subscribe to, and bind later returns
			// early for this item.
			if (store == null)
			{
				return;
			}
			subscribeToOpenEvents(store, position, drawUtil);
		}


		private void subscribeToOpenEvents(final OddsDrawStore store, int position, OddsetDrawUtil drawUtil)
		{
			ApiOddsetDraw draw = store.getDraw(position);
			// A missing draw still yields a usable path, with 0 as the id.
			final Integer drawId = draw != null ? draw.getId() : Integer.valueOf(0);

			// Only visible draws get a subscription; other items show the store's current data
			// with no live updates.
			if (drawUtil.isVisible(draw))
			{
				addSubscription(new Subscriber<GetOddsetDrawOnlyOpenEventsReply>()
				{
					@Override
					public void update(GetOddsetDrawOnlyOpenEventsReply getOddsetDrawOnlyOpenEventsReply)
					{
						handleReply(getOddsetDrawOnlyOpenEventsReply);
					}


					public void handleReply(GetOddsetDrawOnlyOpenEventsReply getOddsetDrawOnlyOpenEventsReply)
					{
						// The reply's draw is stored before notifyChanged, so the rebind that
						// follows reads the updated draw from the store.
						store.addDraw(getOddsetDrawOnlyOpenEventsReply.getDraw());
						notifyChanged();
					}


					@Override
					public Class<GetOddsetDrawOnlyOpenEventsReply> getModelClass()
					{
						return GetOddsetDrawOnlyOpenEventsReply.class;
					}


					@Override
					public String getSubscriptionPath()
					{
						// The placeholder is replaced by the draw id; for example, id 4512 gives
						// "/draw/oddset/draws/4512/onlyopenevents".
						String path = "/draw/oddset/draws/:drawId/onlyopenevents";
						path = path.replace(":drawId", String.valueOf(drawId));
						return path;
					}


					@Override
					public String getAlias()
					{
						// The alias is the same fixed string for every item, whatever draw it
						// follows.
						return "BuilderListItemOddsetDraw.DrawDataHolder:subscription";
					}


					@Override
					public boolean shouldSendInitialUpdates()
					{
						return false;
					}
				});
			}
		}


		@Override
		public Object getId()
		{
			// Combines the wager title, position and class, so two selections of one wager differ
			// by position and stay distinct rows.
			return ValueUtil.hashCodeOfObjects(getModel().getWagerTitle(), position, getClass());
		}


		@Override
		public boolean isSameAs(GroupListAdapter.DataHolder<OddsDrawStore> other)
		{
			// Reports no other holder as the same, whatever it contains.
			return false;
		}
	}

	public class OddsetWagerEventViewHolder extends GroupListViewHolder<OddsetWagerEventItem, OddsDrawStore>
	{
		final TextView homeNameText;
		final TextView awayNameText;

		final TextView homeResultText;
		final TextView awayResultText;
		final TextView liveText;
		final View tvIcon;

		final TextView timeText;
		final TextView eventCountText;
		final TextView infoText;

		final View extraInfoView;

		final View resultView;
		final TextView wagerResultText;
		final ImageView resultIcon;


		public OddsetWagerEventViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener)
		{
			super(itemView, itemClickListener);
			homeNameText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_name_home);
			awayNameText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_name_away);
			homeResultText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_name_result_home);
			awayResultText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_name_result_away);
			liveText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_live);
			tvIcon = itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_tv_icon);
			timeText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_time);
			eventCountText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_event_count);
			infoText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_info);
			extraInfoView = itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_extra_info);

			resultView = itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_result);
			wagerResultText = (TextView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_wager_result);
			resultIcon = (ImageView)itemView.findViewById(SportResources.IdRes.oddset_mina_spel_wager_item_result_icon);

			itemView.setOnClickListener(this); //Always register clicks on entire item
		}


		@Override
		public void bind(OddsetWagerEventItem item, int position, OddsetWagerEventItem previousItem)
		{
			// An item built without a store binds nothing and leaves the views as they were.
			OddsDrawStore store = item.getModel();
			if (store == null)
			{
				return; //Nothing to bind
			}
			Resources resources = itemView.getResources();
			TpProxyEvent reply = store.getEvent(item.position);
			ApiOddsetDraw backupDraw = store.getBackupDraw(item.position);
			ApiOddsetDraw draw = store.getDraw(item.position);

			// All three are needed for the row; if one is missing, the three values are logged and
			// the row is left unchanged.
			if (backupDraw == null || draw == null || reply == null)
			{
				logger.wtf("Did not expect variable to be null when binding OddsetWagerEvent: " + reply + ", " + backupDraw + ", " + draw);
				return;
			}

			// Compact rows use the spacing dimension as their horizontal margin; the others use
			// the negative line-width one.
			ViewUtilsKt.setHorizontalMarginRes(itemView, item.compact ? SportResources.Dimens.spacing_24px : SportResources.Dimens.negative_line_width);

			Integer eventNumber = reply.getEventNum();
			// A missing event number falls back to 0, so the lookup below never receives null.
			eventNumber = eventNumber == null ? 0 : eventNumber;
			// The event and outcome come from the backup draw, while the header below is bound
			// from the current draw.
			ApiOddsetEvent oddsetEvent = eventLookup.findEvent(backupDraw, eventNumber);
			ApiOddsetEventOutcomeItem outcomeItem = eventLookup.findOutcomeItem(oddsetEvent, reply.getOutcomeSelection());


			Context context = itemView.getContext();
			// Fills the name, result, count, live, time and TV icon views from the current draw.
			eventViewBinder.bind(context, draw, null, homeNameText,awayNameText, homeResultText, awayResultText, eventCountText, liveText, timeText, tvIcon, this, item, rebinder);

			String eventName;
			String outcomeName;
			// The scorecast text stacks the odds line, then the result event name with its outcome
			// in bold, then the last-goal event name with its outcome. A part whose name is empty
			// is left out, and an empty event name also drops its outcome.
			if (item.scorecast)
			{
				WagerHelper.ScorecastResult resultData = wagerResultHelper.getScorecastResult(store);
				ApiOddsetEvent resultEvent = resultData.getResultEvent();
				ApiOddsetEventOutcomeItem resultOutcome = resultData.getResultOutcome();
				ApiOddsetEvent lastGoalEvent = resultData.getLastGoalEvent();
				ApiOddsetEventOutcomeItem lastGoalOutcome = resultData.getLastGoalOutcome();

				StyledText.Builder builder = new StyledText.Builder(context).appendPlainText(resources.getString(SportResources.StringRes.scorecast_odds, reply.getOdds()) + "\n");

				String resultEventName = outcomeNameFormatter.getEventName(resultEvent);
				if (StringUtils.isNotEmpty(resultEventName))
				{
					builder.appendPlainText(resultEventName + ":\n");

					String resultOutcomeName = outcomeNameFormatter.getItemName(resultOutcome);
					if (StringUtils.isNotEmpty(resultOutcomeName))
					{
						builder.appendBoldText(resultOutcomeName + "\n");
					}
				}

				String lastGoalEventName = outcomeNameFormatter.getEventName(lastGoalEvent);
				if (StringUtils.isNotEmpty(lastGoalEventName))
				{
					builder.appendPlainText(lastGoalEventName + ":\n");

					String lastGoalOutcomeName = outcomeNameFormatter.getItemName(lastGoalOutcome);
					if (StringUtils.isNotEmpty(lastGoalOutcomeName))
					{
						builder.appendBoldText(lastGoalOutcomeName);
					}
				}
				Spannable scorecastInfo = builder.build();
				infoText.setText(scorecastInfo);
			}
			else
			{
				eventName = outcomeNameFormatter.getEventName(oddsetEvent);
				outcomeName = outcomeNameFormatter.getItemName(outcomeItem);

				// The text reads "event: outcome (odds)". The event part keeps the view's current
				// text colour and the outcome is in bold.
				Spannable oddsetWagerInfo = new StyledText.Builder(context).appendColored(infoText.getCurrentTextColor(),eventName + ": ").appendBoldText(outcomeName).appendPlainText(" (" + reply.getOdds() + ")").build();
				infoText.setText(oddsetWagerInfo);
			}

			// Cancellation is checked first and takes precedence over any result: the icon is
			// hidden, activation is cleared and a bold cancelled label is shown.
			if (wagerResultHelper.isSelectionCancelled(store, item.position))
			{
				resultIcon.setVisibility(View.GONE);
				wagerResultText.setActivated(false);
				Spannable canceled = new StyledText.Builder(context).appendBoldText(context.getString(SportResources.StringRes.builder_list_item_mina_spel_oddset_wager_event_canceled)).build();

				wagerResultText.setText(canceled);
				resultView.setVisibility(View.VISIBLE);
				extraInfoView.setVisibility(View.GONE);
			} else
			{
				resultIcon.setVisibility(View.VISIBLE);

				String selectionOutcomeText = wagerResultHelper.getSelectionOutcomeText(store, item.position);
				// An empty outcome text is treated as having no result, so the result area is
				// hidden and the extra info is shown instead.
				if (StringUtils.isNotEmpty(selectionOutcomeText))
				{
					boolean selectionWon = wagerResultHelper.isSelectionWon(store, item.position);

					// The same won flag sets the activated state of both the text and the icon, so
					// state-based styling can tell won from not won.
					wagerResultText.setActivated(selectionWon);
					resultIcon.setActivated(selectionWon);

					// Scorecast rows use their own result format string; both strings take the
					// outcome text as the argument.
					int resultDescription = (item.scorecast) ? SportResources.StringRes.result_description_scorecast : SportResources.StringRes.result_description;
					wagerResultText.setText(resources.getString(resultDescription, selectionOutcomeText));
					resultView.setVisibility(View.VISIBLE);

					extraInfoView.setVisibility(View.GONE);
				} else
				{
					resultView.setVisibility(View.GONE);
					extraInfoView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
