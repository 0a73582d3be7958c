/*
 * Static setters that write NewsFragment's five injected fields directly, one setter per field.
 * The fragment's dependencies are therefore in place only after these setters have run.
 */
package se.dravotra.sport.details;

import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.tools.logging.Logger;

/**
 * Stateless. Every method takes the fragment to fill as its first argument.
 */
public final class NewsFragmentInjector {

    public static void setLogger(NewsFragment injectee, Logger logger) {
        injectee.logger = logger;
    }

    public static void setApi(NewsFragment injectee, BasicFilterApi api) {
        injectee.api = api;
    }

    public static void setItemFactory(NewsFragment injectee, NewsContentMapper itemFactory) {
        injectee.itemFactory = itemFactory;
    }

    public static void setAdapter(NewsFragment injectee, NewsAdapter adapter) {
        injectee.adapter = adapter;
    }

    public static void setMatchUtil(NewsFragment injectee, MatchUtil matchUtil) {
        injectee.matchUtil = matchUtil;
    }

}
