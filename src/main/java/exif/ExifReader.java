package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.nio.ByteOrder;

/**
 * Reads one picture's EXIF tags through {@link ExifInterface}.
 */
public class ExifReader {
    public final ExifInterface exif;
    /** Kept for callers that pass it on; ExifInterface already reads values in the file's own order. */
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public ExifReader(String path) throws IOException {
        // Throws IOException when the file at path cannot be opened or read.
        exif = new ExifInterface(path);
    }

    /** The tag's value, or null when the picture does not have it. */
    public Attribute getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        // Only tags the picture has are wrapped, so callers check for null before calling
        // getIntValue.
        return value == null ? null : new Attribute(value);
    }

    public static class Attribute {
        public final String value;

        public Attribute(String value) {
            this.value = value;
        }

        /** The value as an int; throws NumberFormatException when it is not one. */
        public int getIntValue(ByteOrder order) {
            // The text is parsed as a decimal string, so "6" gives 6.
            return Integer.parseInt(value);
        }
    }
}
