package com.cyvilin.magpie;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.backend.StubBackend;

import org.greenrobot.eventbus.EventBus;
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
        // the test's screens stay registered on the static EventBus: the next test gets a new one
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
     * The last request sent to this path.
     */
    public RecordedRequest last(String path) {
        List<RecordedRequest> requests = requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no request to " + path + " in " + requests);
    }

    public String lastBody(String path) {
        return last(path).getBody().clone().readUtf8();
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
