/*
 * Downloads the body at a URL and decodes it as UTF-8 text. It returns an empty string when the
 * URL is malformed or an I/O error occurs at any point, because the text is assigned only after
 * the whole body has been read.
 */
package com.mellavio.p2p.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class HttpTextFetcher {
    public static String fetchText(String httpUrl) {
        String text = "";

        try {
            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            int fileLength = connection.getContentLength();

            InputStream is = connection.getInputStream();

            // A known content length sizes the buffer exactly. An unknown length (-1) starts the
            // buffer at 8192 bytes.
            byte[] buf = new byte[fileLength >= 0 ? fileLength : 8192];
            // a single read may return fewer bytes than the content length
            int offset = 0;
            // With a known length, the loop stops once that many bytes are read. With an unknown
            // length, it runs until read returns -1 at the end of the stream.
            while (fileLength < 0 || offset < fileLength) {
                // The buffer only fills up when the length is unknown, so growth happens only
                // then, for example from 8192 to 16384 bytes after the first 8192 bytes arrive.
                if (offset == buf.length) {
                    buf = Arrays.copyOf(buf, buf.length * 2);
                }
                int read = is.read(buf, offset, buf.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            text = new String(buf, 0, offset, "UTF-8");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;
    }
}
