/*
 * Reads a whole stream as UTF-8 text in 4 KB chunks and always closes it, even when reading
 * throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // Decoded only after the last chunk, so a UTF-8 character split across two reads stays
            // whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

}
