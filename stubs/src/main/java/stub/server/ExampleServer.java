package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the game's stats server (stats.example) and update server (downloads.example),
 * which can't be had here. stubs/hosts points both names at 127.0.0.1, where this serves port 80:
 * /Api/signin records the step it is sent (guid, step, source), and /android/ serves the files of
 * a folder by path, with Content-Length.
 */
public final class ExampleServer {

	/** Each step received, as "guid step source". */
	public static final List<String> steps = new CopyOnWriteArrayList<String>();

	/** The running server, where a test may add a context of its own. */
	public static HttpServer server;

	private static File s_folder;

	private ExampleServer() {
	}

	/** Starts the server once; answers the folder that /android/ serves. */
	public static synchronized File start() throws IOException {
		if (s_folder == null) {
			final File folder = Files.createTempDirectory("downloads").toFile();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/Api/signin", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String guid = null, step = null, source = null;
					for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
						String[] kv = pair.split("=", 2);
						String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
						if ("guid".equals(kv[0])) guid = value;
						else if ("step".equals(kv[0])) step = value;
						else if ("source".equals(kv[0])) source = value;
					}
					steps.add(guid + " " + step + " " + source);
					answer(exchange, 200, "ok".getBytes("UTF-8"));
				}
			});
			server.createContext("/android/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					File file = new File(folder, exchange.getRequestURI().getPath().substring("/android/".length()));
					if (file.isFile()) {
						answer(exchange, 200, Files.readAllBytes(file.toPath()));
					} else {
						exchange.sendResponseHeaders(404, -1);
						exchange.close();
					}
				}
			});
			server.start();
			s_folder = folder;
		}
		return s_folder;
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
