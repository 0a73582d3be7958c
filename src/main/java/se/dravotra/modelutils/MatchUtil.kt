/*
 * Reads display data out of an ApiDrawMatch: participants found by their home or away type, red
 * cards, ids, the winner and a status text. Status flags come from the Status that
 * SportInitRepository returns for the sport id and a status id, and each flag is false when no
 * Status is found or its field is null. The status text is either a running match minute computed
 * from statusTime, when the match has coverage 1 and its Status asks for the minute, or the Status
 * display text.
 */
package se.dravotra.modelutils

import org.joda.time.DateTime
import org.joda.time.Seconds
import se.dravotra.init.SportInitRepository
import se.dravotra.init.model.Status
import se.dravotra.swagger.model.ApiDrawMatch
import se.dravotra.swagger.model.ApiDrawParticipant
import se.dravotra.swagger.model.ApiMatchResult
import se.dravotra.swagger.model.ApiSport

open class MatchUtil(private val participantUtil : DrawParticipantUtil,
                     private val sportUtil : SportNameFormatter,
                     private val leagueUtil : LeagueUtil,
                     private val initMgr : SportInitRepository) {

    companion object {}

    /**
     * UNKNOWN covers both a missing match and a result with no winner.
     */
    enum class MatchWinner {
        UNKNOWN,
        HOME,
        AWAY
    }

    fun findHomeTeamId(match : ApiDrawMatch?) : Int? {
        return this.findParticipantId(match, "home")
    }

    /**
     * Returns null when no participant of that type exists, whereas getHomeTeamId and
     * getAwayTeamId return 0.
     */
    private fun findParticipantId(match : ApiDrawMatch?, type : String) : Int? {
        val p = this.findParticipant(match, type)
        return if(p == null) { null } else { p!!.id }
    }

    /**
     * Returns the first participant whose type matches ignoring case, and null for a null match, a
     * null list or no match.
     */
    private fun findParticipant(match : ApiDrawMatch?, type : String) : ApiDrawParticipant? {
        if(match == null) {
            return null
        }

        val list = match.participants
        if(list == null) {
            return null
        }

        for(p in list) {
            if(type.equals(p?.type, ignoreCase = true)) {
                return p
            }
        }

        return null
    }

    /**
     * A missing status id becomes 0, and that 0 is what the repository lookup then receives.
     */
    fun getStatusId(m : ApiDrawMatch?): Int {
        val statusId = m?.statusId
        if(statusId == null) {
            return 0
        }
        return statusId.toInt()
    }

    fun getHomeRedCards(m : ApiDrawMatch?) : Int {
        val cards = m?.redCards
        return cards?.home?.toInt() ?: 0
    }

    fun getAwayRedCards(m : ApiDrawMatch?) : Int {
        val cards = m?.redCards
        return cards?.away?.toInt() ?: 0
    }

    fun findAwayTeamId(match : ApiDrawMatch?) : Int? {
        return this.findParticipantId(match, "away")
    }

    fun getHomeParticipant(match: ApiDrawMatch?) : ApiDrawParticipant? {
        return findParticipant(match, "home")
    }

    fun getAwayParticipant(match: ApiDrawMatch?) : ApiDrawParticipant? {
        return findParticipant(match, "away")
    }

    /**
     * Passes both the sport's id and the value from getStatusId for the match to the repository
     * lookup.
     */
    private fun findSportInit(m : ApiDrawMatch?, sportId : Int?) : Status? {
        return this.initMgr.getSportInit(sportId, getStatusId(m))
    }

    /**
     * Reports the isStarted flag of the Status for the match's sport and status id.
     */
    fun isLiveScoreEnabled(m : ApiDrawMatch?, s : ApiSport?) : Boolean {
        val status = this.findSportInit(m, s?.id)
        return if(status == null) { false } else { status!!.isStarted ?: false }
    }

    /**
     * Looks up the Status for the given status id rather than the match's own and reports its
     * isFinished flag.
     */
    fun isSportLiveScoreEnabled(s : ApiSport?, statusId : Int) : Boolean {
        val status = this.initMgr.getSportInit(s?.id, statusId)
        return if(status == null) { false } else { status!!.isFinished ?: false }

    }

    fun isSuddenDeathEnabled(m : ApiDrawMatch?, s : ApiSport?) : Boolean {
        val status = this.findSportInit(m, s?.id)
        return if(status == null) { false } else { status!!.isFinished ?: false }
    }

    /**
     * True only for status id 26. The method is open so a subclass can change the test.
     */
    open fun isSpecialSport(m : ApiDrawMatch?) : Boolean {
        val statusId = m?.statusId
        return statusId != null && statusId == 26;
    }

    fun isDrawEnabled(m : ApiDrawMatch?, s : ApiSport?) : Boolean {
        val status = this.findSportInit(m, s?.id)
        return if(status == null) { false } else { status!!.isLive ?: false }
    }

    fun isSportDrawEnabled(s : ApiSport?, statusId : Int) : Boolean {
        val status = this.initMgr.getSportInit(s?.id, statusId)
        return if(status == null) { false } else { status!!.isLive ?: false }
    }

    /**
     * A type 15 result marked "W" for home or away decides first. Otherwise, and only when
     * isSuddenDeathEnabled holds, the participants' results are parsed as integers, with missing
     * or non-numeric values counted as 0, so home "3" against away "1" gives HOME. Equal scores,
     * or sudden death not enabled, give UNKNOWN.
     */
    fun getWinner(m : ApiDrawMatch?, s : ApiSport?) : MatchWinner {
        if(m == null) {
            return MatchWinner.UNKNOWN
        }

        var res = this.findResult(m, 15);
        if(res?.home.equals("W")) {
            return MatchWinner.HOME;
        }
        else if(res?.away.equals("W")) {
            return MatchWinner.AWAY;
        }

        var his = 0;
        var aws = 0;
        if(this.isSuddenDeathEnabled(m, s)) {
            his = this.findHomeParticipant(m)?.result?.toIntOrNull() ?: 0
            aws = this.findAwayParticipant(m)?.result?.toIntOrNull() ?: 0
        }

        if(his > aws) {
            return MatchWinner.HOME;
        }
        else if(aws > his) {
            return MatchWinner.AWAY;
        }

        return MatchWinner.UNKNOWN;
    }

    /**
     * Null when the match is not live and no Status is found.
     */
    fun getStatusText(m : ApiDrawMatch?, s : ApiSport?) : String? {
        return if(this.isLive(m, s)) { formatMinute(m) } else { this.findSportInit(m, s?.id)?.display }
    }

    /**
     * Coverage must be exactly 1 before the Status is asked whether the minute should be shown.
     */
    fun isLive(m : ApiDrawMatch?, s : ApiSport?) : Boolean {
        val coverage = m?.coverage;
        if(coverage == null || coverage.toInt() != 1) {
            return false
        }

        val status = this.findSportInit(m, s?.id)

        return  status ?.shouldDisplayMatchMinute ?: false
    }

    /**
     * Elapsed seconds are rounded up to whole minutes, so 61 seconds gives 2. Status ids 6, 7, 20
     * and 21 add 0, 45, 90 and 105 and cap at 45, 90, 105 and 120 with a plus sign, so status 7
     * after 50 minutes gives 95, shown as "90+". Other ids show the raw minute with no cap, and
     * any exception while computing the interval gives an empty string.
     */
    private fun formatMinute(m : ApiDrawMatch?): String {
        if(m == null || m.statusTime == null) {
            return ""
        }

        val num : Int
        try {
            // At least one second, so the minute is never zero or negative
            num = Math.max(1, Seconds.secondsBetween(m.statusTime, DateTime()).seconds)
        } catch (e: Exception) {
            return ""
        }
        val minutes = (num + 59) / 60
        val statusId = m.statusId

        return when (statusId) {
            6 -> {
                if (minutes > 45) "45+" else "" + minutes + "'"
            }
            7 -> {
                val minute = minutes + 45
                if (minute > 90) "90+" else "" + minute + "'"
            }
            20 -> {
                val minute = minutes + 90
                if (minute > 105) "105+" else "" + minute + "'"
            }
            21 -> {
                val minute = minutes + 105
                if (minute > 120) "120+" else "" + minute + "'"
            }
            else -> {
                "" + minutes + "'"
            }
        }
    }

    fun getMatchId(match: ApiDrawMatch?) = match?.matchId?.toInt() ?: 0

    fun getHomeName(m : ApiDrawMatch?) : String {
        return this.participantUtil.getParticipantName(this.findHomeParticipant(m))
    }

    fun getAwayName(m : ApiDrawMatch?) : String {
        return this.participantUtil.getParticipantName(this.findAwayParticipant(m))
    }

    fun getHomeShortName(m : ApiDrawMatch?) : String {
        return this.participantUtil.getParticipantDisplayName(this.findHomeParticipant(m))
    }

    fun getAwayShortName(m : ApiDrawMatch?) : String? {
        return this.participantUtil.getParticipantDisplayName(this.findAwayParticipant(m))
    }

    /**
     * Compares the type with "home" case-sensitively, whereas findParticipant ignores case.
     */
    fun findHomeParticipant(m : ApiDrawMatch?) : ApiDrawParticipant? {
        if(m == null) {
            return null
        }

        val list = m.participants
        if(list == null) {
            return null
        }

        for(p in list) {
            if (p?.type?.equals("home") ?: false) {
                return p
            }
        }

        return null
    }

    fun findAwayParticipant(m : ApiDrawMatch?) : ApiDrawParticipant? {
        if(m == null) {
            return null
        }

        val list = m.participants;
        if(list == null) {
            return null
        }

        for(p in list) {
            if(p?.type?.equals("away") ?: false) {
                return p
            }
        }

        return null
    }

    /**
     * Gives 0 when the home participant is missing.
     */
    fun getHomeTeamId(m : ApiDrawMatch?) : Int {
        val p = this.findHomeParticipant(m)
        return p ?.id ?: 0
    }

    fun getAwayTeamId(m : ApiDrawMatch?) : Int {
        val p = this.findAwayParticipant(m)
        return p ?.id ?: 0
    }

    /**
     * Returns the first result whose type, as an Int, equals type, and null when there is none.
     */
    private fun findResult(m : ApiDrawMatch?, type : Int) : ApiMatchResult? {
        if(m == null) {
            return null
        }

        val list = m.result;
        if(list == null) {
            return null
        }

        for(res in list) {
            if(res?.type?.toInt() == type) {
                return res;
            }
        }
        return null;
    }
}
