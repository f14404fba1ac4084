/*
 * Tests how LauncherActivity applies its config answer to the static fields of AdConfig and
 * AdActivity, then starts MainActivity and finishes. One test uses StandInServers; the others run
 * their own HttpServer and point http.proxyPort at it, so the app's requests reach it and get a
 * chosen JSON body or HTTP 500. The static ad fields are reset before each test and between cases,
 * since each launch writes them and they outlive the activity.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.hand.wfive.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import signature.hand.wfive.activity.LauncherActivity;
import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.ad.AdConfig;
import standin.StandInServers;

/** The launcher applies the server's config, inits the ad stand-in and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Read when the test object is created, so the After method can put back the port that the
     * other servers rely on.
     */
    private final String proxyPort = System.getProperty("http.proxyPort");
    private HttpServer server;
    /**
     * Counts only config requests; atomic because the handler runs on the server's own thread.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * volatile so the handler thread sees each answer the test thread sets.
     */
    private volatile String answer;

    @Before
    public void resetAdState() {
        AdConfig.adDisabled = false;
        AdConfig.adMode = 0;
        AdConfig.showSplash = false;
        AdActivity.adIntervalMillis = 0;
    }

    @After
    public void restoreProxy() {
        if (server != null) {
            server.stop(0);
        }
        System.setProperty("http.proxyPort", proxyPort);
    }

    private LauncherActivity launchAndReachMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return launcher;
    }

    /** A config server of this test: answers each queryConfigByKey with {@link #answer}, or HTTP 500 when null. */
    private void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("/api/queryConfigByKey")) {
                requests.incrementAndGet();
            }
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body; a null answer gives HTTP 500, so every config attempt
            // fails.
            ex.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Test
    public void configFromServerTurnsAdsOnAndNoSplashFillOpensMain() throws Exception {
        StandInServers servers = StandInServers.start();
        try {
            // The StandInServers config turns ads on with mode 2, a 120000 ms interval and splash
            // on; the splash container stays empty because no splash ad is filled.
            LauncherActivity launcher = launchAndReachMain();
            assertFalse(AdConfig.adDisabled);
            assertEquals(2, AdConfig.adMode);
            assertEquals(2 * 60 * 1000, AdActivity.adIntervalMillis);
            assertTrue(AdConfig.showSplash);
            assertEquals(0, ((FrameLayout) launcher.findViewById(R.id.splash_container)).getChildCount());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void configRules() throws Exception {
        serve();
        // closeAd 1 turns ads off, and the adMode string "1" is read as the number 1.
        answer = "{\"code\":200,\"closeAd\":1,\"obj\":{\"status\":\"1\",\"adMode\":\"1\",\"zol\":\"\"}}";
        launchAndReachMain();
        assertTrue("closeAd=1 turns ads off", AdConfig.adDisabled);
        assertEquals(1, AdConfig.adMode);

        // Called directly so each case starts from the same ad settings.
        resetAdState();
        answer = "{\"code\":200,\"closeAd\":0,\"obj\":{\"status\":\"0\",\"vivo\":\"1.2\",\"zol\":\"\"}}";
        launchAndReachMain();
        assertTrue("status 0 with this channel's version 1.2 turns ads off", AdConfig.adDisabled);

        resetAdState();
        // adMode 3 leaves showSplash false, and the non-numeric adDelay "x" leaves the interval at
        // its reset value 0.
        answer = "{\"code\":200,\"closeAd\":0,\"obj\":{\"adMode\":\"3\",\"adDelay\":\"x\",\"zol\":\"\"}}";
        launchAndReachMain();
        assertFalse(AdConfig.adDisabled);
        assertFalse("adMode 3 shows no splash", AdConfig.showSplash);
        assertEquals("a bad adDelay keeps the interval", 0, AdActivity.adIntervalMillis);

        resetAdState();
        // Preset to 5 so the 404 case can show the value is left as it was.
        AdConfig.adMode = 5;
        answer = "{\"code\":404,\"msg\":\"no config for this key\"}";
        launchAndReachMain();
        assertFalse(AdConfig.adDisabled);
        assertEquals("a non-200 answer changes no setting", 5, AdConfig.adMode);
    }

    @Test
    public void serverDownRetriesTwiceThenOpensMain() throws Exception {
        // With no answer every request gets HTTP 500; three requests are the first try plus two
        // retries, and MainActivity still opens.
        serve();
        launchAndReachMain();
        assertEquals(3, requests.get());
    }
}
