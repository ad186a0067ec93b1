/*
 * Drives SplashActivity under Robolectric with Net's proxy server. It covers the first-launch
 * agreement dialog, the area lookup, the config request and what is saved from it, the register
 * button, the disabled-version tip, the login and register buttons, and stripHtml. Each test
 * reaches the config through the config_url preference set in setUp, then waits for the splash to
 * finish and start AdvertActivity. The static block installs a trust store for a test root
 * certificate, so the area lookup can run over TLS through a second mock server acting as a proxy.
 */
package com.almerel.weichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almerel.weichat.ConfigManager;
import com.almerel.weichat.MyApplication;
import com.almerel.weichat.Net;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.ConfigBean;
import com.almerel.weichat.ui.account.LoginActivity;
import com.almerel.weichat.ui.account.RegisterActivity;
import com.almerel.weichat.util.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * With Conscrypt off, the JVM's own TLS provider is used, and it reads the trust store properties
 * set below.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {

    // a certificate for ipinfo.io, signed by a root that this JVM (one for this class: see the
    // pom) is made to trust before any client of the app is built
    private static final HeldCertificate ROOT = new HeldCertificate.Builder().certificateAuthority(0).build();
    /**
     * The server certificate the tunnel server presents, valid for the area host and signed by
     * ROOT.
     */
    private static final HandshakeCertificates IPINFO = new HandshakeCertificates.Builder()
            .heldCertificate(new HeldCertificate.Builder().addSubjectAlternativeName("ipinfo.io").signedBy(ROOT).build())
            .build();

    static {
        try {
            // Builds a PKCS12 store holding only ROOT, writes it to a temp file and names it as
            // the JVM's default trust store.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            // Loading with null input creates an empty store.
            trust.load(null, null);
            trust.setCertificateEntry("root", ROOT.certificate());
            File file = File.createTempFile("trust", ".p12");
            try (FileOutputStream out = new FileOutputStream(file)) {
                trust.store(out, "secret".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        } catch (Exception e) {
            // Class initialisation fails with the cause, so no test in the class runs.
            throw new ExceptionInInitializerError(e);
        }
    }

    private MockWebServer server;
    private Context app;
    private Map<String, String> replies;

    @Before
    public void setUp() throws Exception {
        server = Net.proxy();
        replies = Net.replies(server);
        app = RuntimeEnvironment.getApplication();
        // The config request goes straight to the mock server, so its request line carries just
        // /config, the key the tests put in replies.
        PrefUtil.putString(app, "config_url", server.url("/config").toString());
        // The flag is static and survives between tests in the same JVM;
        // configReplyIsSavedAndOpensRegistration expects the config reply to set it again.
        MyApplication.clusterEnabled = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void laterLaunch() {
        // isFirstIn false skips the agreement dialog, and a stored area skips the area lookup, so
        // the first request is the config.
        app.getSharedPreferences("isFirst", 0).edit().putBoolean("isFirstIn", false).commit();
        PrefUtil.putString(app, "cluster_area", "CN,Beijing,Beijing");
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String config(String disable, String register) {
        // disable fills androidDisable and register fills isOpenRegister; the rest of the data is
        // the same in every test.
        return "{\"data\":{\"apiUrl\":\"http://platform.example:8088/platform/\",\"androidDisable\":\"" + disable
                + "\",\"androidAppUrl\":\"http://platform.example/app.apk\",\"isOpenRegister\":\"" + register
                + "\",\"isOpenCluster\":1,\"isOpenPositionService\":1,\"xMPPTimeout\":15}}";
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void waitForAdvert(SplashActivity activity) throws InterruptedException {
        // The splash finishes once it has started AdvertActivity.
        Net.settle(activity::isFinishing);
        assertEquals(AdvertActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void agreementCancelFinishesWithoutRequests() {
        SplashActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView content = dialog.getWindow().findViewById(R.id.tv_content);
        // The dialog text is the agreement, starting with its first heading.
        assertTrue(content.getText().toString().startsWith("1．释义"));

        dialog.getWindow().findViewById(R.id.tv_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        // Cancelling sends nothing.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void agreementAgreeStoresItAndAsksForTheAreaThenTheConfig() throws Exception {
        replies.put("/config", config("", "1"));
        SplashActivity activity = launch();
        ShadowAlertDialog.getLatestDialog().getWindow().findViewById(R.id.tv_agree).performClick();

        assertFalse(app.getSharedPreferences("isFirst", 0).getBoolean("isFirstIn", true));
        // The area URL is HTTPS, so it reaches the proxy as a CONNECT; this server does not tunnel
        // it, and the lookup fails.
        RecordedRequest geo = Net.take(server);
        assertEquals("CONNECT ipinfo.io:443 HTTP/1.1", geo.getRequestLine());
        // the area request failed: the config is asked for all the same, and no area is kept
        Net.settle(() -> server.getRequestCount() == 2);
        assertEquals("/config", Net.take(server).getPath());
        waitForAdvert(activity);
        assertEquals("", PrefUtil.getString(app, "cluster_area"));
    }

    @Test
    public void areaReplyIsStoredAndSentOnToTheConfig() throws Exception {
        // No dialog is shown, but with no stored area the area lookup runs.
        app.getSharedPreferences("isFirst", 0).edit().putBoolean("isFirstIn", false).commit();
        replies.put("/config", config("", "1"));
        MockWebServer tunnel = new MockWebServer();
        // true makes this server a tunnelling proxy that serves TLS with the IPINFO certificate.
        tunnel.useHttps(IPINFO.sslSocketFactory(), true);
        // Answers the CONNECT, then switches the socket to TLS for the tunnelled request.
        tunnel.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        tunnel.enqueue(new MockResponse().setBody("{\"ip\":\"1.2.3.4\",\"city\":\"Hangzhou\",\"region\":\"Zhejiang\",\"country\":\"CN\"}"));
        tunnel.start();
        // Only the HTTPS proxy moves to the tunnel; the config still goes straight to the first
        // server.
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        try {
            SplashActivity activity = launch();
            assertEquals("CONNECT ipinfo.io:443 HTTP/1.1", Net.take(tunnel).getRequestLine());
            assertEquals("GET /geo HTTP/1.1", Net.take(tunnel).getRequestLine());
            waitForAdvert(activity);
            // The area is stored as country, region, city.
            assertEquals("CN,Zhejiang,Hangzhou", PrefUtil.getString(app, "cluster_area"));
        } finally {
            tunnel.shutdown();
        }
    }

    @Test
    public void laterLaunchShowsNoDialogAndLoadsTheConfig() throws Exception {
        laterLaunch();
        replies.put("/config", config("", "1"));
        SplashActivity activity = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("GET /config HTTP/1.1", Net.take(server).getRequestLine());
        waitForAdvert(activity);
    }

    @Test
    public void configReplyIsSavedAndOpensRegistration() throws Exception {
        laterLaunch();
        replies.put("/config", config("6.0.2", "1"));
        SplashActivity activity = launch();
        waitForAdvert(activity);

        // The reply's apiUrl is saved, and isOpenCluster 1 turns the static flag on.
        ConfigBean saved = new ConfigManager(app).readConfigBean();
        assertEquals("http://platform.example:8088/platform/", saved.getApiUrl());
        assertTrue(MyApplication.clusterEnabled);
        // isOpenRegister "1" shows the register button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_register_btn).getVisibility());
    }

    @Test
    public void configReplyWithRegistrationClosedHidesRegister() throws Exception {
        laterLaunch();
        replies.put("/config", config("", "0"));
        SplashActivity activity = launch();
        waitForAdvert(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.select_register_btn).getVisibility());
    }

    @Test
    public void configErrorUsesTheSavedConfig() throws Exception {
        laterLaunch();
        // No reply is registered, so the config request gets 404; the saved config is then used
        // and kept.
        ConfigBean saved = new ConfigBean();
        saved.setIsOpenRegister("0");
        saved.setApiUrl("http://saved.example/");
        new ConfigManager(app).saveConfigBean(saved);

        SplashActivity activity = launch();
        waitForAdvert(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.select_register_btn).getVisibility());
        assertEquals("http://saved.example/", new ConfigManager(app).readConfigBean().getApiUrl());

        // an error reply with no data is no config either
        replies.put("/config", "{\"res\":0,\"msg\":\"busy\"}");
        waitForAdvert(launch());
        assertEquals("http://saved.example/", new ConfigManager(app).readConfigBean().getApiUrl());
    }

    @Test
    public void configErrorWithNoSavedConfigSavesTheDefault() throws Exception {
        laterLaunch();
        SplashActivity activity = launch();
        waitForAdvert(activity);

        // With nothing saved, the splash saves its default config, which leaves registration open.
        assertEquals("http://203.0.113.10:8092/", new ConfigManager(app).readConfigBean().getApiUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_register_btn).getVisibility());
    }

    @Test
    public void disabledVersionShowsTheTipThenOpensTheDownload() throws Exception {
        laterLaunch();
        replies.put("/config", config("6.0.3", "1"));
        SplashActivity activity = launch();
        // Waits for the tip dialog to appear.
        Net.settle(() -> ShadowDialog.getLatestDialog() != null);

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tip_version_disabled), shadowOf((AlertDialog) tip).getMessage().toString());
        // The tip keeps the splash open.
        assertFalse(activity.isFinishing());

        // Dismissing the tip finishes the splash and opens the androidAppUrl download with
        // ACTION_VIEW.
        tip.dismiss();
        Net.settle(activity::isFinishing);
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://platform.example/app.apk", download.getDataString());
    }

    @Test
    public void buttonsOpenLoginAndRegister() {
        laterLaunch();
        // a disabled version keeps the screen open whenever the config reply arrives
        replies.put("/config", config("6.0.3", "1"));
        SplashActivity activity = launch();

        // Register opens RegisterActivity and keeps the splash open; login opens LoginActivity and
        // finishes the splash.
        activity.findViewById(R.id.select_register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        TextView login = activity.findViewById(R.id.select_login_btn);
        assertEquals("登录", login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stripHtmlDropsScriptsStylesTagsAndEntities() {
        // Style and script contents and all tags are removed, entities are decoded, and &nbsp; and
        // the line break leave no space behind.
        assertEquals("“协议”正文",
                SplashActivity.stripHtml("<style>p{}</style><script>x()</script><p>&ldquo;协议&rdquo;&nbsp;正文<br/>\n</p>"));
    }
}
