package com.cyvilin.magpie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.backend.StubBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A test's backend: the stand-in server of stubs/ on 127.0.0.1, answering from the test's own data
 * folder, with magpie.server pointed at it for the test.
 */
public class Backend extends ExternalResource {
    private final TemporaryFolder mFolder = new TemporaryFolder();
    private StubBackend mBackend;

    @Override
    protected void before() throws Throwable {
        mFolder.create();
        // as on a phone, so the files the app writes go to Robolectric's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mBackend = StubBackend.start(mFolder.getRoot());
    }

    @Override
    protected void after() {
        Screens.closeAll();
        // what is still registered on the static EventBus stays there: the next test gets a new one
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        try {
            mBackend.shutdown();
        } catch (IOException ignored) {
        }
        mFolder.delete();
    }

    /**
     * The body the server answers for this path ("/a/b" is read from a_b.json).
     */
    public Backend reply(String path, String json) {
        return file(path.substring(1).replace('/', '_') + ".json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A data file under the given name, such as a download's bytes.
     */
    public Backend file(String name, byte[] bytes) {
        try {
            Files.write(new File(mFolder.getRoot(), name).toPath(), bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * A small picture that the server serves under this name, and its address.
     */
    public String picture(String name) {
        Screens.picture(new File(mFolder.getRoot(), name + ".png"));
        return mBackend.url() + "/" + name;
    }

    /**
     * Every file of a data folder, such as the start command's stubs/data.
     */
    public Backend copy(File dir) {
        for (File f : dir.listFiles()) {
            try {
                file(f.getName(), Files.readAllBytes(f.toPath()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return this;
    }

    public List<RecordedRequest> requests() {
        return mBackend.requests();
    }

    /**
     * The requests sent to this path, in order.
     */
    public List<RecordedRequest> requests(String path) {
        return requests().stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).collect(Collectors.toList());
    }

    /**
     * How many requests were sent to this path.
     */
    public long count(String path) {
        return requests(path).size();
    }

    /**
     * The last request sent to this path.
     */
    public RecordedRequest last(String path) {
        List<RecordedRequest> sent = requests(path);
        if (sent.isEmpty()) {
            throw new AssertionError("no request to " + path + " in " + requests());
        }
        return sent.get(sent.size() - 1);
    }

    /**
     * A request's body, read without draining it.
     */
    public static String body(RecordedRequest request) {
        return request.getBody().clone().readUtf8();
    }

    /**
     * The body of the last request sent to this path.
     */
    public String lastBody(String path) {
        return body(last(path));
    }

    /**
     * The JSON object the app last sent to this path.
     */
    public JSONObject sent(String path) {
        try {
            return new JSONObject(lastBody(path));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asserts the JSON the app last sent to this path; expected may use single quotes.
     */
    public void assertBody(String path, String expected) {
        assertJson(expected, lastBody(path));
    }

    /**
     * Compares JSON field by field, whatever the key order (the app's maps keep none); expected may
     * use single quotes.
     */
    public static void assertJson(String expected, String actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    /**
     * As assertJson, leaving out the device fields every order carries (PostBaseModel), which vary
     * by run.
     */
    public static void assertJsonWithoutDevice(String expected, String actual) {
        JsonObject body = JsonParser.parseString(actual).getAsJsonObject();
        body.remove("deviceType");
        body.remove("deviceID");
        body.remove("version");
        assertEquals(JsonParser.parseString(expected), body);
    }

    /**
     * A successful envelope around data, written with single quotes.
     */
    public static String ok(String data) {
        return ("{'success':true,'code':200,'data':" + data + "}").replace('\'', '"');
    }

    /**
     * Runs the main looper until no HTTP call of the app is in flight and its callbacks have run.
     */
    public static void settle() {
        Dispatcher dispatcher = client().dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    private static OkHttpClient client() {
        try {
            Field field = HttpHelper.class.getDeclaredField("mClient");
            field.setAccessible(true);
            return (OkHttpClient) field.get(HttpHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
