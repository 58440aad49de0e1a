package com.wellano.careergeton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the requests whose "method" is "GET".
 */
public class RestClient {

	/**
	 * Returns the reply's text. A failure, or an error status, comes back as the same
	 * one-element error array that API.networkOperation gives, never null.
	 */
	public static String doGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "[{\"STATUS\":\"ERROR\",\"MSG\":\"SOME SERVER ERROR OCCURED\"}]";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
