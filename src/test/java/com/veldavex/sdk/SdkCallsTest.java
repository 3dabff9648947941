/*
 * Exercises each veldavex SDK request task against a VeldavexServer started for each test. Before
 * each test SdkConfig gets the server's address and the app, publisher and user ids, and the
 * server stops after each test. Callbacks are dynamic proxies from cb that record the name of the
 * interface method called and its arguments; await runs the main looper until a call is recorded
 * and checks that it was the expected method. The tests cover successful answers parsed into the
 * SDK's models, refusals turned into OfferException with the server's code and text, and a host
 * that cannot be reached.
 */
package com.veldavex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.veldavex.sdk.api.task.*;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.*;
import com.veldavex.sdk.model.type.AnswerType;
import com.veldavex.sdk.model.type.WallType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import veldavex.VeldavexServer;

/** Each call through its task to the server stand-in and back to its callback, and the tasks' error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkCallsTest {
    /**
     * Name of the callback method last called, or null until one is called; cb clears it, so each
     * cb starts a new wait.
     */
    private String how;
    /**
     * The arguments of that call, as the proxy received them.
     */
    private Object[] got;
    /**
     * The shared SdkConfig instance; unknownHost shows that the tasks use the server address set
     * on it.
     */
    private final SdkConfig config = SdkConfig.getInstance();

    @Before public void start() throws Exception {
        config.setServerUrl(VeldavexServer.start());
        config.setAppId("app-7");
        config.setPubId("pub-3");
        config.setUserId("u1");
    }

    @After public void stop() {
        VeldavexServer.stop();
    }

    /** A callback of that interface that keeps which method was called, with what. */
    private <T> T cb(Class<T> type) {
        how = null;
        // One handler answers every method of the interface; returning null suits the callbacks'
        // methods, whose results are ignored.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            how = m.getName();
            got = args;
            return null;
        }));
    }

    private Object[] await(String expected) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, running the main looper each time: about 5 seconds
        // before giving up.
        for (int i = 0; i < 500 && how == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails on a timeout, when how is still null, or on the wrong callback, e.g. onError where
        // onSuccess was expected.
        assertEquals(expected, how);
        return got;
    }

    private OfferException error() throws InterruptedException {
        // onError's first argument is the OfferException.
        return (OfferException) await("onError")[0];
    }

    private void event(long offerId, String name) throws Exception {
        // Reports an event for the offer and requires onSuccess with an empty string.
        new OfferEventReporter().reportEvent(offerId, name, cb(OfferEventReporter.EventCallback.class));
        assertEquals("", await("onSuccess")[0]);
    }

    @Test public void json() throws Exception {
        new JsonFetcher().fetchJsonWithCallback(cb(JsonFetcher.JsonCallback.class), "app-7", true);
        assertEquals("Cents", new JSONObject((String) await("onSuccess")[0]).getString("currency_name"));
    }

    @Test public void offersInfo() throws Exception {
        new OfferRequest().fetch(cb(OfferRequest.OfferCallback.class));
        // onSuccess receives the currency name and a count, here 2.
        assertArrayEquals(new Object[] {"Cents", 2}, await("onSuccess"));
    }

    @Test public void categorizedOffers() throws Exception {
        new CategorizedOfferRequest().fetchOffers(cb(CategorizedOfferRequest.CategorizedOfferCallback.class));
        Object[] r = await("onSuccess");
        // The third argument holds the offers, and the second argument is their count.
        List<Offer> offers = (List<Offer>) r[2];
        assertEquals(2, r[1]);
        assertEquals("Reach level 5 in Farm Days", offers.get(1).getOfferName());
        assertEquals("Games", offers.get(1).getCategory().getName());
    }

    @Test public void allOffers() throws Exception {
        new CategorizedOfferRequest().fetchAllOffers(cb(CategorizedOfferRequest.CategorizedOfferCallback.class));
        // fetchAllOffers returns a third offer, with id 103.
        assertEquals(103, ((List<Offer>) await("onSuccess")[2]).get(2).getOfferId());
    }

    @Test public void offerItems() throws Exception {
        // A click on offer 101 is reported first, so the item list holds an entry with that click
        // status.
        event(101, "click");
        new OfferItemRequest().fetchItems(cb(OfferItemRequest.OfferItemCallback.class), "1", "android", "10.0.0.2");
        OfferItem item = ((List<OfferItem>) await("onSuccess")[1]).get(0);
        assertEquals("Install Word Quest click", item.getOfferName() + " " + item.getClickStatus());
        // The item's date only has to be present.
        assertNotNull(item.getDate());
    }

    @Test public void surveyQuestions() throws Exception {
        new OffersFetcher().fetchOffers(cb(OffersFetcher.OffersCallback.class), "u1");
        List<SurveyQuestion> questions = ((OffersFetcher.OffersResponse) await("onSuccess")[0]).getOffers();
        // The second survey question accepts several answers.
        assertEquals(AnswerType.MULTI_PUNCH, questions.get(1).getType());
    }

    @Test public void profile() throws Exception {
        new ProfileFetcher().fetchProfile(cb(ProfileFetcher.ProfileCallback.class));
        PunchResult profile = (PunchResult) await("onSuccess")[0];
        assertEquals("Your profile", profile.getIntro().getTitle());
        assertEquals("gender", profile.getQuestions().get(0).getQuestionId());
    }

    /** A single answer, then a single and a multi answer are accepted: next the question left, then the surveys' link. */
    @Test public void punches() throws Exception {
        PunchRequest request = new PunchRequest();
        // The first post answers only gender, so the reply's next question is hobbies.
        request.postPunches(Arrays.asList(new PunchOffer("gender", AnswerType.SINGLE_PUNCH, Arrays.asList("2"))),
                "/punch", cb(PunchRequest.PunchCallback.class));
        assertEquals("hobbies", ((PunchResult) await("onSuccess")[0]).getQuestions().get(0).getQuestionId());
        // Posting both answers completes the profile, and the reply carries a redirect address
        // that includes the user id.
        request.postPunches(Arrays.asList(new PunchOffer("gender", AnswerType.SINGLE_PUNCH, Arrays.asList("1")),
                new PunchOffer("hobbies", AnswerType.MULTI_PUNCH, Arrays.asList("10", "12"))),
                "/punch", cb(PunchRequest.PunchCallback.class));
        assertEquals("https://surveys.example/start?user_id=u1", ((PunchResult) await("onSuccess")[0]).getRedirectUrl());
    }

    @Test public void refusedPunchGivesServerText() throws Exception {
        new PunchRequest().postPunches(Arrays.asList(new PunchOffer("gender", AnswerType.SINGLE_PUNCH, Arrays.asList("7"))),
                "/punch", cb(PunchRequest.PunchCallback.class));
        OfferException e = error();
        // The code and message come from the server's refusal and are joined for a single
        // comparison.
        assertEquals("1010 Unknown answer 7 to question gender", e.getCode() + " " + e.getMessage());
        // The answer's quotes must come back unchanged in the message, so they have to survive the
        // round trip to the server and back.
        new PunchRequest().postPunches(Arrays.asList(new PunchOffer("gender", AnswerType.TEXT, Arrays.asList("He said \"hi\""))),
                "/punch", cb(PunchRequest.PunchCallback.class));
        assertEquals("Unknown answer He said \"hi\" to question gender", error().getMessage());
    }

    @Test public void locationOffers() throws Exception {
        new LocationOffersFetcher().fetchLocationOffers("app-7", "u1", WallType.SURVEYS, cb(LocationOffersFetcher.LocationOffersCallback.class));
        // Surveys are available, so the status comes back as "Success".
        assertEquals("Success", await("onSuccess")[0]);
    }

    @Test public void statusNotSuccessGivesServerText() throws Exception {
        // REWARDED_VIDEO has no offers here, so a status other than success becomes onError with
        // code 1008 and the server's text.
        new LocationOffersFetcher().fetchLocationOffers("app-7", "u1", WallType.REWARDED_VIDEO, cb(LocationOffersFetcher.LocationOffersCallback.class));
        OfferException e = error();
        assertEquals("1008 There are no offers of this kind for your location", e.getCode() + " " + e.getMessage());
    }

    @Test public void credits() throws Exception {
        event(102, "complete");
        new CreditsFetcher().fetchCredits(cb(CreditsFetcher.CreditsCallback.class), WallType.OFFER_WALL);
        // After offer 102 is completed, both values passed to onSuccess are 150.0.
        assertArrayEquals(new Object[] {150.0, 150.0}, await("onSuccess"));
    }

    @Test public void eventRefusedGivesServerText() throws Exception {
        // The server does not know offer 999 and refuses the event.
        new OfferEventReporter().reportEvent(999, "click", cb(OfferEventReporter.EventCallback.class));
        OfferException e = error();
        assertEquals("1008 Unknown offer 999", e.getCode() + " " + e.getMessage());
    }

    @Test public void feedback() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 20×20 PNG is written to a temporary file, so the upload carries a readable
            // image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new FeedbackSubmitter().submitFeedback(new Feedback("w1", "app-7", 101, "Ann", "ann@example.com", "Not credited",
                new ArrayList<>(Arrays.asList(photo.getPath()))), cb(FeedbackSubmitter.FeedbackCallback.class));
        // The reply counts the photos received, which shows the file was sent.
        assertEquals("Thank you, feedback #1 on offer 101 was received with 1 photo(s)", await("onSuccess")[0]);
    }

    @Test public void unknownHost() throws Exception {
        // The .invalid name never resolves, so the request fails without reaching any server and
        // onError gets code 1005.
        config.setServerUrl("http://veldavex.invalid");
        new ProfileFetcher().fetchProfile(cb(ProfileFetcher.ProfileCallback.class));
        assertEquals(1005, error().getCode());
    }
}
