/*
 * Checks RetrofitClient's reuse of its instance and the headers its HTTP client adds, using a
 * local MockWebServer that the JUnit rule starts and shuts down around each test. Each test sets
 * LoginManager state first, because the expected headers come from the login values. send queues
 * an empty response and sends a GET to the server root through the client's OkHttp instance. It
 * then returns the request exactly as the server received it.
 */
package com.tornevo.core.retrofit;

import com.tornevo.core.utils.LoginManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.*;

public class RetrofitClientTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private RecordedRequest send(Request.Builder builder) throws Exception {
        server.enqueue(new MockResponse());
        // The cast throws ClassCastException unless the Retrofit instance was built with an
        // OkHttpClient as its call factory.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getInstance().retrofit.callFactory();
        // close releases the response body; takeRequest blocks until the server has recorded the
        // request.
        client.newCall(builder.url(server.url("/")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void rebuildsOnlyWhileLoggedOut() {
        LoginManager.getInstance().login("-2", "", "-1");
        // While logged out, each getInstance call must yield a different client.
        assertNotSame(RetrofitClient.getInstance(), RetrofitClient.getInstance());
        LoginManager.getInstance().login("5", "tok", "[3, 7]");
        RetrofitClient client = RetrofitClient.getInstance();
        assertSame(client, RetrofitClient.getInstance());
        assertNotNull(client.getApi());
    }

    @Test
    public void signsRequests() throws Exception {
        LoginManager.getInstance().login("5", "tok", "[3, 7]");
        RecordedRequest r = send(new Request.Builder());
        assertEquals("Appx", r.getHeader("Client-Service"));
        assertNotNull(r.getHeader("Auth-Key"));
        assertEquals("5", r.getHeader("User-ID"));
        assertEquals("tok", r.getHeader("Authorization"));
        // The stored category "[3, 7]" is expected to arrive with its brackets and spaces removed.
        assertEquals("3,7", r.getHeader("user_app_category"));
        assertEquals("en", r.getHeader("language"));
        // A "-1" category and a null one must each produce a header that is blank after trimming.
        for (String category : new String[]{"-1", null}) {
            LoginManager.getInstance().login("5", "tok", category);
            assertEquals("", send(new Request.Builder()).getHeader("user_app_category").trim());
        }
    }

    @Test
    public void leavesAnonymousRequestsUnsigned() throws Exception {
        LoginManager.getInstance().login("5", "tok", "[3, 7]");
        // An "authorize: false" header marks the request as anonymous. The client must drop that
        // marker and add none of the signing headers.
        RecordedRequest r = send(new Request.Builder().header("authorize", "false"));
        for (String name : new String[]{"authorize", "Client-Service", "Auth-Key", "User-ID", "Authorization", "user_app_category", "language"}) {
            assertNull(r.getHeader(name));
        }
    }
}
