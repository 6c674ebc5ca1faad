package com.calmedex.ResourceOnlineLibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Talks to the material server for one type of resource: lists the resources the device lacks and
 * downloads one. Requests run off the main thread; the delegate hears on the main looper, and
 * hears nothing when a request fails.
 */
public abstract class TBaseNetwork {
    private static final String TAG = "TBaseNetwork";

    /**
     * The kind of material a request asks for.
     */
    public static class TMaterialType {
        public EOnlineResType resType;
        public String name;
    }

    public TMaterialType materialType = new TMaterialType();

    private TOnlineResOperationInterface mDelegate;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setmDelegate(TOnlineResOperationInterface delegate) {
        mDelegate = delegate;
    }

    protected abstract String updateURL(ArrayList<Object> existedInfoes);

    protected abstract String downloadURL(Object info);

    protected abstract ArrayList<Object> infoesWithData(InputStream data);

    protected abstract int infoesCountWithData(InputStream data);

    protected abstract TDownloadAssistent downloadAssistent();

    /**
     * Asks for the resources that are not among existedInfoes; the delegate gets the new infos.
     */
    public void requestUpdate(ArrayList<Object> existedInfoes) {
        final String url = updateURL(existedInfoes);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = getData(url);
                    final ArrayList<Object> infos = infoesCountWithData(new ByteArrayInputStream(data)) > 0
                            ? infoesWithData(new ByteArrayInputStream(data)) : new ArrayList<Object>();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDelegate.updateFinished(infos);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "update failed: " + url, e);
                }
            }
        }).start();
    }

    /**
     * Fetches the resource's XML and hands it to the download assistant; the delegate gets the
     * finished info.
     */
    public void requestDownloadWithInfo(final Object info) {
        final String url = downloadURL(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = downloadAssistent().downloadWithXml(info, url, getData(url));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDelegate.downloadFinished(result);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }).start();
    }

    /**
     * GETs the URL; a reply other than 200 throws.
     */
    static byte[] getData(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return FileManager.readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
