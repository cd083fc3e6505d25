/*
 * Exercises HttpHelper and HostManager against the local server that the Backend rule sets up. It
 * covers how a path is resolved from the "magpie.server" system property, how cancelling by tag
 * silences a queued request, and how a typed callback parses a success envelope while a 404
 * reaches onError. Each StringCallback from callback() writes into mSeen, so a test asserts on a
 * single string of everything delivered, in arrival order.
 */
package com.cyvilin.magpie.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.okhttp.callback.DictionaryCallback;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The HTTP layer every job goes through: where a request goes, tag cancelling, typed parsing and a
 * server 404.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    /**
     * A fresh rule for each test; reply(path, body) registers the canned answer for a path, and
     * settle() runs the queued work.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * onResponse appends name, id and ";" here, and onError appends the exception message. JUnit
     * creates a new test instance for each method, so the log starts empty in every test.
     */
    private final StringBuilder mSeen = new StringBuilder();

    @Test
    public void pathsGoToTheSettingAndOtherHostsStay() {
        String server = System.getProperty("magpie.server");
        // The setup's server must be a loopback http address, so relative paths reach the local
        // Backend.
        assertTrue(server.startsWith("http://127.0.0.1:"));
        assertEquals(server + "/login", HostManager.getUrl("/login"));
        assertTrue(HostManager.getUrl(URLConstant.HOUSE_DETAIL).startsWith(server + "/"));
        // An absolute URL is returned unchanged; only a path beginning with "/" gets the
        // configured server prefixed.
        assertEquals("http://api.example/a", HostManager.getUrl("http://api.example/a"));
        // Once the property is cleared, getUrl falls back to its built-in host, which the next
        // assertion pins.
        System.clearProperty("magpie.server");
        assertEquals("http://203.0.113.10:8000/login", HostManager.getUrl("/login"));
    }

    @Test
    public void cancelledTagGetsNoCallbackOthersDo() {
        // Any object works as a tag; here a plain object stands in for a screen.
        Object screen = new Object();
        HttpHelper.get(screen, "/a", 1, null, callback("a"));
        HttpHelper.get(this, "/b", 2, null, callback("b"));
        // The cancel runs before settle, so the queued "a" request is dropped before it can
        // deliver.
        HttpHelper.getInstance().cancelRequest(screen);
        Backend.settle();
        // Only "b" with id 2 arrives, and the cancelled call writes neither a response nor an
        // error message.
        assertEquals("b2;", mSeen.toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void typedCallbackParsesEnvelopeAnd404ReachesOnError() throws Exception {
        // A second server that always answers 404, reached by an absolute URL so that getUrl
        // leaves it alone.
        MockWebServer missing = new MockWebServer();
        missing.enqueue(new MockResponse().setResponseCode(404));
        backend.reply("/dict", "{\"success\":true,\"code\":200,\"data\":[{\"dictTypeName\":\"支付宝\",\"id\":\"1\"}]}");
        // A holder array, because the anonymous callback can only capture effectively final
        // locals.
        Object[] got = new Object[2];
        HttpHelper.get(this, "/dict", 121, null, new DictionaryCallback() {
            @Override
            public void onResponse(BaseResponse<List<DictionaryModel>> response, int id) {
                got[0] = response;
            }
        });
        HttpHelper.get(this, missing.url("/missing").toString(), 3, null, callback("x"));
        Backend.settle();
        // Shut down only after settle, once the 404 has already been delivered.
        missing.shutdown();
        BaseResponse<List<DictionaryModel>> response = (BaseResponse<List<DictionaryModel>>) got[0];
        assertEquals("支付宝", response.data.get(0).dictTypeName);
        // The error message itself is passed as the failure text, so a mismatch shows what
        // actually arrived.
        assertTrue(mSeen.toString(), StringUtils.isHttp404(mSeen.toString()));
    }

    private StringCallback callback(String name) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSeen.append(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                mSeen.append(name).append(id).append(';');
            }
        };
    }
}
