/*
 * Turns a byte count into a value and unit by dividing by 1024 until it is below 1024 or the unit
 * is GB.
 */
package com.quatano.ads;

import java.util.Locale;

/**
 * Byte counts as the app shows them: a number with one decimal and its unit.
 */
public class FileSizeFormatter {

    public enum Unit {
        B("B"), KB("KB"), MB("MB"), GB("GB");

        public final String text;

        Unit(String text) {
            this.text = text;
        }
    }

    public static class Size {
        public final String value;
        public final Unit unit;

        Size(String value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getDisplayText() {
            return value + unit.text;
        }

        @Override
        public String toString() {
            return getDisplayText();
        }
    }

    public static Size format(long bytes) {
        double value = bytes;
        Unit unit = Unit.B;
        while (value >= 1024 && unit != Unit.GB) {
            value /= 1024;
            // Steps to the next unit by ordinal, so the enum order B, KB, MB, GB must stay.
            unit = Unit.values()[unit.ordinal() + 1];
        }
        // Bytes show as the raw integer, the other units with one decimal and a dot: 1023 gives
        // 1023B, 1536 gives 1.5KB.
        return new Size(unit == Unit.B ? String.valueOf(bytes)
                : String.format(Locale.ROOT, "%.1f", value), unit);
    }
}
