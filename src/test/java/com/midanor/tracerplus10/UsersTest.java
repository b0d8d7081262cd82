/*
 * Checks validateuser and the MSAL sign-in and sign-out of the database plugin against a local
 * HTTP server, started on a free loopback port for each test. The server answers two paths. /login
 * accepts one username, password and team and returns an account; the profile path returns a
 * display name to any bearer token. start points msal.graph.url at the server and clears
 * msal.account, so sign-in has no account until a test sets one; stop clears both properties and
 * stops the server.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * validateuser, msal_login and msal_logout of TPDB_Plugin. The account login URL and the Graph
 * profile URL (property msal.graph.url) point at a stand-in HTTP server on 127.0.0.1; the MSAL
 * stand-in signs in the account of the property msal.account.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    private PluginHost host;
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Account login stand-in: accepts ann/pw1 and answers the user, refuses anything else.
        server.createContext("/login", exchange -> {
            JSONObject login;
            try {
                login = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                // A body that is not JSON becomes an empty object, so the login gets a 401 instead
                // of the handler failing.
                login = new JSONObject();
            }
            boolean ok = "ann".equals(login.optString("username")) && "pw1".equals(login.optString("password"))
                    && "team7".equals(login.optString("teamid"));
            reply(exchange, ok ? 200 : 401, ok ? "{\"username\":\"ann\",\"accountid\":\"acct-1\"}" : "{}");
        });
        // Graph stand-in: the profile of whoever brings a bearer token.
        server.createContext("/v1.0/me/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // length > 7 requires a token after "Bearer ".
            boolean ok = auth != null && auth.startsWith("Bearer ") && auth.length() > 7;
            reply(exchange, ok ? 200 : 401, ok ? "{\"displayName\":\"Ann\"}" : "{}");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("msal.graph.url", base + "/v1.0/me/");
        System.clearProperty("msal.account");
    }

    @After
    public void stop() {
        System.clearProperty("msal.graph.url");
        System.clearProperty("msal.account");
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is sent before the body; try-with-resources closes the body stream, which
        // ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private PluginHost.Call validate(boolean projectLogins, String user, String password) throws Exception {
        // projectloginsenabled picks the check: true looks up the Users table, false asks
        // tpcomurl_login, as the two tests show.
        JSONObject u = new JSONObject()
                .put("tpcomurl_login", base + "/login").put("tpcomurl_logout", base + "/logout")
                .put("username", user).put("password", password).put("useragent", "UsersTest")
                .put("teamid", "team7").put("accountid", "").put("projectloginsenabled", projectLogins);
        return host.call("TPDB_Plugin", "validateuser", "[[{\"user\":" + u + "}]]");
    }

    @Test
    public void projectLoginChecksTheUsersTable() throws Exception {
        // Initializes the database with a device id and empty settings before any row is posted.
        host.call("TPDB_Plugin", "init", "[[{\"deviceinfo\":{\"device_id\":\"dev-1\"}},{},{},{\"sessions\":[]},{\"tpcconfig\":{}}]]");
        // Posts the user bob, password secret, sessionmask 5 into the Users table.
        host.call("TPDB_Plugin", "post", "[[{\"table\":{\"name\":\"Users\"}},{\"fields\":["
                + "{\"name\":\"username\",\"value\":\"bob\"},{\"name\":\"password\",\"value\":\"secret\"},"
                + "{\"name\":\"sessionmask\",\"value\":\"5\"}]},{}]]");

        PluginHost.Call good = validate(true, "bob", "secret");
        assertEquals("OK", good.status());
        JSONObject user = new JSONObject(good.message());
        assertEquals("bob", user.getString("username"));
        assertEquals("5", user.getString("sessionmask"));

        PluginHost.Call refused = validate(true, "bob", "wrong");
        // A refused login still reports OK, with an empty message.
        assertEquals("OK", refused.status());
        assertEquals("", refused.message());
    }

    @Test
    public void accountLoginAsksTheLoginUrl() throws Exception {
        // No Users row is needed: ann/pw1 with team7 passes the server's check and returns acct-1.
        PluginHost.Call good = validate(false, "ann", "pw1");
        assertEquals("OK", good.status());
        assertEquals("acct-1", new JSONObject(good.message()).getString("accountid"));

        PluginHost.Call refused = validate(false, "ann", "nope");
        assertEquals("OK", refused.status());
        assertEquals("", refused.message());
    }

    @Test
    public void msalSignInIsCancelledWithoutAnAccountThenSignsInAndOut() throws Exception {
        PluginHost.Call cancelled = host.call("TPDB_Plugin", "msal_login", "[]");
        assertEquals("ERROR", cancelled.status());

        // Account text made of username, tenant id and a third field, separated by semicolons.
        System.setProperty("msal.account", "ann@contoso.test;tenant-1;3");
        PluginHost.Call login = host.call("TPDB_Plugin", "msal_login", "[]");
        assertEquals("OK", login.status());
        JSONObject result = new JSONObject(login.message());
        assertTrue(result.getBoolean("isauthorized"));
        assertEquals("ann@contoso.test", result.getString("username"));
        assertEquals("tenant-1", result.getString("tenantid"));
        // displayName comes from the profile path, which the plugin reaches with the token.
        assertEquals("Ann", result.getString("displayName"));
        assertFalse(result.getString("token").isEmpty());

        assertEquals("OK", host.call("TPDB_Plugin", "msal_logout", "[]").status());
    }
}
