package net.lanvefen.android.apartmentfee.common;

/**
 * Pairs a display label with a raw string value; level and intValue are fixed at 0 unless the
 * three-argument constructor is used.
 */
public class LabeledValue {
    public final String label;
    public final String value;

    public final int level;
    public int intValue;

    /**
     * This constructor never parses value, so intValue stays 0 even for numeric text.
     */
    public LabeledValue(String label, String value) {
        this.label = label;
        this.value = value;
        level = 0;
        intValue = 0;
    }

    public LabeledValue(String label, String value, int level) {
        this.label = label;
        this.value = value;
        this.level = level;
        // Any value that is not a whole int, including null, "1.5" or "12a", leaves intValue at 0
        // rather than throwing.
        try {
            intValue = Integer.valueOf(value);
        } catch (Exception e) {
            intValue = 0;
        }
    }

    @Override
    public String toString() {
        // Label and value are joined with no separator, e.g. "Fee" and "100" give "Fee100".
        return this.label + this.value;
    }
}
