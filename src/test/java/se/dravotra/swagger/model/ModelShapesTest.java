/*
 * Parses sample replies with a Gson set up like the app's, with adapters for Joda DateTime and
 * LocalDate. It checks that nested objects, enum values and collections come out as the generated
 * model classes expose them. The draw reply covers league, match, events and outcomes; the other
 * replies cover jackpots, the questionnaire with its conditionals, and game limits. Gson leaves a
 * field null when its JSON key does not match, so a renamed key shows up as a failed assertion
 * here.
 */
package se.dravotra.swagger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.DateTimeTypeAdapter;
import io.swagger.client.LocalDateTypeAdapter;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The replies the draw list, the draw page, the cross-promotion dialog and the KYC form read,
 * parsed with the app's Gson set-up.
 */
public class ModelShapesTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .create();

    @Test
    public void readsTheReplyShapes() {
        GetOddsetDrawOnlyOpenEventsReply drawReply = gson.fromJson("{\"draw\":{\"id\":5001,\"drawNumber\":95001,"
                + "\"drawStateId\":2,\"regCloseTime\":\"2026-12-16T20:00:00.000+01:00\",\"hasLiveDraw\":true,"
                + "\"sport\":{\"id\":1,\"name\":\"Fotboll\"},\"league\":{\"id\":7,\"name\":\"Premier League\","
                + "\"country\":{\"name\":\"England\"}},\"match\":{\"matchId\":9001,\"statusId\":6,"
                + "\"participants\":[{\"id\":101,\"name\":\"Arsenal\",\"type\":\"home\",\"result\":\"1\"}],"
                + "\"redCards\":{\"home\":\"1\",\"away\":\"0\"}},\"events\":[{\"eventNumber\":1,"
                + "\"presentationPrio\":12293,\"isListEvent\":true,\"eventGroups\":[{\"eventgroupId\":3,\"sortId\":2}],"
                + "\"outcomes\":[{\"type\":\"Neutral\",\"items\":[{\"outcomeNumber\":1,\"description\":\"1\","
                + "\"odds\":\"2,10\"}]}]}]}}", GetOddsetDrawOnlyOpenEventsReply.class);
        ApiOddsetDraw draw = drawReply.getDraw();
        assertEquals(Integer.valueOf(95001), draw.getDrawNumber());
        // regCloseTime carries a +01:00 offset, so 20:00 local time reads as hour 19 in UTC.
        assertEquals(19, draw.getRegCloseTime().toDateTime(org.joda.time.DateTimeZone.UTC).getHourOfDay());
        assertEquals(Boolean.TRUE, draw.getHasLiveDraw());
        assertEquals("England", draw.getLeague().getCountry().getName());
        assertEquals("Arsenal", draw.getMatch().getParticipants().get(0).getName());
        assertEquals("1", draw.getMatch().getRedCards().getHome());
        ApiOddsetEvent event = draw.getEvents().get(0);
        // The hex literal equals the 12293 in the JSON, so the priority is read as that whole
        // number, unchanged.
        assertEquals(0x3005, event.getPresentationPrio());
        assertEquals(Boolean.TRUE, event.getIsListEvent());
        assertEquals(Integer.valueOf(2), event.getEventGroups().get(0).getSortId());
        // Odds stay a string with a decimal comma and are not turned into a number.
        assertEquals("2,10", event.getOutcomes().get(0).getItems().get(0).getOdds());

        GetCurrentJackpotsReply jackpots = gson.fromJson("{\"jackpots\":[{\"productId\":1,\"jackpotAmount\":\"10000000\","
                + "\"guaranteedJackpots\":[{\"guaranteedJackpotType\":\"SingelWinner\",\"jackpotAmount\":\"5000000\"}]}]}",
                GetCurrentJackpotsReply.class);
        // The JSON value SingelWinner has to map onto the SINGELWINNER constant.
        assertEquals(ApiGuaranteedJackpotItem.GuaranteedJackpotTypeEnum.SINGELWINNER,
                jackpots.getJackpots().get(0).getGuaranteedJackpots().get(0).getGuaranteedJackpotType());

        GetKycQuestionsReply kyc = gson.fromJson("{\"questions\":{\"questionnaire\":[{\"qId\":\"q1\",\"qType\":\"radio\","
                + "\"choices\":[{\"id\":\"c1\",\"text\":\"Ja\"}],\"answers\":[\"c1\"],\"questions\":[]}],"
                + "\"conditionals\":[{\"target\":\"q2\",\"answers\":{\"q1\":\"c1\"}}]}}", GetKycQuestionsReply.class);
        QuestionnaireV5 question = kyc.getQuestions().getQuestionnaire().get(0);
        assertEquals("q1", question.getQId());
        assertEquals("Ja", question.getChoices().get(0).getText());
        // The parsed answers list must accept additions: one parsed answer plus one added gives
        // two.
        question.getAnswers().add("c2");
        assertEquals(2, question.getAnswers().size());
        // Conditional answers arrive as an object keyed by question id and are read as a Map.
        assertTrue(kyc.getQuestions().getConditionals().get(0).getAnswers() instanceof Map);

        GetGameLimitsReply limits = gson.fromJson("{\"time\":{\"day\":{\"limit\":\"120\",\"remaining\":\"30\"}}}",
                GetGameLimitsReply.class);
        // Limits nest time, then day, and keep remaining as a string.
        assertEquals("30", limits.getTime().getDay().getRemaining());
    }
}
