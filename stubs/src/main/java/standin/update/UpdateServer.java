/*
 * Stand-in for the maker's firmware update server, on loopback only. It holds the releases
 * published for each product and serves:
 * <ul>
 * <li>{@code GET /<product>}: the description of the newest release, in properties form:
 * {@code version=major.minor.build}, {@code releaseNote=...}, {@code image=<product>/<version>.bin}
 * (relative to the description's address);</li>
 * <li>{@code GET /<product>/<version>.bin}: that release's image.</li>
 * </ul>
 * A device's update URL is {@code http://127.0.0.1:<port>/<product>}.
 * <p>
 * Run: {@code java standin.update.UpdateServer <port> <directory>}, where the directory holds
 * {@code <product>/<version>.bin} images, each with an optional {@code <version>.txt} release note.
 */
package standin.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	/** One published release of a product. */
	private record Release(int[] version, String releaseNote, byte[] image) {
		String versionText() {
			return version[0] + "." + version[1] + "." + version[2];
		}
	}

	private final HttpServer server;
	private final Map<String, Map<String, Release>> releases = new ConcurrentHashMap<>();

	/**
	 * Starts the server on the loopback address; port 0 takes a free port.
	 */
	public UpdateServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * The update URL of the given product.
	 */
	public String getUpdateUrl(String product) {
		return "http://127.0.0.1:" + getPort() + "/" + product;
	}

	/**
	 * Publishes a release (version "major.minor.build") of a product.
	 */
	public void publish(String product, String version, String releaseNote, byte[] image) {
		int[] parts = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
		if (parts.length != 3) {
			throw new IllegalArgumentException("Version must be major.minor.build: " + version);
		}
		Release release = new Release(parts, releaseNote, image.clone());
		releases.computeIfAbsent(product, p -> new TreeMap<>()).put(release.versionText(), release);
	}

	public void stop() {
		server.stop(0);
	}

	private Release newest(String product) {
		Map<String, Release> published = releases.get(product);
		if (published == null) {
			return null;
		}
		return published.values().stream().max((a, b) -> Arrays.compare(a.version(), b.version())).orElse(null);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
		byte[] body = null;
		String type = "application/octet-stream";
		if (path.length == 1) {
			Release release = newest(path[0]);
			if (release != null) {
				Properties description = new Properties();
				description.setProperty("version", release.versionText());
				description.setProperty("releaseNote", release.releaseNote() == null ? "" : release.releaseNote());
				description.setProperty("image", path[0] + "/" + release.versionText() + ".bin");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				description.store(out, null);
				body = out.toByteArray();
				type = "text/plain; charset=ISO-8859-1";
			}
		} else if (path.length == 2 && path[1].endsWith(".bin") && releases.containsKey(path[0])) {
			Release release = releases.get(path[0]).get(path[1].substring(0, path[1].length() - 4));
			body = release == null ? null : release.image();
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: UpdateServer <port> <directory of <product>/<version>.bin>");
			System.exit(1);
		}
		UpdateServer updateServer = new UpdateServer(Integer.parseInt(args[0]));
		try (Stream<Path> files = Files.walk(Path.of(args[1]), 2)) {
			for (Path image : files.filter(f -> f.getFileName().toString().endsWith(".bin")).toList()) {
				String version = image.getFileName().toString().replaceFirst("\\.bin$", "");
				Path note = image.resolveSibling(version + ".txt");
				updateServer.publish(image.getParent().getFileName().toString(), version,
						Files.exists(note) ? Files.readString(note).strip() : "", Files.readAllBytes(image));
			}
		}
		System.out.println("Update server on " + updateServer.getUpdateUrl("<product>"));
	}
}
