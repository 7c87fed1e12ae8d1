package util;

public class TextHelper {
    /**
     * A StringBuilder that already holds text, for chained appends.
     */
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }
}
