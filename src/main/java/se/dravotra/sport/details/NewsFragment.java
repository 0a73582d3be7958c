/*
 * Fragment that lists news articles tied to one match, fetched from a basic filter API and shown
 * in a sticky recycler view. newInstance stores the match in the arguments. onCreate injects
 * dependencies, reads the match back and wires the adapter's click handler and failed-state text.
 * onLoadData builds the filter query for the match id, maps the reply into NewsItems and hands it
 * to the request manager with this fragment as handler; onResult and onEmpty then refill or clear
 * the adapter. The adapter outlives the view: it is attached in onCreateView and detached in
 * onDestroyView.
 */
package se.dravotra.sport.details;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.gui.listitems.NewsFilterDelegate;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.lists.EmptyStateDataSource;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.sport.R;
import se.dravotra.sport.injection.FragmentInjectorProvider;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.Content;
import se.dravotra.swagger.model.GetBasicFilterReply;
import se.dravotra.tools.logging.Logger;

public class NewsFragment extends BaseFragmentNoMVP implements RequestManager.RequestHandler<NewsFragment.NewsItems> {

    /**
     * This and the next four fields are set through NewsFragmentInjector, so none of them may be
     * private. They are unset until the inject call in onCreate.
     */
    BasicFilterApi api;

    Logger logger;

    MatchUtil matchUtil;

    NewsContentMapper itemFactory;

    NewsAdapter adapter;

    private ApiDrawMatch drawMatch;
    private StickyRecyclerView recyclerView;

    public static NewsFragment newInstance(Resources resources, ApiDrawMatch draw, int themeId) {
        NewsFragment fragment = new NewsFragment();

        // The base bundle carries the tab title and the two style values. The match is added under
        // arg_draw, the key onCreate reads back.
        Bundle args = BaseFragment.newArguments(resources.getString(R.string.oddset_details_fragment_news), themeId, R.style.ThemeOddsetDetails);
        args.putSerializable("arg_draw", draw);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FragmentInjectorProvider) getActivity().getApplication()).getFragmentInjector().inject(this);

        // Must use the same key that newInstance wrote.
        drawMatch = (ApiDrawMatch) getArguments().getSerializable("arg_draw");
        // A match id of 0 is only logged. The fragment still loads and queries with id 0.
        if (matchUtil.getMatchId(drawMatch) == 0)
            logger.error("NewsFragment should not be instantiated when match doesn't contain any matchId");

        // A click on a news row calls toggleRead on that row's data holder, handing it the
        // adapter.
        adapter.bindListener((holder, view) -> bindItem(holder, view));
        // Supplies the title and body the adapter uses for its failed state.
        adapter.setFailedProvider(new EmptyStateDataSource(
                getContext(),
                R.string.news_fragment_empty_state_title,
                R.string.news_fragment_empty_state_body)
        );
    }

    private void bindItem(NewsFilterDelegate.NewsFilterHolder holder, View view) {
        holder.getDataHolder().toggleRead(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.oddset_details_news_fragment, container, false);
        recyclerView = layout.findViewById(R.id.oddset_details_news_fragment_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setSupportsChangeAnimations(false);
        return layout;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and drops the view reference after destroy. The adapter lives on in
        // the fragment and is set on the next view in onCreateView.
        recyclerView.setAdapter(null);
        recyclerView = null;
    }

    @Override
    public void onLoadData() {
        // The match id is used both as the filter value and in the request tag, so each match gets
        // its own request.
        final int matchId = matchUtil.getMatchId(drawMatch);
        // The positional arguments follow the generated client's parameter order, so inserting or
        // reordering one changes the query. The last-but-one argument narrows results to this
        // match's sport event as a CSV parameter.
        final Observable<NewsItems> observable = api.getBasicFilter(
                "0",
                "100",
                null,
                "svs-workarea-articles-newstt",
                null,
                null,
                "svs-domain-prefs-channels-andhybrmob",
                null,
                "published",
                "desc",
                null,
                new io.swagger.client.CollectionFormats.CSVParams("svs-domain-sport-events/" + matchId),
                null
        ).map(reply -> toNewsItems(reply));

        // The tag is "news" plus the match id; for example, match 4711 gives "news4711".
        disposer.manageRequest(observable, "news" + matchId, this, NewsItems.class, null);
    }

    private NewsItems toNewsItems(GetBasicFilterReply reply) throws Exception {
        // Builds a new NewsItems with one NewsFilterItem per Content, in reply order. An empty
        // result yields an empty list.
        return new NewsItems().populate(itemFactory, reply.getResult());
    }

    @Override
    public void onResult(NewsFragment.NewsItems items) {
        // Clearing first means a repeated result replaces the list rather than appending to it.
        adapter.clearItems();

        // The divider is added only when there is at least one article, so an empty reply leaves
        // the list completely empty.
        if (!items.getItems().isEmpty()) {
            adapter.addItem(new TitleDividerItem.TitleDividerModel("news_divider", "Nyheter från TT", R.color.transparent));
            adapter.addItems(items.getItems());
        }
    }

    @Override
    public void onEmpty() {
        // Leaves the same cleared list as a result with no items.
        adapter.clearItems();
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return "matchdetail_news";
    }

    /**
     * Result wrapper that travels through the request manager; its class is passed to
     * manageRequest alongside the observable.
     */
    static class NewsItems {
        private List<GroupListAdapter.DataHolder> items = new ArrayList<>();

        public NewsItems() {
        }

        public NewsItems populate(
                NewsContentMapper factory,
                List<Content> content) {

            // Clearing means a second populate on the same instance replaces the items instead of
            // appending to them.
            items.clear();
            for (Content c : content) {
                items.add(new NewsFilterDelegate.NewsFilterItem(factory, c, "", true));
            }

            return this;
        }

        public List<GroupListAdapter.DataHolder> getItems() {
            return items;
        }
    }
}
