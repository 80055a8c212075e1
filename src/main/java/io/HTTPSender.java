/*
 * Sends form data by HTTP POST and returns the reply text.
 */
package io;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HTTPSender {

	/**
	 * Posts data as a url-encoded form and returns the reply without a trailing newline, or "" on
	 * an IOException.
	 */
	public static String sendPostRequest(HashMap<String, String> data, String url){
		try {
			String form = "";
			// The fields are joined with & in HashMap iteration order, and each key and value is
			// URL-encoded as UTF-8.
			for (Map.Entry<String, String> field : data.entrySet())
				form += (form.isEmpty() ? "" : "&") + URLEncoder.encode(field.getKey(), "UTF-8") + "=" + URLEncoder.encode(field.getValue(), "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			// The body has to be written before getInputStream, which reads the response.
			out.close();
			// The regex removes only a run of CR and LF characters at the very end.
			return new String(connection.getInputStream().readAllBytes(), "UTF-8").replaceAll("[\r\n]+$", "");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
