/*
 * Stand-in for the shop's server (its .asmx SOAP services, its image files and its register and
 * password pages), written for the tests and the start command. Port 8080 of the address that
 * app.shop.example resolves to (stubs/hosts) takes HTTPS (the SOAP services and the register and
 * password pages, with the test certificate in shop.p12) and plain HTTP (the images) alike; it
 * reads the SOAP 1.1 request, runs the operation on the in-memory data loaded from seed.json, and
 * answers a SOAP envelope whose <OpResult> holds the JSON that the app's service classes parse.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ShopServer {

	/** One SOAP operation: reads its parameters, returns the text of its Result element. */
	public interface Operation {
		Object run(Map<String, String> params) throws Exception;
	}

	/** One page or file that is fetched with GET or posted as a form. */
	public interface Page {
		byte[] serve(String path, Map<String, String> form) throws Exception;
	}

	private static ShopServer running;

	private final Map<String, Operation> operations = new HashMap<String, Operation>();
	private final Map<String, Page> pages = new LinkedHashMap<String, Page>();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket front;

	/** The shop's data, loaded from seed.json. */
	public Data data;

	/** Starts the server with fresh seed data; a server already running is stopped first. */
	public static synchronized ShopServer start() throws Exception {
		stop();
		ShopServer server = new ShopServer();
		server.data = Data.load();
		SystemOps.register(server);
		HomeOps.register(server);
		AccountOps.register(server);
		PointsOps.register(server);
		RecordOps.register(server);
		server.listen();
		running = server;
		return server;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			try {
				running.front.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			running = null;
		}
	}

	public void operation(String name, Operation operation) {
		operations.put(name, operation);
	}

	/** A page served for every path that starts with prefix. */
	public void page(String prefix, Page page) {
		pages.put(prefix, page);
	}

	private void listen() throws Exception {
		InetAddress address = InetAddress.getByName("app.shop.example");
		http = HttpServer.create(new InetSocketAddress(address, 0), 16);
		https = HttpsServer.create(new InetSocketAddress(address, 0), 16);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(ShopServer.class.getResourceAsStream("/shop.p12"), "shopserver".toCharArray());
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "shopserver".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", exchange -> {
				try {
					handle(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					answer(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				} finally {
					exchange.close();
				}
			});
			server.start();
		}
		// port 8080 hands each connection on by its first byte: a TLS handshake (22) to https
		front = new ServerSocket(8080, 50, address);
		Thread accept = new Thread(() -> {
			while (!front.isClosed()) {
				try {
					Socket client = front.accept();
					new Thread(() -> pass(client), "shop-front").start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "shop-front");
		accept.setDaemon(true);
		accept.start();
	}

	private void pass(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			int first = in.read();
			if (first < 0) {
				return;
			}
			HttpServer to = first == 22 ? https : http;
			try (Socket server = new Socket(to.getAddress().getAddress(), to.getAddress().getPort())) {
				server.getOutputStream().write(first);
				Thread back = new Thread(() -> copy(server, c), "shop-front");
				back.start();
				copy(c, server);
				back.join();
			}
		} catch (Exception e) {
			// the connection ended
		}
	}

	/** Copies from one socket to the other until the first ends, then closes the other. */
	private static void copy(Socket from, Socket to) {
		try (Socket end = to) {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// the connection ended
		}
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		if (action != null && path.endsWith(".asmx")) {
			Element request = firstElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getDocumentElement());
			String name = action.replace("\"", "").substring(action.replace("\"", "").lastIndexOf('/') + 1);
			Operation operation = operations.get(name);
			if (operation == null) {
				answer(exchange, 500, "text/plain", ("no operation " + name).getBytes("UTF-8"));
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
				}
			}
			Object result;
			synchronized (data) {
				result = operation.run(params);
			}
			answer(exchange, 200, "text/xml; charset=utf-8", envelope(name, result).getBytes("UTF-8"));
			return;
		}
		for (Map.Entry<String, Page> page : pages.entrySet()) {
			if (path.startsWith(page.getKey())) {
				Map<String, String> form = Forms.parse(exchange.getRequestURI().getRawQuery());
				form.putAll(Forms.parse(new String(body, "UTF-8")));
				byte[] answer;
				synchronized (data) {
					answer = page.getValue().serve(path, form);
				}
				answer(exchange, 200, path.endsWith(".png") || path.endsWith(".jpg") ? "image/png"
						: "text/html; charset=utf-8", answer);
				return;
			}
		}
		if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
			answer(exchange, 200, "image/png", Placeholder.png(path));
			return;
		}
		answer(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
	}

	private static Element firstElement(Element parent) {
		// Envelope → Body → the operation's element
		Element element = parent;
		for (int depth = 0; depth < 2; depth++) {
			Node n = element.getFirstChild();
			while (!(n instanceof Element)) {
				n = n.getNextSibling();
			}
			element = (Element) n;
		}
		return element;
	}

	private static String envelope(String name, Object result) {
		String text = result == null ? "" : result.toString();
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
				+ text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
	}

	private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Wraps rows as the services' {"ds":[...]} answers. */
	public static JSONObject ds(Object rows) throws Exception {
		return new JSONObject().put("ds", rows);
	}
}
