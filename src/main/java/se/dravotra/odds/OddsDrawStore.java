/*
 * Resolves one wager's events to their draws. WagerHelper builds the event list from wagerDetails,
 * an index selects an event, and that event's draw number is the key into a draw map. Two maps are
 * kept. draws can be extended with addDraw, while backupDraws is a snapshot taken when setDraws is
 * called.
 */
package se.dravotra.odds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import se.dravotra.init.SportInitRepository;
import se.dravotra.init.model.Status;
import se.dravotra.modelutils.DrawParticipantUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.OddsItemUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportNameFormatter;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.nassaumodels.DiamondLeagues;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOxResult;
import se.dravotra.swagger.model.WagerDetailsItem;
import se.dravotra.tipsengine.engine.model.TpProxyEvent;
import se.dravotra.tools.formatters.AmountFormatter;

public class OddsDrawStore {
    /**
     * Working map keyed by draw number; addDraw adds to it or overwrites entries.
     */
    private  LinkedHashMap<Integer, ApiOddsetDraw> draws = new LinkedHashMap<>();
    /**
     * A shallow clone taken in setDraws. Later puts into draws do not reach it, but it shares the
     * same draw objects.
     */
    private LinkedHashMap<Integer, ApiOddsetDraw> backupDraws = new LinkedHashMap<>();
    public  LinkedHashMap<Integer, ApiOxResult> oxResults = new LinkedHashMap<>();
    private final WagerHelper wagerHelper;
    public WagerDetailsItem wagerDetails;

    /**
     * Builds a WagerHelper whose status lookup returns an empty Status for every pair and whose
     * diamond league list is empty. wagerDetails stays null, so set it before calling
     * getWagerTitle or getEvents.
     */
    OddsDrawStore(){
        AmountFormatter amountFormatter =
                new AmountFormatter(Locale.getDefault());

        SportInitRepository init = OddsDrawStore::createStatus;
        DiamondLeagues diamondLeagues = ArrayList::new;
        LeagueUtil leagueUtil = new LeagueUtil(diamondLeagues);
        this.wagerHelper = new WagerHelper(
                amountFormatter,
                new OddsItemUtil(amountFormatter),
                new OddsetDrawUtil(new MatchUtil(new DrawParticipantUtil(),
                        new SportNameFormatter(),
                        leagueUtil, init))
        );
    }

    /**
     * Both arguments are ignored.
     */
    private static Status createStatus(Integer a, Integer b){
        return new Status();
    }


    public OddsDrawStore(WagerDetailsItem details, WagerHelper wagerHelper) {
        this.wagerHelper = wagerHelper;
        this.wagerDetails = details;
    }

    /**
     * draws keeps the caller's map by reference, so the caller's later changes show up in getDraw
     * but not in the cloned backup.
     */
    public void setDraws(LinkedHashMap<Integer, ApiOddsetDraw> draws) {
        this.draws = draws;
        this.backupDraws = (LinkedHashMap<Integer, ApiOddsetDraw>)draws.clone();
    }

    public String getWagerTitle() {
        return wagerDetails.getWagerId();
    }

    /**
     * The event list is rebuilt through the helper on every call, including each getEvent, getDraw
     * and getBackupDraw.
     */
    public List<TpProxyEvent> getEvents() {
        return wagerHelper.getEvents(wagerDetails);

    }

    /**
     * With 3 events, index 3 gives null, but a negative index passes the size check and events.get
     * throws.
     */
    public TpProxyEvent getEvent(int index) {
        List<TpProxyEvent> events = getEvents();
        if (events.size() > index) {
            return events.get(index);
        }
        return null;
    }

    /**
     * Returns null when the index is out of range, when draws is null, or when the event's draw
     * number has no entry.
     */
    public ApiOddsetDraw getDraw(int index) {
        TpProxyEvent event = getEvent(index);
        if (event == null) {
            return null;
        }
        Integer drawId = event.getDrawNum();
        return draws != null ? draws.get(drawId) : null;
    }

    /**
     * Reads the snapshot, so a draw added through addDraw after setDraws is not found here.
     */
    public ApiOddsetDraw getBackupDraw(int index) {
        TpProxyEvent event = getEvent(index);
        if (event == null) {
            return null;
        }
        return getDrawById(event.getDrawNum());
    }

    public ApiOddsetDraw getDrawById(Integer drawId) {
        return backupDraws == null ? null : backupDraws.get(drawId);
    }

    /**
     * An existing entry with the same draw number is replaced, and backupDraws is left unchanged.
     */
    public void addDraw(ApiOddsetDraw apiOddsetDraw) {
        if (draws == null) {
            draws = new LinkedHashMap<Integer, ApiOddsetDraw>();
        }
        draws.put(apiOddsetDraw.getDrawNumber(), apiOddsetDraw);
    }


}
