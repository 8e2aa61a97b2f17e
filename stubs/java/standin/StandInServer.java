package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to (the ad service, the update service, ...), which are
 * not part of this project: one plain server on 127.0.0.1, HTTP on port 80 and HTTPS on port 443.
 * The code's host names (*.example) point at this machine through stubs/hosts, which the test
 * JVM is given as jdk.net.hosts.file; the HTTPS key pair is the one the build makes with keytool
 * (system property standin.keystore), which the test JVM trusts. Each service answers from what
 * it was sent and from the data it keeps. The update and report services answer over HTTPS only.
 */
public class StandInServer {
	/** One service's answer to a request: its form and query parameters in, a body out. */
	public interface Service {
		String answer(String path, Map<String, String> params) throws Exception;
	}

	private static final String PASSWORD = "standin";
	private static HttpServer http;
	private static HttpsServer https;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/ad/", handler(new AdService()));
			server.createContext("/vcoin/", handler(new PaymentService()));
			server.start();
		}
		https.createContext("/upapk/", handler(new UpdateService()));
		https.createContext("/usrsys/", handler(new ReportService()));
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"));
		try {
			keyStore.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static HttpHandler handler(final Service service) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				int status = 200;
				try {
					Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
					params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
					String answer = service.answer(exchange.getRequestURI().getPath(), params);
					if (answer == null) {
						status = 404;
						answer = "";
					}
					body = answer.getBytes(StandardCharsets.UTF_8);
				} catch (Exception e) {
					status = 500;
					body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}

	static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
