/*
 * Keeps a list of Oddset draws together with a flat list of rows built from them for a grouped
 * list. Every change goes through setDraws. It keeps only the draws that the mapper's filterActive
 * returns, then rebuilds the rows from scratch. So addDraw and removeDraw always hand back freshly
 * rebuilt rows rather than patching the old ones.
 */
package se.dravotra.oddset.oddset;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.TitleDividerListItem.TitleDividerItem;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetDraw;

public class OddsetDrawList {
    /**
     * Rows in display order: each kept draw gets one draw row, preceded by a divider row whenever
     * the factory produced one for it.
     */
    protected final ArrayList<DataHolder<?>> items = new ArrayList<>();
    private final WagerItemFactory itemFactory;
    private List<ApiOddsetDraw> draws = new ArrayList<>();
    private final OddsetDrawUtil drawMapper;
    private final SocketCore socket;
    private final DrawSubscriberBuilder subscriberBuilder;

    public OddsetDrawList(OddsetDrawUtil drawUtil, WagerItemFactory factory, SocketCore socket, DrawSubscriberBuilder subscriberBuilder) {
        this.drawMapper = drawUtil;
        this.itemFactory = factory;
        this.socket = socket;
        this.subscriberBuilder = subscriberBuilder;
    }

    public List<ApiOddsetDraw> getDraws() {
        return draws;
    }

    /**
     * The new draw goes through filterActive again inside setDraws, so a draw the mapper drops
     * never appears in the rows.
     */
    public ArrayList<DataHolder<?>> addDraw(ApiOddsetDraw apiOddsetDraw) {
        draws.add(apiOddsetDraw);
        setDraws(draws);
        return getItems();
    }

    /**
     * Matches by id rather than by object, and removes only the first draw with that id. The loop
     * breaks right after the removal, so it never continues over the changed list.
     */
    public ArrayList<DataHolder<?>> removeDraw(ApiOddsetDraw apiOddsetDraw) {
        for (ApiOddsetDraw currentDraw : draws) {
            if (apiOddsetDraw.getId().equals(currentDraw.getId())) {
                draws.remove(currentDraw);
                break;
            }
        }
        setDraws(draws);
        return getItems();
    }

    public OddsetDrawList setDraws(List<ApiOddsetDraw> draws) {
        // The filtered result is copied into a new ArrayList, so later addDraw and removeDraw
        // calls change this copy.
        this.draws = new ArrayList<>(drawMapper.filterActive(draws));

        items.clear();

        // The divider the factory last returned is passed back with each draw. When the factory
        // returns a non-null divider, it is inserted before that draw's row and becomes the one
        // passed next.
        TitleDividerItem oldDivider = null;
        for (final ApiOddsetDraw draw : this.draws) {
            final TitleDividerItem newDivider = itemFactory.createDrawItem(draw, oldDivider);
            if (newDivider != null) {
                items.add(newDivider);
                oldDivider = newDivider;
            }
            items.add(new BuilderListItemOddsetDraw.DrawItemModel(draw, drawMapper, socket, subscriberBuilder, false));
        }
        return this;
    }

    public ArrayList<DataHolder<?>> getItems() {
        return items;
    }
}
