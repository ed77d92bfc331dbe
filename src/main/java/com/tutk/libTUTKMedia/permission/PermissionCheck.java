/*
 * Checks a vendor with a remote server on a background thread and hands the server's answer to a
 * native library. checkVendor starts a CheckThread, which posts the vendor and the app's package
 * name to the URL returned by native getDomainUrl. It then parses the JSON reply, passes its code
 * to native setCheck and reports code, end time and message to the listener. The native library is
 * loaded in the static initializer, so it is in place before any native method runs.
 */
package com.tutk.libTUTKMedia.permission;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.obvotia.callback.ResultListener;

public final class PermissionCheck {
    static {
        // Runs once, when the class is initialized; if the library cannot be loaded, the class
        // cannot be initialized and none of its methods can be used.
        System.loadLibrary("media_permission");
    }

    private static native void setCheck(int code);

    private static native String getDomainUrl();


    public static String getServerUrl() {
        return getDomainUrl();
    }

    public static void applyCheckResult(int code) {
        setCheck(code);
    }

    /**
     * Returns at once, and the listener is later called on the new thread, not on the caller's
     * thread.
     */
    public static void checkVendor(String vendor, ResultListener callback) {
        CheckThread checkThread = new CheckThread(vendor, callback);
        checkThread.start();
    }

    public static class CheckThread extends Thread {
        public String vendor;
        public ResultListener callback;

        public CheckThread(String vendor, ResultListener callback) {
            this.vendor = vendor;
            this.callback = callback;
        }

        @Override
        public void run() {
            String msg = null;
            // Both stay -1 when no response is received; msg stays null unless the server sends
            // one or an IOException occurs.
            int code = -1;
            long endTime = -1;
            try {
                URL url = new URL(getServerUrl());
                // The cast requires the URL from getDomainUrl to use https.
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                // Reading and connecting are each limited to 20 seconds.
                connection.setReadTimeout(20000);
                connection.setConnectTimeout(20000);
                connection.setRequestMethod("POST");
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                Application application = getCurrentApplication();
                // Without an Application the POST is sent with no body.
                if (application != null) {
                    OutputStream wr = connection.getOutputStream();
                    // Example: vendor "abc" and package "com.x" give "vendor=abc&pgkname=com.x".
                    String body = "vendor=" + vendor + "&pgkname=" + application.getPackageName();
                    wr.write(body.getBytes());
                    wr.flush();
                    wr.close();
                }

                // getOutputStream already opens the connection, so this call only has an effect
                // when no body was written.
                connection.connect();

                // The HTTP status is kept in code; a status other than 200 reaches the listener
                // unchanged, and setCheck is not called.
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    byte[] re = new byte[1024];
                    StringBuilder sb = new StringBuilder();
                    int readBytes;
                    while ((readBytes = in.read(re)) != -1) {
                        sb.append(new String(re, 0, readBytes));
                    }

                    JSONObject jsonObject = new JSONObject(sb.toString());
                    // isNull is true both for a missing key and for JSON null, so an absent field
                    // keeps its default.
                    if (!jsonObject.isNull("endtime")) {
                        endTime = Long.valueOf(jsonObject.getString("endtime"));
                    }
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    if (!jsonObject.isNull("code")) {
                        // The server's code replaces the HTTP status; if the field is missing, 200
                        // itself is passed to setCheck.
                        code = jsonObject.getInt("code");
                    }

                    // Reached only after HTTP 200 and a reply that parses as JSON.
                    applyCheckResult(code);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // code is still -1 if the failure came before a response, or the HTTP status if it
                // came after.
                msg = e.toString();
            } catch (JSONException e) {
                // A reply that is not valid JSON leaves code at 200 and skips setCheck.
                e.printStackTrace();
            }

            // The listener is optional; a null one is simply skipped.
            if (null != callback) {
                callback.result(code, endTime, msg);
            }
        }
    }

    /**
     * Gets the running Application by calling ActivityThread through reflection, and returns null
     * when any of the caught reflective failures occurs.
     */
    public static Application getCurrentApplication() {
        Application app = null;
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = atClass.getMethod("currentActivityThread");
            Object at = currentActivityThreadMethod.invoke(null);
            Method applicationMethod = atClass.getMethod("getApplication");
            app = (Application) applicationMethod.invoke(at);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return app;
    }
}
