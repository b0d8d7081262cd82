/*
 * Connects a mobile app to a reader on the local network over HTTPS REST and a web socket, and
 * reports each REST result as a JSON string on a caller-supplied queue. Connect with address, port
 * and password stores the host and port, logs in with basic authentication and posts the outcome.
 * WriteData with a JSON object then sends bearer-token commands to that stored host, and WriteData
 * with a string opens the web socket. The static socket factory, hostname verifier and secure flag
 * are shared by every instance and rebuilt by setSSLCerticate before each request. SetQueue must
 * be called before any method that posts.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * ZIOTC Transport
 * This implements data transfer between local network FX device using web socket, http
 */
public class TransportZIOTC extends TransportAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(TransportZIOTC.class.getSimpleName());
    /**
     * Host, port and password are set only by Connect(address, Port, password); WriteData builds
     * its URLs from the host and port, so it must run after that call.
     */
    private String mHostName;
    private int mPort;
    private String mPassword;
    /**
     * Receives one JSON string per result from postResponse, postDataMessage and postNotification;
     * put blocks while a bounded queue is full.
     */
    private BlockingQueue<String> mResponseQ;
    /**
     * Singleton server, started by Connect(String) and stopped by Disconnect.
     */
    private final ziotcHTTPServer mziotcHTTPServer = ziotcHTTPServer.getInstance();
    /**
     * Stays null until WriteData(String) runs initwss, which is why Disconnect checks it.
     */
    private ZIOTCwss ziotCwss;
    private static final String TAG = "TransportZIOTC";
    /**
     * Chooses which trust setup setSSLCerticate and initwss build; being static, one
     * SecureConnection call affects every instance.
     */
    private static boolean isSecureConnection = false;
    // The reader's certificate and host checks, set on this transport's own connections only.
    private static SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();


    //=================================================================================================
    //                              ABSTRACT METHODS
    //=================================================================================================
    @Override
    public String getTransportType() {
        return "ZIOTC";
    }

    @Override
    public void DeInit() {

    }

    @Override
    public boolean Connect(String address) {
        // The address argument is ignored; this overload only starts the local server and reports
        // success.
        mziotcHTTPServer.onStart();
        return true;
    }

    @Override
    public void Disconnect() {
        // The socket is closed only if initwss created it, but the server is stopped in every
        // case.
        if(ziotCwss!=null)
            ziotCwss.Disconnect();
        mziotcHTTPServer.onStop();
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return null;
    }
    /***
     * Connects the web socket to the reader.
     * @param data not used
     */
    @Override
    public void WriteData(String data) throws IOException {
        //Connect to WSS
        initwss(mHostName);

    }
    /***
     * Sends a REST command to the reader with a bearer token.
     *
     * Expected json data:
     * """
     *        {
     *       "token": "string",
     *       "password": "string",
     *       "ziotc-command": "PUT:/cloud/start",
     *       "command": "cloud.Start",
     *       "payload": {
     *         "activePC": 2,
     *         "antennaEnable": 15
     *       }
     *     }
     * """
     * The method and path come from "ziotc-command", the body from "payload".
     * @param data
     */
    @Override
    public void WriteData(JSONObject data) {


        String token = null;
        try {
            // The command is split on every colon, so "PUT:/cloud/start" gives method "PUT" at
            // index 0 and path "/cloud/start" at index 1; any text after a second colon is dropped
            // from the path.
            String urlcmdsplit = data.get("ziotc-command").toString();
            String[] urlsplit = urlcmdsplit.split(":");
            String writeUrl = "https://" +  mHostName + ":" + mPort + urlsplit[1];
            URL url = new URL(writeUrl);
            // Rebuilds the shared factory and verifier before opening the connection, so a change
            // made through SecureConnection applies to this request.
            setSSLCerticate();
            // A missing "token" key throws JSONException, which ends up rethrown unchecked below.
            token = "Bearer "+data.get("token");
            JSONObject body;
            // A missing or unparsable "payload" leaves body null, and the request is then sent
            // without a body.
            try {
                String payload = data.get("payload").toString();
                body = new JSONObject(payload);
            } catch (JSONException e) {
                body=null;
            }
            // Null means the connection could not be opened or configured; nothing is posted in
            // that case.
            HttpsURLConnection response = (HttpsURLConnection) runBearerHttpRequest (urlsplit[0], url, token, body);
            if (response == null)
                return;
            // Reading the response is what actually sends the request; only the body's last line
            // is kept.
            String responseString = handleResponse(response);
            try
            {
                String zcmd=data.get("ziotc-command").toString();
                String cmd=data.get("command").toString();
                // The response code is already cached by handleResponse, so this call does not
                // send the request again.
                postResponse(zcmd,response.getResponseCode(),cmd,responseString);
            }
            catch (IOException e)
            {
                // Checked failures are wrapped so the override keeps its signature without throws
                // clauses.
                throw new RuntimeException(e);
            }

        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void WriteData(String command, String data) throws IOException {

    }

    @Override
    public int ReadData(byte[] response, int timeout) {
        return 0;
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public boolean writeData(byte[] response) {
        return false;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void SetQueue(BlockingQueue<String> responseQueue) {
        // Must run before Connect or WriteData, since every post goes into this queue.
        mResponseQ= responseQueue;
    }

    @Override
    public void beep(int frequency, int beepTime, int numBeeps) {

    }

    @Override
    public boolean performReaderAction(int buzzerConfig) {
        return false;
    }

    @Override
    public boolean ProgramBaudRate(int baudRate) {
        return false;
    }

    @Override
    public void SetLedBlinkEnable(boolean enable) {

    }

    /**
     * This method logs in to the reader over REST and posts the result to the response queue
     *
     * @param address
     * @param Port
     * @param password
     */
    @Override
    public void Connect(String address, int Port, String password) {

        // Saved for later WriteData calls, which reuse host and port.
        mHostName = address;
        mPassword = password;
        mPort = Port;
        URL url = null;
        try {
            url = new URL("https://" + mHostName + ":" + mPort + "/cloud/localRestLogin");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        setSSLCerticate();
        // The user name is fixed; password "p" becomes "admin:p", which executeHttpRequest then
        // Base64-encodes into the Authorization header.
        String login = "admin" + ":" + password;
        HttpsURLConnection response = null;
        try {
            // An unresolvable host throws UnknownHostException, and a local, loopback or
            // link-local address throws MalformedURLException; both come back out unchecked.
            response = (HttpsURLConnection) executeHttpRequest(url, login, null);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
        // handleResponse accepts null and returns null, so it is safe to call before the null
        // check.
        String responseStr = handleResponse(response);
        if (response == null)
            return;
        try {
            // If the response code cannot be read, the IOException is dropped and nothing is
            // posted.
            int responsecode = response.getResponseCode();
            // Posted under command "Connect" so consumers can match the login result.
            postResponse("cloud/localRestLogin", responsecode, "Connect", responseStr);
        } catch (IOException e) {
        }
    }


    /**
     * SSL certificate
     */
    public static void setSSLCerticate() {

        // Every exception is logged rather than thrown, so a failure leaves the factory at
        // whatever it held when the failure occurred.
        try {

            // Accept the host when it matches the certificate CN or the CN names an FX reader
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    try {
                        X509Certificate x = (X509Certificate) session.getPeerCertificates()[0];
                        // For a subject like "CN=r1,O=x" the split gives ["CN=r1", "O=x"], and the
                        // loop takes "r1" from the first part starting with "CN".
                        String[] cn = x.getSubjectDN().getName().toString().split(",");
                        String cns = null;
                        for (String c : cn) {
                            if (c.startsWith("CN")) {
                                cns = c.split("=")[1];
                                break;
                            }
                        }
                        if (hostname.equals(cns))
                            return true;
                        if (cns.startsWith("FX")) {
                            return true;
                        } else
                            return false;

                    } catch (SSLException e) {

                    }
                    return false;
                }

            };
            hostnameVerifier = allHostsValid;
            // Resetting to the platform default first means that when the store branch finds no
            // matching certificate, the default factory stays in use.
            sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            if (isSecureConnection) {
                verifySslCertificate();
            } else {
                disableSSLCertificateChecking();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Log.d(TAG, e.getMessage());
        }
    }

    private static void verifySslCertificate() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // The Android system CA store; load with null arguments loads its installed entries.
        KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
        if (null != keyStore) {
            keyStore.load(null, null);
            Enumeration aliases = keyStore.aliases();
            // Each certificate whose issuer name matches gets its own one-entry trust store and
            // replaces the factory, so after the loop only the last match is trusted.
            while (aliases.hasMoreElements()) {
                String alias = (String) aliases.nextElement();
                X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                String issuerDN = cert.getIssuerDN().getName();
                if (issuerDN.contains("Zebra Technologies")) {
                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    trustStore.load(null, null);
                    trustStore.setCertificateEntry("ca", cert);
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(trustStore);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, tmf.getTrustManagers(), null);
                    sslSocketFactory = sslContext.getSocketFactory();
                }
            }
        }
    }

    public static void disableSSLCertificateChecking() {
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Not relevant.
                return null;
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
                // Do nothing. Just allow them all.
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) {
                // Do nothing. Just allow them all.
            }
        }};
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
        }
    }


    /**
     * This method opens a GET connection with basic authentication
     */
    public static HttpsURLConnection executeHttpRequest(URL url, String login, String token) throws MalformedURLException, UnknownHostException {


        // "https" also passes this prefix test; other schemes are rejected before any lookup.
        if (!url.getProtocol().startsWith("http"))
            throw new MalformedURLException("This URL not valid code 001");
        // DNS resolution happens here, before any connection, and can throw UnknownHostException.
        InetAddress p = InetAddress.getByName(url.getHost());
        if (p.isAnyLocalAddress() || p.isLoopbackAddress() || p.isLinkLocalAddress()) {
            throw new MalformedURLException("This URL not valid code 002");
        }
        try {

            // openConnection does not contact the server; the request goes out when handleResponse
            // reads the response code.
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            // Uses whatever factory and verifier setSSLCerticate last stored, so the caller must
            // run it first.
            con.setSSLSocketFactory(sslSocketFactory);
            con.setHostnameVerifier(hostnameVerifier);
            con.setRequestMethod("GET");
            con.setDoOutput(false);
            con.setDoInput(true);
            con.setRequestProperty("User-Agent", "123RFID");
            Base64.Encoder encoder = Base64.getEncoder();
            // The login string is UTF-8 encoded before Base64.
            byte[] encode = encoder.encode(login.getBytes(StandardCharsets.UTF_8));
            String authorizationVal = "Basic " + new String(encode);
            con.setRequestProperty("Authorization", authorizationVal);
            return con;
        } catch (MalformedURLException ex) {
            Log.d(TAG, ex.getMessage());
            Log.d(TAG, ex.getMessage());
        } catch (IOException ex) {
            Log.d(TAG, ex.getMessage());
        }

        // Reached only after an IOException from opening or configuring the connection, which was
        // logged.
        return null;
    }

    /**
     * Builds {command, ziotccommand, responseCode, response} with responseCode as an integer; a
     * null queue or an interrupt ends this method with an exception.
     */
    private void postResponse(String command, int responseCode, String cmd, String response) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("command", cmd);
            jobj.put("ziotccommand", command);
            jobj.put("responseCode", responseCode);
            jobj.put("response", response);
            mResponseQ.put(jobj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return;
    }

    /**
     * This method, form the data for cmd response
     *
     * @param jobj,json data
     */
    public void postDataMessage(JSONObject jobj) {
        // Writes fixed keys into the caller's own object, replacing any same-named keys;
        // responseCode is the string "200" here, unlike the integer from postResponse, so
        // consumers must accept both.
        try {
            jobj.put("command", "Inventory");
            jobj.put("ziotccommand", "/cloud/start");
            jobj.put("responseCode", "200");
            jobj.put("response", "OK");
            mResponseQ.put(jobj.toString());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return;
    }

    /**
     * This method, form the data for cmd Batt Notification
     *
     * @param jobj,json data
     */
    public void postNotification(JSONObject jobj) {
        // Same merge as postDataMessage, but tags the caller's object as a notification before
        // queueing it.
        try {
            jobj.put("command", "notification");
            jobj.put("ziotccommand", "/cloud/notification");
            jobj.put("responseCode", "200");
            jobj.put("response", "OK");
            mResponseQ.put(jobj.toString());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return;
    }

    /**
     * This method, handles the reponse from the server
     *
     * @param con,response of the get/put method
     */
    private String handleResponse(HttpsURLConnection con) {
        String responseString = null;
        // A null connection returns null without any logging.
        if (con != null) {
            try {
                Log.d("app-data", con.getRequestMethod() + " " + con.getURL());
                // The first call to getResponseCode sends the request and caches the code for
                // later calls.
                int code = con.getResponseCode();
                Log.d("app-data  resMessage <<", con.getResponseMessage());

                BufferedReader in;
                String prefix;
                // Codes below 400 read the normal body; 400 and above read the error body instead.
                if (code < 400) {
                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    prefix = "app-data <<<<<<<<<";
                } else {
                    in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
                    prefix = "app-data <<<<<<<<<>>>>>>>>> ERROR ";
                }
                String inputLine = null;

                // Every line is logged, but each overwrites the previous one, so a three-line body
                // returns only its third line and an empty body returns null.
                while ((inputLine = in.readLine()) != null) {
                    LOGGER.log(Level.INFO, prefix + inputLine);
                    responseString = inputLine;
                }
                in.close();

            } catch (IOException e2) {
            }
        }
        return responseString;
    }

    private void initwss(String host) {

        try {
            new Draft_6455(Collections.<IExtension>emptyList(), Collections.<IProtocol>singletonList(new Protocol("ocpp2.0")));
            List<IProtocol> protocols = new ArrayList<>();
            protocols.add(new Protocol("ocpp2.0"));
            protocols.add(new Protocol(""));
            new Draft_6455(Collections.<IExtension>emptyList(), protocols);
            // The socket instance is fetched for the stored host with this transport passed in;
            // its socket factory must be set before connectBlocking.
            ziotCwss = ZIOTCwss.getInstance(mHostName, this);
            // Mirrors verifySslCertificate, but puts the factory on the web socket; again the last
            // matching certificate wins.
            if (isSecureConnection) {
                KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
                if (null != keyStore) {
                    keyStore.load(null, null);
                    Enumeration aliases = keyStore.aliases();
                    while (aliases.hasMoreElements()) {
                        String alias = (String) aliases.nextElement();
                        X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                        String issuerDN = cert.getIssuerDN().getName();
                        if (issuerDN.contains("Zebra Technologies")) {
                            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            trustStore.load(null, null);
                            trustStore.setCertificateEntry("ca", cert);
                            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                            tmf.init(trustStore);
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, tmf.getTrustManagers(), null);
                            ziotCwss.setSocketFactory(sslContext.getSocketFactory());
                        }
                    }
                }
            } else {
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // Not relevant.
                        return null;
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        // Do nothing. Just allow them all.
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) {
                        // Do nothing. Just allow them all.
                    }
                }};
                try {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, trustAllCerts, new java.security.SecureRandom());
                    ziotCwss.setSocketFactory(sc.getSocketFactory());
                } catch (KeyManagementException | NoSuchAlgorithmException e) {
                }
            }
            // Any earlier connection on this instance is closed before the blocking connect.
            ziotCwss.close();
            // connectBlocking waits for the handshake; the shared state is marked connected only
            // when it returns true.
            if (ziotCwss.connectBlocking() == true) {
                ZIOTCwss.state = ZIOTCwss.WSS_STATE.eCONNECTED;
            }
        } catch (NoSuchAlgorithmException e) {
            // Every checked failure of store loading, context setup or the blocking connect is
            // rethrown unchecked.
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public boolean ReConnect() {
        return false;
    }

    @Override
    public void LedBlink() {

    }

    @Override
    public void LedBlink(int cycles, int onTime, int offTime, int interTime) {

    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int enable) {

    }

    @Override
    public String getServiceConfig(String serviceName) {
        return null;
    }

    @Override
    public boolean setServiceConfig(String serviceName, String serviceConifg) {
        return false;
    }

    @Override
    public String getSerialNo(String serialNumberType) {
        return null;
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public void switchMode() {

    }

    @Override
    public String fetchRegulatoryRecord(int index) {
        return null;
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public boolean doFirmwareUpdate(String firmwarename, boolean modemUpdate) {
        return false;
    }

    private Object runBearerHttpRequest(String reqMethod, URL url, String token, Object objbody) {

        // Callers pass either a JSONObject or null; null skips the body block.
        JSONObject body = (JSONObject) objbody;
        try {
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setSSLSocketFactory(sslSocketFactory);
            con.setHostnameVerifier(hostnameVerifier);
            // An unrecognised method name raises ProtocolException, an IOException, so the method
            // returns null.
            con.setRequestMethod(reqMethod);

            // Only GET and POST are adjusted here; other methods such as PUT keep the connection
            // defaults unless a body is set.
            if (reqMethod.contains("GET")) {
                con.setDoOutput(false);
                con.setDoInput(true);
            } else if (reqMethod.contains("POST")) {
                con.setDoOutput(true);
                con.setDoInput(false);
            }

            con.setRequestProperty("User-Agent", "123RFID");
            con.setRequestProperty("Authorization", token);
            con.setRequestProperty("Accept", "*/*");

            // The headers must be set before getOutputStream, which opens the connection; with a
            // body present, output is enabled for every method.
            if (body != null) {
                con.setRequestProperty("Content-Type", "application/json");
                con.setDoOutput(true);
                // The writer uses the platform default charset, not an explicit UTF-8.
                OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
                os.write(body.toString());
                String bodyStr = "app-data >> " + body.toString();
                Log.d("app-data >> ", body.toString());
                LOGGER.log(Level.INFO, bodyStr);
                os.flush();
                os.close();

            }
            // The body has been written, but the response is read later by handleResponse.
            return con;
        } catch (MalformedURLException ex) {
            Log.d(TAG, ex.getMessage());
            Log.d(TAG, ex.getMessage());
        } catch (IOException ex) {
            Log.d(TAG, ex.getMessage());
        }
        return null;
    }

    @Override
    public void SecureConnection(boolean istrue) {
        // Only stores the flag; it takes effect at the next setSSLCerticate or initwss call.
        isSecureConnection = istrue;
    }


}
