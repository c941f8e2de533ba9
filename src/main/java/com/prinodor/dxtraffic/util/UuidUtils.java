/*
 * Keeps one device id in two places, a file under a yaya folder and the SDK preferences, so it can
 * be recovered from either. getUuid reads the file first, falls back to preferences, and only
 * creates a new random id when both are empty. It then writes the id back to the file, which
 * brings the two copies together again.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.prinodor.dxtraffic.constants.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class UuidUtils {
    public static String getUuid(Context context) {
        String dir = getStorageDir(context) + "/uuinfo";
        String fileName = "phone_uuid.tmp";
        String phone_uuid = readFile(dir, fileName);
        if (TextUtils.isEmpty(phone_uuid) || phone_uuid.length() == 0) {
            phone_uuid = PreferenceUtils.getPref(context, Constants.DEV_UUID, "");
            if (TextUtils.isEmpty(phone_uuid) || phone_uuid.length() == 0) {
                // Dropping the four hyphens of a 36-character UUID leaves 32 hex characters.
                phone_uuid = UUID.randomUUID().toString().replaceAll("-", "").trim();
                PreferenceUtils.savePref(context, Constants.DEV_UUID, phone_uuid);
            }
            // Runs whenever the file copy was missing, including when the id came from
            // preferences.
            writeFile(dir, phone_uuid, fileName);
        }

        return phone_uuid;
    }

    public static String getStorageDir(Context context) {
        String strDir;
        // Chosen on every call, so the folder moves between external and private storage as the
        // mount state changes; the preferences copy covers that gap.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            strDir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "yaya";
        } else {
            strDir = context.getFilesDir().getAbsolutePath() + File.separator
                    + "yaya";
        }

        return strDir;
    }

    private static void writeFile(String filePath, String content, String name) {
        BufferedWriter bufferedWriter = null;
        try {
            File localFile = new File(filePath);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            // FileWriter truncates the file, so it holds only this id; write errors are ignored.
            bufferedWriter = new BufferedWriter(new FileWriter(filePath + File.separator + name));
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException localIOException) {
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException localIOException) {
            }
        }
    }

    private static String readFile(String filePath, String name) {
        BufferedReader bufferedReader = null;
        String str = "";
        try {
            File file = new File(filePath + File.separator + name);
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                // Only the first line is read; an empty file gives null, which getUuid treats like
                // a missing file.
                str = bufferedReader.readLine();
            }
        } catch (IOException localIOException) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException localIOException) {
            }
        }
        return str;
    }
}
