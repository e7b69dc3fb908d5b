// Stand-in for the game's server, which is not rebuilt here: a plain HTTP server on loopback that
// answers each request path with a JSON data file kept under stubs/gameserver/data, serves a solid
// square PNG for image paths (its colour comes from the path, so that different images look different),
// and logs each request's path and form fields.
//   services calls  (Config.url_services + "Xxx/yyy")  -> data/services/Xxx/yyy.json
//   game calls      (Config.gameURL + "name.php")       -> data/name.php/<op or action>.<id field>.json for the first
//                   id_* field sent that has one, else data/name.php/<op or action>.json, else data/name.php.json
// A scenario folder laid over data (a test chooses it) holds files that win over data's: where data has the
// same file, the scenario's keys win and the rest of data's answer stays. In the answers,
// {game_url} stands for this server's own address, the game_url that the client was built with. An answer's
// usuario is the whole player, as the server sends it: the plain values it leaves out are the signed-up player's.
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServer {

	public static final class Request {
		public final String path;
		public final Map<String, String> fields;

		Request(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = fields;
		}
	}

	private static final int IMAGE_SIZE = 24;
	private static final int[] IMAGE_COLOURS = {
			0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65, 0x90A4AE };

	private final File data;
	private final File scenario;
	private final String gameUrl;
	private final HttpServer server;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	public GameServer(File data, int port) throws IOException {
		this(data, null, port);
	}

	/** With a scenario folder whose files win over data's (null: data alone). */
	public GameServer(File data, File scenario, int port) throws IOException {
		this.data = data;
		this.scenario = scenario;
		this.gameUrl = "http://localhost:" + port;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
	}

	/** The port that the string resource game_url names (src/main/res/values/strings.xml). */
	public static int portOfGameUrl(File strings) throws IOException {
		Matcher m = Pattern.compile("name=\"game_url\">https?://[^:<]+:(\\d+)").matcher(new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8));
		if (!m.find()) throw new IOException("no port in game_url");
		return Integer.parseInt(m.group(1));
	}

	public GameServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		Map<String, String> fields = new LinkedHashMap<>();
		parse(uri.getRawQuery(), fields);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
		requests.add(new Request(path, fields));
		System.out.println("[game server] " + exchange.getRequestMethod() + " " + path + " " + fields);

		if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
			send(exchange, 200, "image/png", solidPng(IMAGE_COLOURS[Math.floorMod(path.hashCode(), IMAGE_COLOURS.length)]));
			return;
		}
		File file = dataFile(path, fields);
		if (file == null || !file.isFile()) {
			System.out.println("[game server] no data file for " + path);
			send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "application/json", wholeUser(read(file)).replace("{game_url}", gameUrl).getBytes(StandardCharsets.UTF_8));
	}

	private File dataFile(String path, Map<String, String> fields) {
		int services = path.indexOf("/services/");
		if (services >= 0) return file("services/" + path.substring(services + "/services/".length()) + ".json");
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.isEmpty()) return null;
		String action = fields.containsKey("op") ? fields.get("op") : fields.get("action");
		if (action != null) {
			for (String field : fields.keySet()) {
				if (!field.startsWith("id_")) continue;
				File perId = file(name + "/" + action + "." + field + ".json");
				if (perId.isFile()) return perId;
			}
			File perAction = file(name + "/" + action + ".json");
			if (perAction.isFile()) return perAction;
		}
		return file(name + ".json");
	}

	/** The file's answer; a scenario's file is laid over data's file of the same name, where there is one. */
	private String read(File file) throws IOException {
		String answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		File under = new File(data, scenario == null ? "" : scenario.toPath().relativize(file.toPath()).toString());
		if (scenario == null || !file.toPath().startsWith(scenario.toPath()) || !under.isFile()) return answer;
		JsonObject merged = JsonParser.parseString(new String(Files.readAllBytes(under.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		lay(JsonParser.parseString(answer).getAsJsonObject(), merged);
		return merged.toString();
	}

	/** The server sends the whole player: the plain values that an answer's usuario leaves out are the player's, as signed up. */
	private String wholeUser(String answer) throws IOException {
		JsonElement parsed = JsonParser.parseString(answer);
		if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("usuario") || !parsed.getAsJsonObject().get("usuario").isJsonObject()) return answer;
		JsonObject user = parsed.getAsJsonObject().getAsJsonObject("usuario");
		JsonObject player = JsonParser.parseString(read(file("services/Login/anonymousSignUp.json"))).getAsJsonObject().getAsJsonObject("usuario");
		for (Map.Entry<String, JsonElement> entry : player.entrySet()) {
			if (entry.getValue().isJsonPrimitive() && !user.has(entry.getKey())) user.add(entry.getKey(), entry.getValue());
		}
		return parsed.toString();
	}

	private static void lay(JsonObject over, JsonObject under) {
		for (Map.Entry<String, JsonElement> entry : over.entrySet()) {
			JsonElement below = under.get(entry.getKey());
			if (entry.getValue().isJsonObject() && below != null && below.isJsonObject()) lay(entry.getValue().getAsJsonObject(), below.getAsJsonObject());
			else under.add(entry.getKey(), entry.getValue());
		}
	}

	/** The scenario's file where it has one, else data's. */
	private File file(String relative) {
		if (scenario != null && new File(scenario, relative).isFile()) return new File(scenario, relative);
		return new File(data, relative);
	}

	private static void parse(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** A PNG of IMAGE_SIZE x IMAGE_SIZE opaque pixels of the colour rgb. */
	private static byte[] solidPng(int rgb) throws IOException {
		byte[] row = new byte[1 + IMAGE_SIZE * 3];
		for (int x = 0; x < IMAGE_SIZE; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < IMAGE_SIZE; y++) deflater.write(row);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(IMAGE_SIZE).putInt(IMAGE_SIZE).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.write(ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(type.getBytes(StandardCharsets.US_ASCII));
		png.write(data);
		png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = portOfGameUrl(new File("src/main/res/values/strings.xml"));
		new GameServer(new File("stubs/gameserver/data"), port).start();
		System.out.println("[game server] listening on 127.0.0.1:" + port);
	}
}
