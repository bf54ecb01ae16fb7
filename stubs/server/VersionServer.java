/*
 * Stand-in for the version server (mobile.vendor.example): a tiny HTTP server on this machine that
 * answers /api/ourclock/version.php with the latest version it was given. The app reaches it as
 * its HTTP proxy (http.proxyHost / http.proxyPort).
 *
 * Run: java stubs/server/VersionServer.java <latest version> [port, default 8089]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {

	public static HttpServer start(String latestVersion, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			boolean found = "/api/ourclock/version.php".equals(exchange.getRequestURI().getPath());
			byte[] body = (found ? latestVersion : "not found").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		start(args[0], port);
		System.out.println("version server on 127.0.0.1:" + port + ", latest version " + args[0]);
	}
}
