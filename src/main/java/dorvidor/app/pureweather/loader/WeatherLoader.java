/*
 * load and checkUpdate each start a thread that runs WeatherFetchTask or UpdateCheckTask. Those
 * tasks build their URLs with serverUrl and weatherUrl, call fetchJson, and hand their results
 * back through postToMain. fetchJson turns every failure into a ServerException with a user-facing
 * message, whether the failure is network, HTTP or parse.
 */
package dorvidor.app.pureweather.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.callback.UpdateCheckCallback;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.util.PreferenceUtils;

/**
 * Fetches from the weather server: GET {server}weather?id=..&source=.. for an area's weather and
 * GET {server}version for the latest app version. The server is the "weather_server" setting, or
 * the weather_server string. Work runs on its own thread; callbacks come on the main thread.
 */
public class WeatherLoader {

    /**
     * Applies to both connecting and reading, so a stalled request fails after at most about 10 s
     * at each stage.
     */
    static final int TIMEOUT_MILLIS = 10000;

    /** Posts to the main thread; a new Handler each time, since the main looper may change in tests. */
    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Fetches the area's weather, stores it with AreaSelector.saveWeather, then calls back. */
    public static void load(Context context, String areaId, WeatherCallback callback) {
        // Only the application context reaches the worker, so the thread holds no activity.
        Context app = context.getApplicationContext();
        if (TextUtils.isEmpty(areaId)) {
            // Even this immediate failure goes through the main thread, so the callback never runs
            // inside load itself.
            postToMain(new WeatherResultRunnable(callback, "还没有添加城市"));
            return;
        }
        new Thread(new WeatherFetchTask(app, areaId, callback), "weather-" + areaId).start();
    }

    /** Fetches the version document and hands it over as an AppVersionInfo. */
    public static void checkUpdate(Context context, UpdateCheckCallback callback) {
        new Thread(new UpdateCheckTask(context.getApplicationContext(), callback), "update-check").start();
    }

    static String serverUrl(Context context) {
        String server = PreferenceUtils.getString(context, "weather_server", "");
        if (TextUtils.isEmpty(server)) {
            server = context.getString(R.string.weather_server);
        }
        // Ensures a trailing slash so that paths can be appended: "x" becomes "x/", and "x/" is
        // left as it is.
        return server.endsWith("/") ? server : server + "/";
    }

    static String weatherUrl(Context context, String areaId) {
        int source = AppSettings.getInstance(context).getInt("REAL_TIME_WEATHER_SOURCE");
        // Uri.encode escapes the id so that characters such as & or spaces cannot break the query.
        // The source is the stored REAL_TIME_WEATHER_SOURCE setting, as a number.
        return serverUrl(context) + "weather?id=" + Uri.encode(areaId) + "&source=" + source;
    }

    /**
     * GETs the url and returns its JSON document when its status is not "error". Otherwise throws
     * a ServerException holding a message for the user.
     */
    static JSONObject fetchJson(String url) throws ServerException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, because its body may still
            // carry the server's JSON error.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can return null when there is no body; the empty body then fails to
            // parse below.
            String body = in == null ? "" : readAll(in);
            JSONObject json = null;
            // A body that is not JSON leaves json null; the checks below decide which error that
            // becomes.
            try {
                json = new JSONObject(body);
            } catch (JSONException ignored) {
            }
            // Checked before the HTTP code. For example, a 500 response with status "error" shows
            // the server's message rather than the HTTP code.
            if (json != null && "error".equals(json.optString("status"))) {
                throw new ServerException("服务器返回错误：" + json.optString("message", "未知错误"));
            }
            // Any code other than 200 fails, even when the body parsed.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ServerException("服务器返回错误（HTTP " + code + "）");
            }
            if (json == null) {
                throw new ServerException("服务器返回的数据无法解析");
            }
            return json;
        } catch (IOException e) {
            // Covers malformed URLs, timeouts and read errors. The ServerExceptions thrown above
            // are not IOExceptions, so they pass straight through.
            throw new ServerException("无法连接天气服务器，请检查网络后重试");
        } finally {
            if (connection != null) {
                // Runs on every path, including the throws above.
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading fails.
            in.close();
        }
    }
}
