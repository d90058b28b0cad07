package com.mellavio.p2p.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpTextFetcher {
    public static String fetchText(String httpUrl) {
        String text = "";

        try {
            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            int fileLength = connection.getContentLength();

            InputStream is = connection.getInputStream();

            byte[] buf = new byte[fileLength];
            // a single read may return fewer bytes than the content length
            int offset = 0;
            while (offset < fileLength) {
                int read = is.read(buf, offset, fileLength - offset);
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
