package com.calmedex.ResourceOnlineLibrary;

import android.util.Log;

import com.jalmetro.application.JalmeTroApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the online resources in the app's files folder: each type's list as one stored string,
 * and each downloaded resource's files in a folder of its own.
 */
public class FileManager {
    private static final String TAG = "FileManager";
    private static FileManager instance = null;

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private File archiveFile(EOnlineResType type) {
        return new File(JalmeTroApplication.context.getFilesDir(),
                TOnlineResOperationInterface.getStringByResType(type) + ".json");
    }

    public void archive(EOnlineResType type, String archive) {
        try {
            writeAll(archiveFile(type), archive.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "archive failed", e);
        }
    }

    /**
     * Returns the stored string, or null when nothing was stored.
     */
    public String unarchive(EOnlineResType type) {
        File file = archiveFile(type);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(readAll(new FileInputStream(file)), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "unarchive failed", e);
            return null;
        }
    }

    /**
     * The folder that holds the downloaded files of one resource, made when missing.
     */
    public File resFolder(EOnlineResType type, String name) {
        File folder = new File(JalmeTroApplication.context.getFilesDir(),
                TOnlineResOperationInterface.getStringByResType(type) + "/" + name);
        folder.mkdirs();
        return folder;
    }

    public static void writeAll(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
