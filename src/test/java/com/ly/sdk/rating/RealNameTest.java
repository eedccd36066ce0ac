/*
 * Runs the real-name and anti-addiction paths of LYPlatform under each gameLimmitType, with
 * StubUser as the channel and the base test case's server recording real-name and play-time
 * reports. StubUser's first channel user is an adult and its second a minor, and showAccountCenter
 * switches between them. Each expected callback string holds the real-name flag, the age type and
 * an age counted up to today, so the expectations follow the current date. One test runs its own
 * HTTP server, whose broken answers must end as not real-named.
 */
package com.ly.sdk.rating;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SdkTestCase;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends SdkTestCase {

    /**
     * The adult channel user's callback: age type 4 and the age from StubUser's first birthday, so
     * a 35-year-old reads "realName true 4 35".
     */
    private static final String ADULT = "realName true 4 " + Period.between(LocalDate.of(1990, 5, 6), LocalDate.now()).getYears();

    /**
     * The limit type must be set before login; clearing the dialogs and recorded calls afterwards
     * leaves each test only what its own queries produce.
     */
    private void loginAs(String type) throws Exception {
        setting("gameLimmitType", type);
        login();
        ShadowDialog.reset();
        calls.clear();
    }

    @Test
    public void unverifiedUserRegistersOnTheRealNamePage() throws Exception {
        loginAs("1");
        assertTrue(LYPlatform.getInstance().realNameRegister());
        AlertDialog warn = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        RealNameActivity page = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        // The form's children at 1 and 2 take the name and ID card number, and the child at 4
        // submits. The eight digits after the card's first six are the birth date that the last
        // check counts the age from.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Zhang San");
        ((EditText) form.getChildAt(2)).setText("110101199003071234");
        ((Button) form.getChildAt(4)).performClick();
        waitFor(page::isFinishing);
        assertEquals(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, shadowOf(page).getResultCode());
        // The page was built apart from the activity that started it, so its result is handed to
        // LYSDK by hand.
        LYSDK.getInstance().onActivityResult(LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE, shadowOf(page).getResultCode(), null);
        waitFor(() -> !calls.isEmpty());
        assertEquals("realName true 4 " + Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears(), calls.get(0));
    }

    @Test
    public void typeZeroAndPageFlagOffPassTheChannelInfo() throws Exception {
        loginAs("0");
        LYPlatform.getInstance().queryAntiAddiction();
        setting("gameLimmitType", "1");
        LYRatingSystemConfig.realNamePageFlag = 0;
        LYPlatform.getInstance().queryAntiAddiction();
        // No waitFor is needed, because in both cases the channel's answer reaches the callback
        // list before queryAntiAddiction returns.
        assertEquals("[" + ADULT + ", " + ADULT + "]", calls.toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherTypeReportsTheChannelInfo() throws Exception {
        loginAs("2");
        int reports = server.realNameReports.size();
        LYPlatform.getInstance().queryAntiAddiction();
        waitFor(() -> calls.size() == 2);
        assertEquals(ADULT, calls.get(0));
        assertEquals(ADULT, calls.get(1));
        // "realName true 4 " has 16 characters, so substring(16) leaves the bare age, for example
        // "35", which the report must carry as the channel's age.
        assertEquals(ADULT.substring(16), server.realNameReports.get(reports).get("channelAge"));
    }

    @Test
    public void minorsReportWarnsAndStopsPlayTime() throws Exception {
        loginAs("2");
        LYPlatform.getInstance().showAccountCenter();
        waitFor(() -> calls.size() == 1);
        calls.clear();
        LYPlatform.getInstance().queryAntiAddiction();
        waitFor(() -> calls.size() == 2);
        // Age type 2 is the band for ages 8 to 15 in the tables of both StubUser and StubServer.
        assertEquals("realName true 2 " + Period.between(LocalDate.of(2012, 3, 4), LocalDate.now()).getYears(), calls.get(1));
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("防沉迷提示", shadowOf(warning).getTitle().toString());
        // The sleep and the main-looper idle give any play-time report that logout starts time to
        // land, so an unchanged count shows the minor's timing stopped.
        int reports = server.timeReports.size();
        LYPlatform.getInstance().logout();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(reports, server.timeReports.size());
    }

    @Test
    public void emptyOrMalformedAnswersEndAsNotRealNamed() throws Exception {
        final String[] report = {"{oops"};
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("realNameReport") ? report[0].getBytes() : new byte[0];
            // A length of -1 tells HttpServer that no body follows, so every path except
            // realNameReport gets an empty answer.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            loginAs("2");
            // The URL points at the broken server only after login, so login itself still uses the
            // working one.
            setting("lyServerUrl", "http://127.0.0.1:" + broken.getAddress().getPort());
            LYPlatform.getInstance().queryAntiAddiction();
            waitFor(() -> calls.size() == 2);
            assertEquals("realName false -1 0", calls.get(1));
            LYSDK.getInstance().onActivityResult(LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE,
                    LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, null);
            waitFor(() -> calls.size() == 3);
            assertEquals("realName false -1 0", calls.get(2));
            // The answer is now well-formed JSON with an empty data object; each query adds two
            // callbacks, so the count reaches five.
            report[0] = "{\"state\":1,\"data\":{}}";
            LYPlatform.getInstance().queryAntiAddiction();
            waitFor(() -> calls.size() == 5);
            assertEquals("realName false -1 0", calls.get(4));
        } finally {
            broken.stop(0);
        }
    }
}
