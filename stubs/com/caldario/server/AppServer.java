package com.caldario.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's HTTP server (BaseAction.HOST): a JDK HttpServer on 127.0.0.1 taking form
 * POSTs and answering {"code":0,"msg":"","data":...}, or code 1 with a message for a refused request.
 * It keeps in memory the error-book entries per user and the submitted works, and answers questions
 * and classes from the data file it ships (data.json next to this file).
 */
public class AppServer {
	private static final String[] ENTRY_FIELDS = { "brandId", "doWorkId", "typeId", "packageId", "cId", "moduleId",
			"versionId", "resourceName", "subjectId" };

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, List<JsonObject>> errorBooks = new HashMap<String, List<JsonObject>>();
	private final Map<String, JsonObject> works = new HashMap<String, JsonObject>();
	private int lastWorkId;

	private AppServer(int port) throws IOException {
		InputStream in = AppServer.class.getResourceAsStream("data.json");
		if (in == null)
			in = new FileInputStream("stubs/com/caldario/server/data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange);
			}
		});
	}

	public static AppServer start(int port) throws IOException {
		AppServer appServer = new AppServer(port);
		appServer.server.start();
		return appServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** Starts the server on the port of the host in the app's settings (src/main/assets/config.properties). */
	public static void main(String[] args) throws IOException {
		Properties config = new Properties();
		config.load(new FileInputStream("src/main/assets/config.properties"));
		start(URI.create(config.getProperty("host")).getPort());
		System.out.println("AppServer listening on " + config.getProperty("host"));
	}

	private synchronized void reply(HttpExchange exchange) throws IOException {
		JsonObject body = new JsonObject();
		try {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			body.add("data", new Gson().toJsonTree(answer(exchange.getRequestURI().getPath(), parse(form))));
			body.addProperty("code", 0);
			body.addProperty("msg", "");
		} catch (RuntimeException e) {
			body.addProperty("code", 1);
			body.addProperty("msg", String.valueOf(e.getMessage()));
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	private Object answer(String path, Map<String, String> params) {
		if (path.equals("/v5/errorbook/set")) {
			JsonObject entry = new JsonObject();
			for (String field : ENTRY_FIELDS)
				entry.addProperty(field, params.get(field));
			// The app URL-encodes the resource name itself.
			entry.addProperty("resourceName", URLDecoder.decode(params.get("resourceName"), StandardCharsets.UTF_8));
			deleteEntries(params.get("brandId"), params.get("versionId"));
			errorBook(params.get("brandId")).add(entry);
			return entry;
		} else if (path.equals("/v5/errorbook/get_list_by_Id")) {
			return errorBookPage(params.get("brandId"), params.get("subjectId"), Integer.parseInt(params.get("pIndex")),
					Integer.parseInt(params.get("psize")));
		} else if (path.equals("/v5/errorbook/delete_by_Id")) {
			return deleteEntries(params.get("brandId"), params.get("versionId"));
		} else if (path.equals("/Question/GetQuestionByVersions")) {
			JsonArray questions = new JsonArray();
			for (String vid : params.get("vid").split(","))
				for (JsonElement q : data.getAsJsonArray("questions"))
					if (vid.equals(q.getAsJsonObject().get("version_id").getAsString()))
						questions.add(q);
			return questions;
		} else if (path.equals("/v5/epaperwork/submitWork")) {
			JsonObject work = new JsonObject();
			for (Map.Entry<String, String> e : params.entrySet())
				work.addProperty(e.getKey(), e.getValue());
			for (String key : Arrays.asList("answer", "workAnswers"))
				if (params.containsKey(key))
					work.add(key, JsonParser.parseString(params.get(key)));
			String doWorkId = String.valueOf(++lastWorkId);
			work.addProperty("doWorkId", doWorkId);
			works.put(doWorkId, work);
			JsonObject result = new JsonObject();
			result.addProperty("doWorkId", doWorkId);
			return result;
		} else if (path.equals("/v5/epaperwork/getUserWorkDetail")) {
			// The user's latest submission of the homework workId.
			for (int id = lastWorkId; id > 0; id--) {
				JsonObject work = works.get(String.valueOf(id));
				if (work.get("userId").getAsString().equals(params.get("userId")) && work.has("answer")
						&& params.get("workId").equals(work.getAsJsonObject("answer").get("workId").getAsString()))
					return work;
			}
			throw new IllegalArgumentException("no work " + params.get("workId"));
		} else if (path.equals("/v5/epaperwork/getVideoExplainAnswer")
				|| path.equals("/v5/epaperwork/getOnlinePaperAnswer")) {
			return work(params.get("doWorkId")).get("workAnswers");
		} else if (path.equals("/v5/class/join")) {
			for (JsonElement c : data.getAsJsonArray("classes"))
				if (c.getAsJsonObject().get("classId").getAsString().equals(params.get("classId")))
					return c;
			throw new IllegalArgumentException("no class " + params.get("classId"));
		}
		throw new IllegalArgumentException("unknown request " + path);
	}

	private List<JsonObject> errorBook(String brandId) {
		if (!errorBooks.containsKey(brandId))
			errorBooks.put(brandId, new ArrayList<JsonObject>());
		return errorBooks.get(brandId);
	}

	private boolean deleteEntries(String brandId, String versionId) {
		boolean deleted = false;
		for (Iterator<JsonObject> it = errorBook(brandId).iterator(); it.hasNext();) {
			if (versionId.equals(it.next().get("versionId").getAsString())) {
				it.remove();
				deleted = true;
			}
		}
		return deleted;
	}

	/** Page pageIndex (from 1) of the user's entries of the subject. */
	private JsonObject errorBookPage(String brandId, String subjectId, int pageIndex, int pageSize) {
		List<JsonObject> entries = new ArrayList<JsonObject>();
		for (JsonObject entry : errorBook(brandId))
			if (subjectId.equals(entry.get("subjectId").getAsString()))
				entries.add(entry);
		JsonArray onPage = new JsonArray();
		for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < Math.min(pageIndex * pageSize, entries.size()); i++)
			onPage.add(entries.get(i));
		JsonObject page = new JsonObject();
		page.addProperty("brandId", brandId);
		page.addProperty("userId", brandId);
		page.addProperty("subject", subjectId);
		page.addProperty("pageIndex", pageIndex);
		page.addProperty("pageSize", pageSize);
		page.addProperty("pageCount", (entries.size() + pageSize - 1) / pageSize);
		page.add("errorBook", onPage);
		return page;
	}

	private JsonObject work(String doWorkId) {
		if (!works.containsKey(doWorkId))
			throw new IllegalArgumentException("no work " + doWorkId);
		return works.get(doWorkId);
	}
}
