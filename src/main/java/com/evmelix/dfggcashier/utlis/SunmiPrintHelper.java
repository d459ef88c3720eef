package com.evmelix.dfggcashier.utlis;

import android.content.Context;

import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * Prints receipts on the terminal's built-in printer.
 */
public class SunmiPrintHelper {
    private static final SunmiPrintHelper INSTANCE = new SunmiPrintHelper();
    private SunmiPrinterService printerService;

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return INSTANCE;
    }

    public void initSunmiPrinterService(Context context) {
        printerService = SunmiPrinterService.connect(context);
    }

    /**
     * @param typeface font name, null for the printer's own
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine, String typeface) {
        printerService.printTextWithFont(content, typeface, size, isBold, isUnderLine);
    }

    /**
     * Feeds the paper out of the printer so the receipt can be torn off.
     */
    public void feedPaper() {
        printerService.lineWrap(3);
    }
}
