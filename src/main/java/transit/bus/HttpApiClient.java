package transit.bus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP access for BusApi and the database download.
 *
 * <p>When the system property {@code bus.api.server} is set (for instance
 * {@code http://127.0.0.1:8080}), it replaces the scheme and host(:port) of every URL, so the app
 * talks to a server on this machine; unset, URLs are used as written.
 */
public class HttpApiClient {

	public static final String SERVER_PROPERTY = "bus.api.server";

	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 15000;

	/**
	 * Fetches a URL and returns its body. Without a query it is a GET of the URL as written (the
	 * public data API's URLs carry their own parameters); with one, the query is sent as a form
	 * POST body (the city bus site's endpoints take their parameters that way). appType and the
	 * last three arguments select nothing here. A non-200 answer or an I/O failure throws.
	 */
	public static String request(int appType, String url, String query, String a, String b, String c)
			throws IOException {
		HttpURLConnection conn = open(url);
		try {
			if (query != null) {
				byte[] body = query.getBytes(StandardCharsets.UTF_8);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			check(conn, url);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				copy(in, buffer);
			}
			return new String(buffer.toByteArray(), charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	/** Downloads a URL (same server rewriting as request) into dest, creating its folder. */
	public static void download(String url, File dest) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			check(conn, url);
			File dir = dest.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
				copy(in, out);
			}
		} finally {
			conn.disconnect();
		}
	}

	/** The URL that is actually fetched: scheme and host replaced by bus.api.server when set. */
	public static String rewrite(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().isEmpty()) {
			return url;
		}
		server = server.trim();
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
		conn.setReadTimeout(READ_TIMEOUT_MS);
		conn.setUseCaches(false);
		return conn;
	}

	private static void check(HttpURLConnection conn, String url) throws IOException {
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " for " + rewrite(url));
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
	}
}
