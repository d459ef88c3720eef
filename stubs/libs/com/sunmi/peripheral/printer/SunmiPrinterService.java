// Stand-in for the terminal's built-in Sunmi receipt printer, written for this project from its callers.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * "Prints" by appending one line per call to files/printer/receipt.txt and logging it under the
 * tag "Printer", so a run can read back what was printed.
 */
public class SunmiPrinterService {

    private static final String TAG = "Printer";
    private final File receipt;

    private SunmiPrinterService(Context context) {
        receipt = receiptFile(context);
    }

    public static SunmiPrinterService connect(Context context) {
        return new SunmiPrinterService(context.getApplicationContext());
    }

    public static File receiptFile(Context context) {
        return new File(context.getFilesDir(), "printer/receipt.txt");
    }

    public void printTextWithFont(String text, String typeface, float size, boolean bold, boolean underline) {
        String escaped = String.valueOf(text).replace("\n", "\\n").replace("\t", "\\t");
        append("[size=" + size + " bold=" + bold + " underline=" + underline
                + " font=" + (typeface == null || typeface.isEmpty() ? "default" : typeface) + "] " + escaped);
    }

    public void lineWrap(int lines) {
        append("[feed " + lines + "]");
    }

    private void append(String line) {
        Log.i(TAG, line);
        synchronized (SunmiPrinterService.class) {
            File dir = receipt.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) Log.e(TAG, "cannot create " + dir);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(receipt, true), StandardCharsets.UTF_8)) {
                out.write(line);
                out.write('\n');
            } catch (IOException e) {
                Log.e(TAG, "cannot write " + receipt, e);
            }
        }
    }
}
