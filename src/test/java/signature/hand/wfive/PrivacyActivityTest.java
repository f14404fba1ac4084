/*
 * Checks that PrivacyActivity chooses its page from the "type" extra, with 0 for the privacy
 * policy and 1 for the user agreement. When StandInServers is running, the page comes from the
 * server. When no server answers, or the server answers with a failure code, the page falls back
 * to the one bundled in assets. Every check goes through open, which launches the activity, waits
 * for the load, reads the title and the loaded URL, and then presses back.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import signature.hand.wfive.activity.PrivacyActivity;
import standin.StandInServers;

/** The privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /** Opens the page of the type, checks its title and that the loading tip goes, and returns the loaded URL. */
    private static String open(int type, String title) {
        // The activity reads which page to show from the int extra "type"; these tests only use 0
        // and 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        // setup() runs create, start and resume, so the top bar title and the loading tip already
        // exist when it returns.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTitleView().getText().toString());
        // The latest dialog is taken to be the loading tip opened during setup. It is kept so the
        // wait below can check that it closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载中...", SettingsTest.tipText(loading));
        WebView webView = page.findViewById(R.id.webView);
        // Waits for two things: the web view has loaded some URL, and the loading tip is no longer
        // showing.
        TestSupport.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null && !loading.isShowing());
        // The top bar's back button must finish the activity. The URL is read afterwards from the
        // web view's shadow.
        page.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(page.isFinishing());
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void serverPagesLoadPerTypeThenBackCloses() throws Exception {
        // Saved before StandInServers.start and restored in finally, so the property ends the test
        // as it began.
        String proxyPort = System.getProperty("http.proxyPort");
        StandInServers servers = StandInServers.start();
        try {
            // With the servers up, type 0 loads the server's privacy page and type 1 loads its
            // agreement page.
            assertEquals("http://203.0.113.10/m/privacy_policy_v1.html", open(0, "隐私政策"));
            assertEquals("http://203.0.113.10/m/user_agreement_v1.html", open(1, "用户协议"));
        } finally {
            servers.stop();
            System.setProperty("http.proxyPort", proxyPort);
        }
    }

    @Test
    public void serverDownOrRefusingGivesTheAssetPages() throws Exception {
        // No server is running at this point, so both types fall back to the pages shipped in the
        // app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", open(0, "隐私政策"));
        assertEquals("file:///android_asset/user_agreement.html", open(1, "用户协议"));

        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // Every path gets HTTP 200, but the JSON body carries code 500. This tests the
            // fallback when a reply arrives but reports failure, not only when no reply arrives.
            byte[] body = "{\"code\":500,\"msg\":\"no\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        String proxyPort = System.getProperty("http.proxyPort");
        // Points http.proxyPort at this server, so requests that use the proxy settings reach it.
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            assertEquals("file:///android_asset/privacy_policy.html", open(0, "隐私政策"));
            assertEquals("file:///android_asset/user_agreement.html", open(1, "用户协议"));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            refusing.stop(0);
        }
    }
}
