// Stand-in for the team's REST service (the theme's data_url, http://localhost:8085/fanconnect): a
// small HTTP server on this machine that answers every data source's URL from data.json and from
// what the app has sent since it started. State lives in memory; each start begins from data.json.
package teamservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class TeamService implements HttpHandler {

	private static final ObjectMapper M = new ObjectMapper();
	static {
		M.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	}

	// Every table of data.json as rows; fans, devices, alerts, stories, check-ins and emoji
	// records also grow with what the app sends.
	private final Map<String, List<ObjectNode>> mTables = new HashMap<>();
	private HttpServer mServer;
	private byte[] mPng;
	// Per request: the service's own base URL, the parsed query and the time.
	private String mBase;
	private Map<String, String> mParams;
	private long mNow;

	public static TeamService start(int port) {
		try {
			TeamService service = new TeamService();
			service.load();
			service.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			service.mServer.createContext("/", service);
			service.mServer.start();
			return service;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		start(port);
		System.out.println("Team service stand-in at http://localhost:" + port + "/fanconnect");
	}

	private void load() throws IOException {
		JsonNode root = M.readTree(TeamService.class.getResourceAsStream("/teamservice/data.json"));
		mPng = TeamService.class.getResourceAsStream("/teamservice/placeholder.png").readAllBytes();
		long now = System.currentTimeMillis();
		long day0 = now - now % 86400000L;
		for (Iterator<String> names = root.getFieldNames(); names.hasNext(); ) {
			String name = names.next();
			JsonNode cols = root.get(name).get("cols");
			for (JsonNode row : root.get(name).get("rows")) {
				ObjectNode o = M.createObjectNode();
				for (int i = 0; i < cols.size(); i++)
					o.put(cols.get(i).asText(), row.get(i));
				// Relative days and minutes become dates in epoch milliseconds.
				if (o.has("Day"))
					o.put("GameDate", day0 + o.get("Day").asLong() * 86400000L + o.path("Hour").asLong() * 3600000L);
				if (o.has("Ago"))
					o.put("Time", now - o.get("Ago").asLong() * 60000L);
				t(name).add(o);
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		int status = 200;
		String type = "application/json";
		byte[] body = new byte[0];
		try {
			if (path.startsWith("/fanconnect/images/")) {
				body = mPng;
				type = "image/png";
			} else {
				mNow = System.currentTimeMillis();
				String host = exchange.getRequestHeaders().getFirst("Host");
				mBase = "http://" + (host != null ? host : "localhost:" + mServer.getAddress().getPort()) + "/fanconnect";
				mParams = query(exchange.getRequestURI().getRawQuery());
				List<ObjectNode> rows = path.startsWith("/fanconnect/") ? answer(path.substring(12)) : null;
				if (rows == null) {
					status = 404;
					type = "text/plain";
					body = ("No such data source: " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					ArrayNode array = M.createArrayNode();
					for (ObjectNode row : rows)
						array.add(row);
					body = M.writeValueAsBytes(array);
				}
			}
		} catch (SecurityException e) {
			status = 403;
		} catch (RuntimeException e) {
			status = 400;
			type = "text/plain";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Reads the raw query leniently: each value is URL-decoded ("+" stays "+", the app writes
	 * spaces as %20), and a quoted OData literal loses its quotes and its doubled quotes.
	 */
	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw == null)
			return params;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String value = URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
			if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
				value = value.substring(1, value.length() - 1).replace("''", "'");
			params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(), value);
		}
		return params;
	}

	private List<ObjectNode> answer(String name) {
		List<ObjectNode> out = new ArrayList<>();
		int season = n("sportSeasonId");
		ObjectNode current = current(season);
		switch (name) {
		case "InstitutionGetSportSeasons":
			for (ObjectNode s : where("seasons", "SubscriberId", s("subscriberId")))
				out.add(copy(s, "SportSeasonId", "SportSeasonName", "SubscriberId"));
			break;
		case "StartEx": {
			ObjectNode device = device(s("deviceGuid"));
			device.put("AppVersion", s("appVersion"));
			if (one("fans", "FacebookId", s("facebookId")) != null)
				device.put("FacebookId", s("facebookId"));
			if (current == null)
				break;
			ObjectNode r = copy(current, "GameId", "GameDate", "Score", "OpponentScore", "IsHomeGame");
			r.put("GameName", gameName(current));
			r.put("ImageUrl", img("game", current.get("GameId")));
			r.put("ImageWebUrl", img("gameweb", current.get("GameId")));
			r.putNull("RecapImageAttribution");
			// The latest alert for the game, else the recap of a finished game, else where it is.
			ObjectNode alert = last(where("alerts", "GameId", current.get("GameId").asText()), "GameAlertId");
			r.put("ToastMessage", alert != null ? text(alert.get("Description")) : over(current) ? text(current.get("Recap"))
					: (current.get("IsHomeGame").asBoolean() ? "Home at " : "Away at ") + text(current.get("StadiumName")));
			out.add(r);
			break;
		}
		case "RegisterFan": {
			if (s("facebookId") == null)
				break;
			ObjectNode fan = fan(s("facebookId"));
			if (s("facebookName") != null)
				fan.put("Name", s("facebookName"));
			fan.put("Email", s("facebookEmail"));
			fan.put("SportSeasonId", season);
			// A Facebook location such as "Kansas City, Missouri" is matched to a city by name.
			String city = s("facebookCity");
			ObjectNode c = city == null ? null : one("cities", "Name", city.split(",")[0].trim());
			if (c != null)
				fan.put("CityId", c.get("Id"));
			if (s("deviceGuid") != null)
				device(s("deviceGuid")).put("FacebookId", s("facebookId"));
			out.add(copy(fan, "Id", "Name", "IsAdmin"));
			break;
		}
		case "RegisterDevice": {
			ObjectNode device = device(s("deviceGuid"));
			device.put("SportSeasonId", season);
			device.put("MessagePlatform", s("messagePlatform"));
			device.put("PnsHandle", s("pnsHandle"));
			ObjectNode fan = one("fans", "FacebookId", text(device.get("FacebookId")));
			ObjectNode r = copy(device, "DeviceId");
			r.put("ScreenName", fan != null ? text(fan.get("Name")) : "Device " + device.get("DeviceId"));
			out.add(r);
			break;
		}
		case "DeviceGetAlertTypes":
			for (ObjectNode type : where("alertTypes", "SportSeasonId", season))
				out.add(alertType(device(s("deviceGuid")), type));
			break;
		case "DeviceSetAlertType": {
			ObjectNode device = device(s("deviceGuid"));
			ObjectNode type = one("alertTypes", "Id", n("sportSeasonAlertTypeId"));
			if (type == null)
				break;
			device.with("Switches").put(type.get("Id").asText(), Boolean.parseBoolean(s("newValue")));
			out.add(alertType(device, type));
			break;
		}
		case "DeviceGetAlerts": {
			ObjectNode device = device(s("deviceGuid"));
			List<ObjectNode> alerts = sorted(t("alerts"), "GameAlertId");
			Collections.reverse(alerts);
			for (ObjectNode alert : alerts) {
				ObjectNode type = one("alertTypes", "Id", alert.get("AlertTypeId"));
				if (type == null || type.get("SportSeasonId").asInt() != season || !enabled(device, type))
					continue;
				ObjectNode r = copy(alert, "GameAlertId", "AlertTypeId", "GameId", "Title", "Description");
				r.put("AlertType", type.get("Name"));
				r.put("ImageAlertTypeUrl", img("alerttype", type.get("Id")));
				r.put("DeviceId", device.get("DeviceId"));
				JsonNode link = alert.get("MoreInfoUrl");
				r.put("MoreInfoUrl", link == null || link.isNull() ? null : mBase + "/" + link.asText());
				out.add(r);
			}
			break;
		}
		case "SendAlertMessage": {
			// Only an admin fan may post; the alert goes to the season's current game.
			ObjectNode fan = one("fans", "FacebookId", s("facebookId"));
			if (fan == null || fan.path("IsAdmin").asInt() < 1)
				throw new SecurityException();
			ObjectNode type = one("alertTypes", "Id", n("sportSeasonAlertTypeId"));
			if (type == null)
				break;
			ObjectNode game = current(type.get("SportSeasonId").asInt());
			ObjectNode alert = M.createObjectNode();
			alert.put("GameAlertId", nextId("alerts", "GameAlertId"));
			alert.put("AlertTypeId", type.get("Id"));
			alert.put("GameId", game == null ? null : game.get("GameId"));
			alert.put("Title", type.get("Name"));
			String text = mParams.get("messagetext");
			alert.put("Description", text == null ? "" : text);
			alert.put("FacebookId", fan.get("FacebookId"));
			t("alerts").add(alert);
			out.add(copy(type, "Id"));
			break;
		}
		case "SportSeasonGetGames":
			for (ObjectNode game : games("games", season))
				out.add(gameRow(game));
			break;
		case "SportSeasonGetHistoricalGame":
			for (ObjectNode game : games("history", season))
				out.add(gameRow(game));
			break;
		case "SportSeasonGetHistoricalGameNews":
			for (ObjectNode game : games("history", season))
				for (ObjectNode news : sorted(where("gameNews", "GameId", game.get("GameId")), "DisplayOrder"))
					out.add(news(news, "Id", "GameId", "LineOne", "LineTwo", "Details", "DisplayOrder"));
			break;
		case "SportSeasonGetNews":
			for (ObjectNode news : sorted(where("news", "SportSeasonId", season), "DisplayOrder"))
				out.add(news(news, "Id", "SportSeasonId", "LineOne", "LineTwo", "LineThree", "Details", "DisplayOrder"));
			break;
		case "SportSeasonGetPlayers":
			for (ObjectNode player : sorted(where("players", "SportSeasonId", season), "PlayerNumber"))
				out.add(player(player));
			break;
		case "FanGetPlayerQuizRow": {
			// A random set of six of the season's players (two rows of the quiz grid); the app
			// names one of them. A known fan's set puts the players of the fan's last set last.
			List<ObjectNode> players = where("players", "SportSeasonId", season);
			Collections.shuffle(players);
			ObjectNode fan = one("fans", "FacebookId", s("fanFacebookId"));
			String last = fan == null ? "" : text(fan.get("QuizRow"));
			players.sort(Comparator.comparing(p -> last.contains("," + p.get("PlayerId") + ",")));
			StringBuilder row = new StringBuilder(",");
			for (ObjectNode player : players.subList(0, Math.min(6, players.size()))) {
				out.add(player(player));
				row.append(player.get("PlayerId")).append(',');
			}
			if (fan != null)
				fan.put("QuizRow", row.toString());
			break;
		}
		case "SportSeasonGetConferenceTeams": {
			ObjectNode s = one("seasons", "SportSeasonId", season);
			for (ObjectNode team : where("conference", "SportSeasonId", season)) {
				ObjectNode r = copy(team, "InstitutionName", "OverallRecord", "ConfRecord");
				if (s != null && team.get("InstitutionId").equals(s.get("InstitutionId"))) {
					r.put("OverallRecord", record(season, mNow, false));
					r.put("ConfRecord", record(season, mNow, true));
				}
				r.put("ImageUrl", img("team", team.get("InstitutionId")));
				out.add(r);
			}
			out.sort(Comparator.comparingDouble(r -> -pct(r.get("ConfRecord").asText()) - pct(r.get("OverallRecord").asText()) / 100));
			break;
		}
		case "SportSeasonGetPollTeams": {
			ObjectNode s = one("seasons", "SportSeasonId", season);
			for (ObjectNode team : sorted(where("pollTeams", "SportSeasonId", season), "Ranking")) {
				ObjectNode r = copy(team, "Id", "SportSeasonId", "PollName", "Ranking", "PreviousRanking", "FirstPlaceVotes", "Points", "InstitutionName", "InstitutionId", "Record");
				if (s != null && team.get("InstitutionId").equals(s.get("InstitutionId")))
					r.put("Record", record(season, mNow, false));
				r.put("ImageUrl", img("team", team.get("InstitutionId")));
				out.add(r);
			}
			break;
		}
		case "SportSeasonGetStoryActions":
			for (ObjectNode action : where("storyActions", "SportSeasonId", season))
				out.add(storyAction(action));
			break;
		case "FanPostStoryAction": {
			ObjectNode action = one("storyActions", "StoryActionId", n("storyActionId"));
			String fb = s("facebookId");
			if (action == null || fb == null || fb.equals("0"))
				break;
			fan(fb);
			ObjectNode story = M.createObjectNode();
			story.put("Id", nextId("stories", "Id"));
			story.put("FacebookId", fb);
			story.put("StoryActionId", action.get("StoryActionId"));
			story.put("Time", mNow);
			t("stories").add(story);
			out.add(storyAction(action));
			break;
		}
		case "FanGetAllStories": {
			// Every fan's plans for the season, newest first.
			List<ObjectNode> stories = sorted(t("stories"), "Time");
			Collections.reverse(stories);
			for (ObjectNode story : stories) {
				ObjectNode action = one("storyActions", "StoryActionId", story.get("StoryActionId"));
				ObjectNode fan = one("fans", "FacebookId", story.get("FacebookId"));
				if (action == null || fan == null || action.get("SportSeasonId").asInt() != season)
					continue;
				ObjectNode r = M.createObjectNode();
				r.put("FanFriendId", story.get("Id"));
				r.put("FanId", fan.get("Id"));
				r.put("FriendName", fan.get("Name"));
				r.put("FriendFacebookId", fan.get("FacebookId"));
				r.put("ImageUrl", img("fan", fan.get("Id")));
				r.put("Location", cityState(fan.get("CityId")));
				r.put("ActionName", action.get("StoryActionName"));
				r.put("LastUpdated", story.get("Time"));
				out.add(r);
			}
			break;
		}
		case "SportSeasonGetStadiumFans": {
			// One line per home city of the season's fans, ending at the current game's stadium.
			if (current == null)
				break;
			ObjectNode stadium = one("cities", "Id", current.get("CityId"));
			for (Map.Entry<Integer, Integer> e : fansByCity(season).entrySet()) {
				ObjectNode r = M.createObjectNode();
				r.put("GameId", current.get("GameId"));
				r.put("CityId", e.getKey());
				r.put("FanCount", e.getValue());
				at(r, e.getKey(), "Start");
				r.put("EndLatitude", stadium.get("Latitude"));
				r.put("EndLongitude", stadium.get("Longitude"));
				out.add(r);
			}
			break;
		}
		case "SportSeasonGetHomeCities": {
			Map<Integer, Integer> fans = fansByCity(season);
			for (ObjectNode city : t("cities")) {
				int count = fans.getOrDefault(city.get("Id").asInt(), 0);
				ObjectNode r = M.createObjectNode();
				r.put("CityId", city.get("Id"));
				r.put("SportSeasonId", season);
				r.put("FanCount", count);
				r.put("IsActive", count > 0 ? 1 : 0);
				at(r, city.get("Id").asInt(), "City");
				out.add(r);
			}
			break;
		}
		case "FanGetGames": {
			// The season's games that one of the fan's devices checked in at, near the game's city.
			for (ObjectNode game : games("games", season)) {
				boolean there = false;
				for (ObjectNode device : where("devices", "FacebookId", s("fanFacebookId")))
					for (ObjectNode checkIn : where("checkIns", "DeviceGuid", device.get("DeviceGuid")))
						there |= checkIn.get("GameId").equals(game.get("GameId")) && nearest(checkIn) == game.get("CityId").asInt();
				if (!there)
					continue;
				ObjectNode r = copy(game, "GameId", "Score", "OpponentScore");
				r.put("GameName", gameName(game));
				r.put("ImageUrl", img("game", game.get("GameId")));
				at(r, game.get("CityId").asInt(), "");
				r.put("City", r.remove("CityName"));
				r.put("State", r.remove("StateName"));
				out.add(r);
			}
			break;
		}
		case "DeviceSetLocation": {
			// The device's latest position for the game; answers the city it counts in.
			String guid = s("deviceGuid");
			device(guid);
			ObjectNode checkIn = null;
			for (ObjectNode c : where("checkIns", "DeviceGuid", guid))
				if (c.get("GameId").asInt() == n("gameId"))
					checkIn = c;
			if (checkIn == null) {
				checkIn = M.createObjectNode();
				checkIn.put("DeviceGuid", guid);
				checkIn.put("GameId", n("gameId"));
				t("checkIns").add(checkIn);
			}
			checkIn.put("Latitude", Double.parseDouble(s("latitude")));
			checkIn.put("Longitude", Double.parseDouble(s("longitude")));
			for (ObjectNode r : checkInsByCity(n("gameId")))
				if (r.get("CityId").asInt() == nearest(checkIn))
					out.add(r);
			break;
		}
		case "LocationGetAllDevices":
			out.addAll(checkInsByCity(n("gameId")));
			break;
		case "LocationGetAllDevicesState": {
			Map<Integer, Integer> states = new TreeMap<>();
			for (ObjectNode city : checkInsByCity(n("gameId")))
				states.merge(one("cities", "Id", city.get("CityId")).get("StateId").asInt(), city.get("FanCount").asInt(), Integer::sum);
			for (Map.Entry<Integer, Integer> e : states.entrySet()) {
				ObjectNode state = one("states", "Id", e.getKey());
				ObjectNode r = M.createObjectNode();
				r.put("GameId", n("gameId"));
				r.put("StateId", e.getKey());
				r.put("StateName", state.get("LongName"));
				r.put("StateLatitude", state.get("Latitude"));
				r.put("StateLongitude", state.get("Longitude"));
				r.put("FanCount", e.getValue());
				out.add(r);
			}
			break;
		}
		case "SportSeasonGetEmoji":
			for (ObjectNode emoji : where("emoji", "SportSeasonId", season)) {
				ObjectNode r = copy(emoji, "Id", "SportSeasonId", "Name", "Description");
				r.put("ImageUrl", img("emoji", emoji.get("Id")));
				out.add(r);
			}
			break;
		case "SportSeasonRecordEmoji": {
			ObjectNode emoji = one("emoji", "Id", n("emojiId"));
			String fb = s("fanFacebookId");
			if (emoji == null || fb == null || fb.equals("0"))
				break;
			fan(fb);
			ObjectNode game = current(emoji.get("SportSeasonId").asInt());
			ObjectNode record = M.createObjectNode();
			record.put("Id", nextId("emojiRecords", "Id"));
			record.put("FacebookId", fb);
			record.put("EmojiId", emoji.get("Id"));
			record.put("Comment", s("emojiComment"));
			record.put("GameId", game == null ? null : game.get("GameId"));
			record.put("Time", mNow);
			t("emojiRecords").add(record);
			out.add(emojiFan(record));
			break;
		}
		case "SportSeasonGetEmojiTalley": {
			// Counts of the season's recorded emoji, percentages of all recorded.
			List<ObjectNode> records = emojiRecords(season);
			for (ObjectNode emoji : where("emoji", "SportSeasonId", season)) {
				int count = where(records, "EmojiId", emoji.get("Id")).size();
				ObjectNode r = M.createObjectNode();
				r.put("EmojiName", emoji.get("Name"));
				r.put("CodeId", emoji.get("CodeId"));
				r.put("ImageUrl", img("emoji", emoji.get("Id")));
				r.put("EmojiCount", count);
				r.put("EmojiPercent", records.isEmpty() ? 0 : (int) Math.round(100.0 * count / records.size()));
				r.put("GameId", current == null ? null : current.get("GameId"));
				out.add(r);
			}
			out.sort(Comparator.comparingInt(r -> -r.get("EmojiCount").asInt()));
			break;
		}
		case "SportSeasonGetEmojiFans": {
			List<ObjectNode> records = sorted(emojiRecords(season), "Time");
			Collections.reverse(records);
			for (ObjectNode record : records)
				out.add(emojiFan(record));
			break;
		}
		case "SportSeasonGetEmojiCities": {
			// Per fan city, each recorded emoji's count and share of that city's emoji.
			Map<Integer, List<ObjectNode>> cities = new TreeMap<>();
			for (ObjectNode record : emojiRecords(season)) {
				ObjectNode fan = one("fans", "FacebookId", record.get("FacebookId"));
				if (has(fan, "CityId"))
					cities.computeIfAbsent(fan.get("CityId").asInt(), k -> new ArrayList<>()).add(record);
			}
			for (Map.Entry<Integer, List<ObjectNode>> e : cities.entrySet())
				for (ObjectNode emoji : where("emoji", "SportSeasonId", season)) {
					int count = where(e.getValue(), "EmojiId", emoji.get("Id")).size();
					if (count == 0)
						continue;
					ObjectNode r = M.createObjectNode();
					r.put("CityId", e.getKey());
					at(r, e.getKey(), "City");
					r.put("EmojiId", emoji.get("Id"));
					r.put("Name", emoji.get("Name"));
					r.put("CodeId", emoji.get("CodeId"));
					r.put("ImageUrl", img("emoji", emoji.get("Id")));
					r.put("EmojiCount", count);
					r.put("Percentage", (int) Math.round(100.0 * count / e.getValue().size()));
					r.put("GameId", current == null ? null : current.get("GameId"));
					out.add(r);
				}
			break;
		}
		case "SportSeasonGetGatherings":
			for (ObjectNode gathering : where("gatherings", "SportSeasonId", season))
				out.add(gathering(gathering));
			break;
		case "GatheringGetDetails":
			for (ObjectNode gathering : where("gatherings", "Id", n("gatheringId")))
				out.add(gathering(gathering));
			break;
		case "StateGetList":
			for (ObjectNode state : sorted(t("states"), "Name"))
				out.add(copy(state, "Id", "Name", "LongName"));
			break;
		case "StateGetLookupCities":
			for (ObjectNode city : sorted(where("cities", "StateId", n("stateId")), "Name"))
				out.add(copy(city, "Id", "Name", "StateId"));
			break;
		default:
			return null;
		}
		return out;
	}

	// PARAMETERS: absent, empty and the literal null all read as null; a number that isn't one is -1.

	private String s(String key) {
		String value = mParams.get(key.toLowerCase());
		return value == null || value.isEmpty() || value.equals("null") ? null : value;
	}

	private int n(String key) {
		try {
			return Integer.parseInt(s(key));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// TABLES

	private List<ObjectNode> t(String name) {
		return mTables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	private static List<ObjectNode> where(List<ObjectNode> rows, String field, Object value) {
		List<ObjectNode> out = new ArrayList<>();
		String match = value instanceof JsonNode ? ((JsonNode) value).asText() : String.valueOf(value);
		for (ObjectNode row : rows)
			if (has(row, field) && row.get(field).asText().equalsIgnoreCase(match))
				out.add(row);
		return out;
	}

	private List<ObjectNode> where(String table, String field, Object value) {
		return where(t(table), field, value);
	}

	private ObjectNode one(String table, String field, Object value) {
		List<ObjectNode> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static List<ObjectNode> sorted(List<ObjectNode> rows, String field) {
		List<ObjectNode> out = new ArrayList<>(rows);
		out.sort(Comparator.comparing(r -> r.get(field), (a, b) -> a.isNumber() ? Double.compare(a.asDouble(), b.asDouble()) : a.asText().compareTo(b.asText())));
		return out;
	}

	private static ObjectNode last(List<ObjectNode> rows, String field) {
		List<ObjectNode> out = sorted(rows, field);
		return out.isEmpty() ? null : out.get(out.size() - 1);
	}

	private int nextId(String table, String field) {
		ObjectNode top = last(t(table), field);
		return top == null ? 1 : top.get(field).asInt() + 1;
	}

	private static ObjectNode copy(JsonNode source, String... fields) {
		ObjectNode o = M.createObjectNode();
		for (String field : fields)
			o.put(field, source.get(field));
		return o;
	}

	private static boolean has(JsonNode row, String field) {
		return row.get(field) != null && !row.get(field).isNull();
	}

	private static String text(JsonNode node) {
		return node == null || node.isNull() ? "" : node.asText();
	}

	private String img(String kind, JsonNode id) {
		return mBase + "/images/" + kind + id.asText() + ".png";
	}

	// FANS AND DEVICES

	private ObjectNode fan(String facebookId) {
		ObjectNode fan = one("fans", "FacebookId", facebookId);
		if (fan == null) {
			fan = M.createObjectNode();
			fan.put("Id", nextId("fans", "Id"));
			fan.put("FacebookId", facebookId);
			fan.put("Name", "Fan " + facebookId);
			fan.put("IsAdmin", 0);
			t("fans").add(fan);
		}
		return fan;
	}

	/** The device with this guid, registered on first sight; without a guid a throwaway one. */
	private ObjectNode device(String guid) {
		ObjectNode device = guid == null ? null : one("devices", "DeviceGuid", guid);
		if (device == null) {
			device = M.createObjectNode();
			device.put("DeviceId", nextId("devices", "DeviceId"));
			device.put("DeviceGuid", guid);
			if (guid != null)
				t("devices").add(device);
		}
		return device;
	}

	private static boolean enabled(ObjectNode device, ObjectNode type) {
		return type.get("Required").asBoolean() || device.with("Switches").path(type.get("Id").asText()).asBoolean(true);
	}

	private ObjectNode alertType(ObjectNode device, ObjectNode type) {
		ObjectNode r = copy(type, "Id", "Name", "Description", "Required");
		r.put("SportSeasonAlertTypeId", type.get("Id"));
		r.put("DeviceId", device.get("DeviceId"));
		r.put("ImageAlertTypeUrl", img("alerttype", type.get("Id")));
		r.put("IsEnabled", enabled(device, type));
		return r;
	}

	// GAMES

	private List<ObjectNode> games(String table, int season) {
		return sorted(where(table, "SportSeasonId", season), "GameDate");
	}

	/** The season's next game, or if none is left its last one. */
	private ObjectNode current(int season) {
		ObjectNode last = null;
		for (ObjectNode game : games("games", season)) {
			if (game.get("GameDate").asLong() > mNow)
				return game;
			last = game;
		}
		return last;
	}

	private static boolean over(JsonNode game) {
		return game.path("Score").isNumber() && game.path("OpponentScore").isNumber();
	}

	private String gameName(JsonNode game) {
		ObjectNode season = one("seasons", "SportSeasonId", game.get("SportSeasonId"));
		return season.get("Team").asText() + (game.get("IsHomeGame").asBoolean() ? " vs. " : " at ") + game.get("Opponent").asText();
	}

	/** Wins and losses ("7-2") of the season's finished games up to a time, or only those against conference teams. */
	private String record(int season, long upTo, boolean conference) {
		int won = 0, lost = 0;
		for (ObjectNode game : games("games", season)) {
			if (!over(game) || game.get("GameDate").asLong() > upTo
					|| conference && where(where("conference", "SportSeasonId", season), "InstitutionId", game.get("OpponentId")).isEmpty())
				continue;
			if (game.get("Score").asInt() > game.get("OpponentScore").asInt())
				won++;
			else
				lost++;
		}
		return won + "-" + lost;
	}

	private static double pct(String record) {
		String[] wl = record.split("-");
		double games = Double.parseDouble(wl[0]) + Double.parseDouble(wl[1]);
		return games == 0 ? 0 : Double.parseDouble(wl[0]) / games;
	}

	private ObjectNode gameRow(ObjectNode game) {
		ObjectNode r = copy(game, "GameId", "Score", "OpponentScore", "OpponentId", "GameDate", "IsHomeGame", "StadiumName", "TimeTba", "Title", "Recap");
		JsonNode id = game.get("GameId");
		r.put("GameName", gameName(game));
		r.put("Record", game.has("Record") ? text(game.get("Record")) : over(game) ? record(game.get("SportSeasonId").asInt(), game.get("GameDate").asLong(), false) : null);
		r.put("ImageUrl", img("game", id));
		r.put("ImageLandscapeUrl", img("gamewide", id));
		r.put("ImagePortraitUrl", img("gametall", id));
		r.put("MoreInfoTitle", "Game page");
		r.put("MoreInfoUrl", img("gamepage", id));
		return r;
	}

	// PEOPLE, PLACES AND THINGS

	private ObjectNode player(ObjectNode player) {
		ObjectNode r = copy(player, "PlayerId", "PlayerName", "PlayerNumber", "PlayerHeight", "PlayerClass", "PlayerPosition", "PlayerWeight");
		r.put("ImageUrl", img("player", player.get("PlayerId")));
		at(r, player.get("CityId").asInt(), "");
		return r;
	}

	private ObjectNode news(ObjectNode news, String... fields) {
		ObjectNode r = copy(news, fields);
		String kind = has(news, "GameId") ? "gamenews" : "news";
		r.put("ImageUrl", img(kind, news.get("Id")));
		r.put("MoreInfoUrl", img(kind + "page", news.get("Id")));
		return r;
	}

	private ObjectNode storyAction(ObjectNode action) {
		ObjectNode r = copy(action, "StoryActionId", "StoryActionName", "StoryActionDescription", "StoryObjectType", "StoryActionType");
		ObjectNode game = current(action.get("SportSeasonId").asInt());
		r.put("SportSeasonId", action.get("SportSeasonId").asText());
		r.put("GameId", game == null ? null : game.get("GameId"));
		r.put("GameDate", game == null ? null : game.get("GameDate"));
		r.put("ImageUrl", img("action", action.get("StoryActionId")));
		r.put("StoryObjectUri", game == null ? null : img("gamepage", game.get("GameId")));
		return r;
	}

	private ObjectNode gathering(ObjectNode gathering) {
		ObjectNode r = copy(gathering, "Id", "SportSeasonId", "VenueName", "VenueStreet", "VenueLatitude", "VenueLongitude", "ContactName", "ContactPhone", "ContactEmail", "Details");
		r.put("CityState", cityState(gathering.get("CityId")));
		r.put("ImageUrl", img("gathering", gathering.get("Id")));
		r.put("MoreInfoUrl", img("gatheringpage", gathering.get("Id")));
		return r;
	}

	private List<ObjectNode> emojiRecords(int season) {
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode record : t("emojiRecords"))
			if (one("emoji", "Id", record.get("EmojiId")).get("SportSeasonId").asInt() == season)
				out.add(record);
		return out;
	}

	private ObjectNode emojiFan(ObjectNode record) {
		ObjectNode fan = one("fans", "FacebookId", record.get("FacebookId"));
		ObjectNode city = has(fan, "CityId") ? one("cities", "Id", fan.get("CityId")) : null;
		ObjectNode r = copy(record, "Id", "GameId");
		r.put("FanName", fan.get("Name"));
		r.put("Message", record.get("Comment"));
		r.put("ImageUrl", img("emoji", record.get("EmojiId")));
		r.put("StateName", city == null ? null : one("states", "Id", city.get("StateId")).get("Name"));
		r.put("LastUpdated", record.get("Time"));
		return r;
	}

	/** Puts a city's name, its state's and its coordinates, as prefix + "Latitude"/"Longitude". */
	private void at(ObjectNode r, int cityId, String prefix) {
		ObjectNode city = one("cities", "Id", cityId);
		r.put("CityName", city.get("Name"));
		r.put("StateName", one("states", "Id", city.get("StateId")).get("Name"));
		r.put(prefix + "Latitude", city.get("Latitude"));
		r.put(prefix + "Longitude", city.get("Longitude"));
	}

	private String cityState(JsonNode cityId) {
		ObjectNode city = cityId == null || cityId.isNull() ? null : one("cities", "Id", cityId);
		return city == null ? "" : city.get("Name").asText() + ", " + one("states", "Id", city.get("StateId")).get("Name").asText();
	}

	/** Fan counts of the season's fans by home city. */
	private Map<Integer, Integer> fansByCity(int season) {
		Map<Integer, Integer> counts = new TreeMap<>();
		for (ObjectNode fan : where("fans", "SportSeasonId", season))
			if (has(fan, "CityId"))
				counts.merge(fan.get("CityId").asInt(), 1, Integer::sum);
		return counts;
	}

	/** The id of the city nearest to a check-in's position. */
	private int nearest(ObjectNode checkIn) {
		double lat = checkIn.get("Latitude").asDouble(), lon = checkIn.get("Longitude").asDouble(), best = Double.MAX_VALUE;
		int id = 0;
		for (ObjectNode city : t("cities")) {
			double dLat = city.get("Latitude").asDouble() - lat, dLon = (city.get("Longitude").asDouble() - lon) * Math.cos(Math.toRadians(lat));
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				id = city.get("Id").asInt();
			}
		}
		return id;
	}

	/** The game's checked-in devices counted by nearest city. */
	private List<ObjectNode> checkInsByCity(int gameId) {
		Map<Integer, Integer> counts = new TreeMap<>();
		for (ObjectNode checkIn : where("checkIns", "GameId", gameId))
			counts.merge(nearest(checkIn), 1, Integer::sum);
		List<ObjectNode> out = new ArrayList<>();
		for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
			ObjectNode city = one("cities", "Id", e.getKey());
			ObjectNode r = M.createObjectNode();
			r.put("Id", e.getKey());
			r.put("CityId", e.getKey());
			r.put("FanCount", e.getValue());
			r.put("CityLatitude", city.get("Latitude"));
			r.put("CityLongitude", city.get("Longitude"));
			out.add(r);
		}
		return out;
	}
}
