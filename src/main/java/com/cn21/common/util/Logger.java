/*
 * A static logger that, once initialised with a debuggable app's context, writes each message to
 * logcat. It also appends the message with a timestamp to a daily file in the app's external files
 * directory. File writes are posted to one background handler thread, so they happen in call order
 * off the caller's thread. Calling init with null turns logging off and stops that thread. Before
 * any init, every log call does nothing because debugging is off.
 */
package com.cn21.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;

public class Logger {
    /**
     * Stays false until init is given a debuggable context, so logDebug, logWarn and logError are
     * all no-ops before then.
     */
    private static boolean debugEnabled = false;
    /**
     * Holds the application context weakly, so the logger does not keep an activity alive.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Volatile because the log thread reads it when it builds the file and directory names.
     */
    private static volatile String filePrefix = "WJH_LOG";
    private static volatile String tag = "WJH_LOG";
    /**
     * 日志记录线程
     */
    private static HandlerThread logThread;
    /**
     * Bound to logThread's looper, which runs queued file writes one at a time.
     */
    private static Handler logHandler;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void init(Context context) {
        init(context, tag);
    }

    /**
     * tagName becomes both the logcat tag and the prefix used for the log directory and file
     * names.
     */
    public static void init(Context context, String tagName) {
        if (context != null) {
            if (context instanceof Application) {
                contextRef = new WeakReference<Context>(context);
            } else {
                contextRef = new WeakReference<Context>(context.getApplicationContext());
            }
            debugEnabled = NetUtil.isDebuggable(context);
            tag = tagName;
            filePrefix = tagName;
            // The thread is created only once, so later init calls reuse it and keep its original
            // name.
            if (logThread == null) {
                logThread = new HandlerThread(context.getPackageName());
                logThread.start();
                logHandler = new Handler(logThread.getLooper());
            }
        } else {
            debugEnabled = false;
            contextRef = null;
            if (logThread != null) {
                try {
                    // Pending writes are dropped before the looper quits.
                    logHandler.removeCallbacksAndMessages(null);
                    logThread.quit();
                } catch (Exception e) {
                    logException(e);
                } finally {
                    // Cleared so that a later init with a context starts a fresh thread.
                    logThread = null;
                }
            }


        }
    }

    /**
     * Returns the placeholder text set below if printing the trace fails.
     */
    public static String getStackTraceString(Exception e) {
        String stackInfo = "未知";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            stackInfo = sw.toString();
        } catch (Exception err) {
            logException(err);
        }
        return stackInfo;
    }

    public static void logWithException(String msg, Exception e) {
        logError(msg + ":" + getStackTraceString(e));
    }

    public static void logException(Exception e) {
    }

    public static void logDebug(String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, msg);
            dispatchLog(msg);
        }
    }

    public static void logWarn(String msg) {
        if (isDebugEnabled()) {
            Log.w(tag, msg);
            dispatchLog(msg);
        }
    }

    public static void logError(String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
            dispatchLog(msg);
        }
    }




    private static void dispatchLog(String message) {
        // Writes nothing to file once the context has been collected or logging was turned off
        // with null.
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            //写入文件
            writeToFile(context, message);
        }
    }

    private static void writeToFile(final Context context, final String message) {
        if (logHandler != null) {
            // Each message opens, appends to and closes the file, so nothing stays open between
            // writes.
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    try {
                        File dir = getLogDir(context);
                        if (dir != null) {
                            String lineSeparator = "\n";
                            String msg = NetUtil.getCurrentTime() + "---> " + message + lineSeparator;
                            // Names the file as prefix_yyyy-MM-dd.log, so a new file starts each
                            // day.
                            String fileName = filePrefix + "_" + NetUtil.getToday() + ".log";

                            File file = new File(dir, fileName);
                            fos = new FileOutputStream(file, true);
                            fos.write(msg.getBytes("UTF-8"));

                        }
                    } catch (Exception e) {
                        // Write failures are passed to logException rather than to the log
                        // methods.
                        logException(e);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                logException(e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null when external storage is not mounted or has no files directory, and the message
     * is then dropped.
     */
    private static File getLogDir(Context context) {
        File dir = null;
        boolean isSDCardOK = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (isSDCardOK) {
            dir = context.getExternalFilesDir(null);
            if (dir != null) {
                dir = new File(dir, filePrefix);
                if (!dir.exists()) {
                    // The mkdirs result is not checked. If it fails, opening the file throws, and
                    // that exception is caught in the writer.
                    dir.mkdirs();
                }
            }
        }

        return dir;
    }
}
