package com.cyvilin.magpie.backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's own server, which can't be had here: an OkHttp MockWebServer on
 * 127.0.0.1 that answers every request from a data folder. It holds no business rules.
 * <p>
 * Naming rule: the request path without its leading "/" and without the query, with every "/"
 * replaced by "_", is the file's base name. "/login" is answered by login.json and
 * "/appHomePage/basic/homePageData" by appHomePage_basic_homePageData.json (sent as JSON); a
 * file with that base name and another extension (e.g. .pdf, .gif) is sent as bytes, for the
 * download paths. A path that the app calls with two methods in two shapes can have a file for
 * each: the method and a "." before the base name ("POST.a_b.json") win over the plain name for
 * that method. A path without a file gets the empty successful envelope EMPTY.
 * <p>
 * start() points HostManager at it through the system property "magpie.server"; every request is
 * kept in requests() so a run or test can read what the app sent.
 */
public class StubBackend {

    public static final String SERVER_PROPERTY = "magpie.server";

    public static final String EMPTY = "{\"success\":true,\"code\":200,\"data\":\"\"}";

    private final MockWebServer mServer = new MockWebServer();
    private final List<RecordedRequest> mRequests = new CopyOnWriteArrayList<>();
    private final File mDataDir;

    private StubBackend(File dataDir) {
        mDataDir = dataDir;
    }

    /**
     * Starts on 127.0.0.1 (a free port) answering from dataDir, and sets magpie.server to it.
     */
    public static StubBackend start(File dataDir) throws IOException {
        StubBackend backend = new StubBackend(dataDir);
        backend.mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                backend.mRequests.add(request);
                return backend.answer(request.getMethod(), request.getRequestUrl().encodedPath());
            }
        });
        backend.mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(SERVER_PROPERTY, backend.url());
        return backend;
    }

    /**
     * The address set as magpie.server, e.g. "http://127.0.0.1:43210".
     */
    public String url() {
        return "http://127.0.0.1:" + mServer.getPort();
    }

    /**
     * Every request received so far, in order.
     */
    public List<RecordedRequest> requests() {
        return mRequests;
    }

    public void shutdown() throws IOException {
        if (url().equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
        mServer.shutdown();
    }

    private MockResponse answer(String method, String path) {
        String name = path.replaceFirst("^/", "").replace('/', '_');
        File file = find(method + "." + name);
        try {
            if (file != null || (file = find(name)) != null) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String type = file.getName().endsWith(".json") ? "application/json; charset=utf-8"
                        : URLConnection.guessContentTypeFromName(file.getName());
                return new MockResponse()
                        .setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                        .setBody(new Buffer().write(bytes));
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(EMPTY);
    }

    private File find(String name) {
        File[] files = mDataDir.listFiles((dir, file) -> file.startsWith(name + ".")
                && file.indexOf('.', name.length() + 1) < 0);
        return files != null && files.length > 0 ? files[0] : null;
    }
}
