/*
 * Runs the offer, survey and report parsers on small JSON texts and checks what each returns or
 * throws. Each failure case goes through fails, which turns the outcome of one parse into a single
 * comparable string. That string is the OfferException's code and message, or "JSONException", or
 * "no error" when the call returns normally. The list tests mix good and bad entries and assert
 * how many entries survive and which fields they keep.
 */
package com.veldavex.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.OfferItem;
import com.veldavex.sdk.model.SurveyOffer;
import com.veldavex.sdk.net.parser.OfferParser;
import com.veldavex.sdk.net.parser.ReportParser;
import com.veldavex.sdk.net.parser.SurveyParser;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsers' rules: the server's error text, invalid answers, what is kept of a list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkParsersTest {

    /**
     * Like Runnable, but its run may throw checked exceptions, so parser calls that declare
     * JSONException or OfferException can be passed as lambdas.
     */
    private interface Parse {
        void run() throws Exception;
    }

    /**
     * Only these two exception types are caught; any other one, such as a NullPointerException
     * from a parser, propagates and fails the test rather than reading as "no error".
     */
    private static String fails(Parse parse) throws Exception {
        try {
            parse.run();
        } catch (OfferException e) {
            // Code and message are joined by one space, e.g. code 1008 and "Quota full" give "1008
            // Quota full".
            return e.getCode() + " " + e.getMessage();
        } catch (JSONException e) {
            return "JSONException";
        }
        return "no error";
    }

    @Test public void errorDescIsTheServersText() throws Exception {
        String json = "{\"status\":\"Error\",\"error_desc\":\"Quota full\"}";
        // With "status" set to "Error", all three parse methods must throw code 1008 and carry
        // error_desc unchanged as the message.
        assertEquals("1008 Quota full", fails(() -> new OfferParser().parseOffers(json)));
        assertEquals("1008 Quota full", fails(() -> new SurveyParser().parseSurveys(json)));
        assertEquals("1008 Quota full", fails(() -> new SurveyParser().parseQuestions(json)));
    }

    @Test public void errorMessageIs1010() throws Exception {
        String json = "{\"status\":\"Success\",\"error\":{\"message\":\"Survey closed\"}}";
        assertEquals("1010 Survey closed", fails(() -> new SurveyParser().parseSurveys(json)));
        assertEquals("1010 Survey closed", fails(() -> new SurveyParser().parseQuestions(json)));
        // The same body with an "error" object makes both survey parsers throw code 1010, while
        // OfferParser.checkStatus returns without throwing.
        assertEquals("no error", fails(() -> new OfferParser().checkStatus(json)));
    }

    @Test public void invalidJson() throws Exception {
        // Two cases must both surface as JSONException rather than OfferException: a well-formed
        // object that lacks the expected content, and text that is not JSON at all.
        for (String json : new String[] {"{\"status\":\"Success\"}", "<html>"}) {
            assertEquals("JSONException", fails(() -> new OfferParser().parseOffers(json)));
            assertEquals("JSONException", fails(() -> new SurveyParser().parseSurveys(json)));
            assertEquals("JSONException", fails(() -> new SurveyParser().parseQuestions(json)));
        }
    }

    @Test public void offersWithoutIdOrNameAreLeftOut() throws Exception {
        // Only the third offer is kept: the first has no offer_id and the second has an empty
        // offer_name. The third's category object lacks the field the parser reads, so the offer
        // stays and its category is null.
        List<Offer> offers = new OfferParser().parseOffers("{\"response\":{\"offers\":[{\"offer_name\":\"A\"},"
                + "{\"offer_id\":5,\"offer_name\":\"\"},{\"offer_id\":6,\"offer_name\":\"B\",\"category\":{\"x\":\"Bad\"}}]}}");
        assertEquals(1, offers.size());
        assertNull(offers.get(0).getCategory());
    }

    @Test public void reportsWithoutNameOrDateAreLeftOut() throws Exception {
        // The first entry's timestamp "yesterday" does not parse, and the second entry has no
        // offer_name, so only B remains.
        List<OfferItem> items = new ReportParser().parseReports("{\"response\":{\"results\":[{\"offer_name\":\"A\","
                + "\"timestamp\":\"yesterday\"},{\"timestamp\":\"2024-05-01 10:00:00\"},"
                + "{\"offer_name\":\"B\",\"timestamp\":\"2024-05-01 10:00:00\"}]}}");
        assertEquals(1, items.size());
        // The kept item's date must be exactly the instant parsed from its timestamp, compared in
        // epoch milliseconds.
        assertEquals(1714557600000L, items.get(0).getDate().getTime());
    }

    /** A survey without its own icon takes the last icon seen, the default one at first. */
    @Test public void surveyIcons() throws Exception {
        // Traced: survey 1 has no icon and gets "d", survey 2 brings "c", and survey 3 has none,
        // so it reuses "c" rather than going back to "d".
        List<SurveyOffer> surveys = new SurveyParser().parseSurveys("{\"currency\":\"C\",\"default_icon\":\"d\",\"surveys\":["
                + "{\"offer_id\":\"1\",\"offer_name\":\"n\",\"offer_desc\":\"\",\"payout\":\"1\"},"
                + "{\"offer_id\":\"2\",\"offer_name\":\"n\",\"offer_desc\":\"\",\"payout\":\"1\",\"offer_custom_icon\":\"c\"},"
                + "{\"offer_id\":\"3\",\"offer_name\":\"n\",\"offer_desc\":\"\",\"payout\":\"1\"}]}").getSurveyList().getOffers();
        assertEquals("d c c", surveys.get(0).getIcon() + " " + surveys.get(1).getIcon() + " " + surveys.get(2).getIcon());
    }
}
