/*
 * Builds ESC/POS command byte sequences for printers that accept them. Each call returns a new
 * array the caller can write to the printer stream as-is. The toggles follow the command pattern
 * of a prefix byte, a letter and an argument, where 1 turns the style on and 0 turns it off.
 */
package com.evmelix.dfggcashier.utlis;

/**
 * ESC/POS printer commands.
 */
public class ESCUtil {
    /**
     * ESC prefixes the style and code page commands, and FS prefixes the double-byte mode
     * commands.
     */
    private static final byte ESC = 0x1B;
    private static final byte FS = 0x1C;
    private static final byte LF = 0x0A;

    public static byte[] boldOn() {
        // ESC E n sets emphasized (bold) printing while n is 1.
        return new byte[]{ESC, 'E', 1};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 'E', 0};
    }

    public static byte[] underlineWithOneDotWidthOn() {
        // ESC - n with n = 1 turns on a one-dot-thick underline.
        return new byte[]{ESC, '-', 1};
    }

    public static byte[] underlineOff() {
        return new byte[]{ESC, '-', 0};
    }

    /**
     * Leaves the double-byte (Chinese) character mode.
     */
    public static byte[] singleByte() {
        return new byte[]{FS, '.'};
    }

    /**
     * Enters the double-byte (Chinese) character mode.
     */
    public static byte[] singleByteOff() {
        return new byte[]{FS, '&'};
    }

    /**
     * Selects the single-byte code page.
     */
    public static byte[] setCodeSystemSingle(byte charset) {
        // The charset byte is sent unchecked, so its meaning depends on the printer's code page
        // table.
        return new byte[]{ESC, 't', charset};
    }

    /**
     * Selects the double-byte code system.
     */
    public static byte[] setCodeSystem(byte charset) {
        return new byte[]{FS, 'C', charset};
    }

    public static byte[] nextLine(int lineNum) {
        // Returns lineNum line feeds. For example, 3 gives three LF bytes, 0 gives an empty array,
        // and a negative count throws NegativeArraySizeException.
        byte[] result = new byte[lineNum];
        java.util.Arrays.fill(result, LF);
        return result;
    }
}
