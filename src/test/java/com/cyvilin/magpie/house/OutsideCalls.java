package com.cyvilin.magpie.house;

import com.cyvilin.magpie.api.HttpHelper;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Keeps the requests the app sends to hosts other than the stand-in (the *.example addresses, which
 * fail here), by adding a recording step to HttpHelper's client for the test.
 */
public class OutsideCalls extends ExternalResource {
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private Field mField;
    private OkHttpClient mSaved;

    @Override
    protected void before() throws Throwable {
        mField = HttpHelper.class.getDeclaredField("mClient");
        mField.setAccessible(true);
        mSaved = (OkHttpClient) mField.get(HttpHelper.getInstance());
        mField.set(HttpHelper.getInstance(), mSaved.newBuilder().addInterceptor(chain -> {
            if (!"127.0.0.1".equals(chain.request().url().host())) {
                mRequests.add(chain.request());
            }
            return chain.proceed(chain.request());
        }).build());
    }

    @Override
    protected void after() {
        try {
            mField.set(HttpHelper.getInstance(), mSaved);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The last request sent to this URL. */
    public Request last(String url) {
        for (int i = mRequests.size() - 1; i >= 0; i--) {
            if (mRequests.get(i).url().toString().equals(url)) {
                return mRequests.get(i);
            }
        }
        throw new AssertionError("no request to " + url + " in " + mRequests);
    }

    /** The fields of the last form sent to this URL. */
    public Map<String, String> form(String url) {
        FormBody body = (FormBody) last(url).body();
        Map<String, String> fields = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            fields.put(body.name(i), body.value(i));
        }
        return fields;
    }
}
