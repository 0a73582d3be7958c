/*
 * Static setters that push dependencies into MatchinfoFragment, each writing one of its
 * non-private fields directly. Nothing goes through a constructor, so the fragment's fields stay
 * unset until these setters have run. Callers pass the target fragment and one dependency per
 * call, and the calls can happen in any order.
 */
package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.modelutils.EventFormatter;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.SportApi;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * Holds no state. Every method is static and takes the fragment to fill as its first argument.
 */
public final class MatchinfoFragmentInjector {

    public static void setLogger(MatchinfoFragment injectee, Logger logger) {
        injectee.logger = logger;
    }

    /**
     * The BasicFilterApi is stored in drawApi. The SportApi from setRosterApi goes into a separate
     * field, swaggerService.
     */
    public static void setDrawApi(MatchinfoFragment injectee, BasicFilterApi swaggerService) {
        injectee.drawApi = swaggerService;
    }

    /**
     * This fills the swaggerService field, not a field named after the setter.
     */
    public static void setRosterApi(MatchinfoFragment injectee, SportApi swaggerService) {
        injectee.swaggerService = swaggerService;
    }

    public static void setMatchFormatter(MatchinfoFragment injectee, DateFormatter matchFormatter){
        injectee.matchFormatter = matchFormatter;
    }

    public static void setPriceFormatter(MatchinfoFragment injectee, AmountFormatter priceFormatter){
        injectee.priceFormatter = priceFormatter;
    }

    public static void setMatchUtil(MatchinfoFragment injectee, MatchUtil matchUtil){
        injectee.matchUtil = matchUtil;
    }

    /**
     * An EventFormatter ends up in the listItemMapper field.
     */
    public static void setListItemMapper(MatchinfoFragment injectee,EventFormatter listItemMapper){
        injectee.listItemMapper = listItemMapper;
    }

    /**
     * The EventTextFormatter is stored in sportUtil, despite the setter being called
     * setStatistics.
     */
    public static void setStatistics(MatchinfoFragment injectee, EventTextFormatter sportUtil) {
        injectee.sportUtil = sportUtil;
    }

    /**
     * The NewsContentMapper is stored in contentUtil, not in a field named itemFactory.
     */
    public static void setItemFactory(MatchinfoFragment injectee, NewsContentMapper itemFactory) {
        injectee.contentUtil = itemFactory;
    }

    public static void setSocket(MatchinfoFragment injectee, SocketCore socket) {
        injectee.socket = socket;
    }

    public static void setMultiFetcher(MatchinfoFragment injectee, Multifetcher multiFetcher) {
        injectee.multiFetcher = multiFetcher;
    }

    public static void setAdapter(MatchinfoFragment injectee, OddsetDetailsAdapter adapter) {
        injectee.adapter = adapter;
    }

}
