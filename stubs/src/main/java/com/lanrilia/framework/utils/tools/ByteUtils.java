/*
 * Stand-in for com.lanrilia.framework.utils.tools.ByteUtils, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.lanrilia.framework.utils.tools;

import org.slf4j.Logger;
import org.slf4j.event.Level;

public final class ByteUtils {

    private ByteUtils() {
    }

    public static void hexDumpTrace(Logger logger, byte[] buffer) {
        hexDump(logger, Level.TRACE, buffer);
    }

    public static void hexDumpDebug(Logger logger, byte[] buffer) {
        hexDump(logger, Level.DEBUG, buffer);
    }

    public static void hexDumpError(Logger logger, byte[] buffer) {
        hexDump(logger, Level.ERROR, buffer);
    }

    /**
     * Logs the buffer sixteen bytes a line: offset, hexadecimal bytes, then the printable characters.
     */
    private static void hexDump(Logger logger, Level level, byte[] buffer) {
        if (buffer == null || !logger.isEnabledForLevel(level)) {
            return;
        }
        for (int offset = 0; offset < buffer.length; offset += 16) {
            StringBuilder hex = new StringBuilder();
            StringBuilder text = new StringBuilder();
            for (int i = offset; i < Math.min(offset + 16, buffer.length); i++) {
                int value = buffer[i] & 0xFF;
                hex.append(String.format("%02X ", value));
                text.append(value >= 0x20 && value < 0x7F ? (char) value : '.');
            }
            logger.atLevel(level).log(String.format("%04X  %-48s %s", offset, hex, text));
        }
    }
}
