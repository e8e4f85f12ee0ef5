/*
 * Stand-in for NoHttp's RequestQueue (com.yolanda.nohttp.rest, not served): runs requests with
 * HttpURLConnection on its worker threads and delivers each one's callbacks on the main thread.
 * unfinishedForTest() counts the requests of all queues not yet delivered, so a test can wait for them.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestQueue {

    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private final ExecutorService executor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Request<?>> unfinished = new ArrayList<Request<?>>();

    private static int allUnfinished;

    public RequestQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NoHttp");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (unfinished) {
            unfinished.add(request);
        }
        changeUnfinished(1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onStart(what);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (unfinished) {
                            unfinished.remove(request);
                        }
                        changeUnfinished(-1);
                        if (!request.isCanceled()) {
                            if (response.getException() == null) {
                                listener.onSucceed(what, response);
                            } else {
                                listener.onFailed(what, response);
                            }
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private static synchronized void changeUnfinished(int by) {
        allUnfinished += by;
    }

    /** The requests of all queues not yet delivered on the main thread. */
    public static synchronized int unfinishedForTest() {
        return allUnfinished;
    }

    /** Cancels the requests of this queue not yet finished that carry this sign. */
    public void cancelBySign(Object sign) {
        synchronized (unfinished) {
            for (Request<?> request : unfinished) {
                if (request.cancelSign() == sign) {
                    request.cancel();
                }
            }
        }
    }

    /** Takes no more requests; those already added still run and are delivered. */
    public void stop() {
        executor.shutdown();
    }

    private static <T> Response<T> execute(Request<T> request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url()).openConnection();
            conn.setConnectTimeout(request.connectTimeout());
            conn.setReadTimeout(request.readTimeout());
            conn.setRequestMethod(request.method().name());
            // Whatever the method, the parameters always go out as a form body. NoHttp itself also
            // offers methods such as GET, which carry them in the URL instead.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            byte[] body = request.formBody().getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    data.write(buf, 0, n);
                }
                in.close();
            }
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null) {
                Matcher m = CHARSET.matcher(type);
                if (m.find()) {
                    charset = m.group(1).replace("\"", "");
                }
            }
            return new Response<T>(request.parseResponse(data.toByteArray(), charset), null);
        } catch (Exception e) {
            return new Response<T>(null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
