/*
 * Performs a blocking HTTP GET and returns the response body as one string, or an empty string on
 * any failure.
 */
package com.sankuai.erp.print.utils;

import com.meituan.metrics.traffic.hurl.HttpConnectionWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String httpGet(String murl) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        String result = "";
        try {
            URL url = new URL(murl);
            connection = (HttpURLConnection) HttpConnectionWrapper.wrap(url.openConnection());
            connection.setRequestMethod("GET");
            // Timeouts are in milliseconds: 1.5 s to connect, then up to 3 s for each blocking
            // read.
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(1500);
            connection.setDoInput(true);
            inputStream = connection.getInputStream();
            // The platform default charset decodes the body, and readLine drops line breaks, so
            // the lines are joined with no separator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String readLine = null;
            while ((readLine = reader.readLine()) != null) {
                sb.append(readLine);
            }
            result = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

}
