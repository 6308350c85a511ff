// Stand-in for the aries common library's FastRetrofit (not served): written from the app's callers.
package com.aries.library.common.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app: the App sets the base URL once, services are made with a Gson
 * converter and an RxJava2 call adapter. Dates are written as "yyyy-MM-dd HH:mm:ss" and read from
 * that form, from ISO 8601 (with or without zone and fraction), "yyyy-MM-dd", "/Date(ms)/" or a
 * number of milliseconds.
 */
public class FastRetrofit {
    private static volatile FastRetrofit sInstance;

    private String mBaseUrl;
    private Retrofit mRetrofit;

    public static FastRetrofit getInstance() {
        if (sInstance == null) {
            synchronized (FastRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new FastRetrofit();
                }
            }
        }
        return sInstance;
    }

    /** Sets the server address every service is made against; a missing trailing '/' is added. */
    public synchronized FastRetrofit setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl != null && !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
        mRetrofit = null;
        return this;
    }

    public synchronized String getBaseUrl() {
        return mBaseUrl;
    }

    public <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            if (mBaseUrl == null) {
                throw new IllegalStateException("FastRetrofit: setBaseUrl must be called before createService");
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    private static final class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
        private static final String WRITE_PATTERN = "yyyy-MM-dd HH:mm:ss";
        private static final String[] READ_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
                "yyyy/MM/dd"};
        private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return new Date(primitive.getAsLong());
            }
            String text = primitive.getAsString().trim();
            if (text.isEmpty()) {
                return null;
            }
            Matcher matcher = NET_DATE.matcher(text);
            if (matcher.matches()) {
                return new Date(Long.parseLong(matcher.group(1)));
            }
            if (text.matches("-?\\d{9,}")) {
                return new Date(Long.parseLong(text));
            }
            // Fractions of a second are dropped: servers send anything from 1 to 7 digits.
            String plain = text.replaceFirst("(\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
            for (String pattern : READ_PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(plain, position);
                if (date != null && position.getIndex() == plain.length()) {
                    return date;
                }
            }
            throw new JsonParseException("Unparseable date: " + text);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(new SimpleDateFormat(WRITE_PATTERN, Locale.US).format(src));
        }
    }
}
