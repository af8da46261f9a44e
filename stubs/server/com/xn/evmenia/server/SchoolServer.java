/*
 * Each request runs through exchange: paths under /img/ are rendered by image, and any other path
 * gathers its parameters from the query string and the body into one object and is answered by
 * route while the class lock is held, so the shared in-memory db and seq change one request at a
 * time. route identifies the caller by token and then switches on the path; an unknown path yields
 * null and so a 404, and an exception yields a 500. reset rebuilds db and shifts the term start
 * and the sign days relative to today, and start calls it first only when nothing is loaded yet.
 */
package com.xn.evmenia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the school's server (base address .../magus), which can't be had here: an HTTP
 * server on 127.0.0.1 serving the paths the app calls, computing each reply from its seed data
 * (seed.json beside it, loaded from the class path), the request and the changes earlier requests
 * made, all held in memory for the run. Parameters come as one JSON object in "params" (query string
 * or form body). Replies: {"results": [...]}, {"result": {...}} or {"error": {errorCode, errorMessage}};
 * a missing or unknown token is refused with app.param.illegalArguments.token. Strings in the data
 * that start with "/img/" are served images (a solid PNG, /img/RRGGBB[_WxH].png) and go out as full
 * addresses.
 */
public class SchoolServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static HttpServer server;
	private static String base;
	private static JsonObject db;
	private static LocalDate termStart;
	private static int seq;

	/** Starts the server once (a free port) and returns its base address. */
	public static synchronized String start() {
		if (server != null)
			return base;
		if (db == null)
			reset();
		try {
			final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.createContext("/magus", SchoolServer::exchange);
			base = "http://127.0.0.1:" + s.getAddress().getPort() + "/magus";
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "SchoolServer");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so its dispatcher thread is a daemon too
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
			return base;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reloads the seed data, dropping every change made since. */
	public static synchronized void reset() {
		db = JsonParser.parseReader(new InputStreamReader(SchoolServer.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject term = db.getAsJsonObject("term");
		termStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
				.minusWeeks(term.get("startWeeksAgo").getAsInt());
		// sign records are seeded as days before today
		for (JsonObject u : list("users")) {
			JsonArray days = new JsonArray();
			for (JsonElement d : u.getAsJsonArray("signDaysAgo"))
				days.add(LocalDate.now().minusDays(d.getAsInt()).toString());
			u.add("signs", days);
		}
		seq = 100;
	}

	private static void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().substring("/magus".length());
			byte[] out;
			String type = "application/json;charset=UTF-8";
			if (path.startsWith("/img/")) {
				out = image(path);
				type = "image/png";
			} else {
				JsonObject p = new JsonObject();
				readParams(ex.getRequestURI().getRawQuery(), p);
				readParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
				JsonElement reply;
				synchronized (SchoolServer.class) {
					reply = route(path, p);
				}
				out = reply == null ? null
						: GSON.toJson(reply).replace("\"/img/", "\"" + base + "/img/").getBytes(StandardCharsets.UTF_8);
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** "params" (one JSON object, or a JSON body) and any plain form fields, into p. */
	private static void readParams(String text, JsonObject p) {
		if (text == null || text.trim().isEmpty())
			return;
		if (text.trim().startsWith("{")) {
			merge(text, p);
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
			if ("params".equals(k))
				merge(v, p);
			else
				p.addProperty(k, v);
		}
	}

	private static void merge(String json, JsonObject p) {
		try {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet())
				p.add(e.getKey(), e.getValue());
		} catch (Exception ignored) {
		}
	}

	private static JsonElement route(String path, JsonObject p) {
		JsonObject me = find("users", "token", str(p, "token"));
		if (me == null && !"/Dating/queryDatingInfoDetail".equals(path))
			return error("app.param.illegalArguments.token", "登录已失效，请重新登录");
		switch (path) {
		case "/commonalityapi/queryCommoalityMenu": {
			JsonArray menus = db.getAsJsonObject("menus").getAsJsonArray(str(p, "MODEL_CODE"));
			return wrap("results", menus == null ? new JsonArray() : menus);
		}
		case "/aboutUserCherk/aboutUserInfoQuery": {
			JsonArray a = new JsonArray();
			JsonObject u = find("users", "card", str(p, "CARD"));
			if (u != null)
				a.add(person(u));
			return wrap("results", a);
		}
		case "/aboutUserCherk/updateUserInfo": {
			String nick = str(p, "nickName");
			if (blank(nick))
				return done(false, "昵称不能为空");
			me.addProperty("nickName", nick.trim());
			return done(true, "修改成功");
		}
		case "/operator/query_sign":
			return wrap("result", signState(me));
		case "/operator/do_sign": {
			JsonObject r = new JsonObject();
			String today = LocalDate.now().toString();
			boolean signed = me.getAsJsonArray("signs").toString().contains(today);
			if (!signed)
				me.getAsJsonArray("signs").add(today);
			r.addProperty("isSuccess", signed ? 2 : 1);
			r.addProperty("message", signed ? "今天已经签到过了" : "签到成功");
			return wrap("result", r);
		}
		case "/newsapi/get_school_news_list":
			return wrap("result", resultList(page(list("news"), num(p, "currentPage", 1), num(p, "numPerPage", 10))));
		case "/appapi/queryDynamicInfo":
			return wrap("results", array(page(list("dynamics"), num(p, "page", 1), num(p, "length", 10))));
		case "/noticeapi/get_school_notice_list":
		case "/noticeapi/get_my_notice_list": {
			List<JsonObject> notices = new ArrayList<>();
			for (JsonObject n : list("notices"))
				if (path.contains("school") || is(n, "card", str(me, "card")))
					notices.add(pick(n, "noticeCode", "title", "time"));
			return wrap("result", resultList(page(notices, num(p, "currentPage", 1), num(p, "numPerPage", 10))));
		}
		case "/noticeapi/get_school_notice_detail": {
			JsonObject n = find("notices", "noticeCode", str(p, "noticeCode"));
			return n == null ? error("app.notice.notExist", "公告不存在")
					: wrap("result", pick(n, "noticeCode", "title", "time", "content"));
		}
		case "/noticeapi/add_school_notice": {
			if (blank(str(p, "title")) || blank(str(p, "content")))
				return done(false, "标题和内容不能为空");
			JsonObject n = new JsonObject();
			n.addProperty("noticeCode", "N" + (db.getAsJsonArray("notices").size() + 1));
			n.addProperty("title", str(p, "title"));
			n.addProperty("content", str(p, "content"));
			n.addProperty("time", LocalDateTime.now().format(TIME));
			n.addProperty("card", str(me, "card"));
			JsonArray all = new JsonArray();
			all.add(n);
			all.addAll(db.getAsJsonArray("notices"));
			db.add("notices", all); // newest first
			return done(true, "发布成功");
		}
		case "/fdyrefapi/loadUnitAndRxnfList": {
			JsonObject r = new JsonObject();
			r.add("unitList", array(pickAll(list("units"), "unitBh", "unitName")));
			r.add("rxnf", db.get("rxnf"));
			return wrap("result", r);
		}
		case "/fdyrefapi/loadMajorList": {
			JsonObject r = new JsonObject(), unit = find("units", "unitBh", str(p, "unitBh"));
			r.add("majorList", array(unit == null ? new ArrayList<>()
					: pickAll(objects(unit.getAsJsonArray("majors")), "majorBh", "majorName")));
			return wrap("result", r);
		}
		case "/fdyrefapi/loadGradeList": {
			JsonObject r = new JsonObject();
			JsonArray a = new JsonArray();
			for (JsonObject[] c : classes())
				if (is(c[1], "majorBh", str(p, "majorBh")) && is(c[2], "rxnf", str(p, "rxnf")))
					a.add(pick(c[2], "gradeBh", "gradeName"));
			r.add("gradeList", a);
			return wrap("result", r);
		}
		case "/fdyrefapi/addFdyClassRef": {
			boolean ok = false;
			for (JsonObject[] c : classes())
				ok |= is(c[0], "unitBh", str(p, "unitBh")) && is(c[1], "majorBh", str(p, "majorBh"))
						&& is(c[2], "rxnf", str(p, "rxnf")) && is(c[2], "gradeBh", str(p, "gradeBh"));
			for (JsonObject f : list("fdyrefs"))
				ok &= !(is(f, "card", str(me, "card")) && is(f, "gradeBh", str(p, "gradeBh")));
			if (ok) {
				JsonObject f = new JsonObject();
				f.addProperty("id", String.valueOf(++seq));
				f.addProperty("card", str(me, "card"));
				f.addProperty("gradeBh", str(p, "gradeBh"));
				db.getAsJsonArray("fdyrefs").add(f);
			}
			return status(ok);
		}
		case "/fdyrefapi/queryClassRefByFdyCard": {
			JsonArray a = new JsonArray();
			for (JsonObject f : list("fdyrefs"))
				for (JsonObject[] c : classes())
					if (is(f, "card", str(me, "card")) && is(f, "gradeBh", str(c[2], "gradeBh"))) {
						JsonObject o = pick(f, "id");
						o.add("unitName", c[0].get("unitName"));
						o.add("className", c[2].get("gradeName"));
						a.add(o);
					}
			JsonObject r = new JsonObject();
			r.add("fdyrefList", a);
			return wrap("result", r);
		}
		case "/fdyrefapi/delFdyClassRef": {
			JsonObject f = find("fdyrefs", "id", str(p, "fdyrefId"));
			boolean ok = f != null && is(f, "card", str(me, "card"));
			if (ok)
				db.getAsJsonArray("fdyrefs").remove(f);
			return status(ok);
		}
		case "/apptabletimeapi/calculateWeek": {
			LocalDate monday = termStart.plusWeeks(week(p) - 1);
			JsonObject r = new JsonObject();
			for (int d = 0; d < 7; d++)
				r.addProperty(String.valueOf(d + 1), monday.plusDays(d).getDayOfMonth());
			r.addProperty("month", monday.getMonthValue());
			return wrap("result", r);
		}
		case "/apptabletimeapi/queryPersonalTimeTable":
		case "/teachingtabletimeapi/queryTeachingTimeTable":
			return wrap("result", timeTable(me, week(p), path.contains("teaching")));
		case "/apptabletimeapi/operTimeTable": {
			JsonElement t = p.get("timeTables");
			JsonObject c = t == null ? null : t.isJsonObject() ? t.getAsJsonObject() : parse(t.getAsString());
			if (c == null || blank(str(c, "node")) || blank(str(c, "weekDay")) || blank(str(c, "studyWeek"))
					|| !str(c, "opType").matches("[01]"))
				return done(false, "课程信息不完整");
			c.addProperty("card", str(me, "card"));
			db.getAsJsonArray("changes").add(c);
			return done(true, "操作成功");
		}
		case "/apptabletimeapi/revertMyTimeTable": {
			String w = String.valueOf(week(p));
			JsonArray kept = new JsonArray();
			for (JsonObject c : list("changes"))
				if (!(is(c, "card", str(me, "card")) && is(c, "studyWeek", w)))
					kept.add(c);
			db.add("changes", kept);
			return done(true, "还原成功");
		}
		case "/Dating/queryDatingInfoDetail": {
			JsonObject d = dating(p);
			if (d == null)
				return error("app.dating.notExist", "约会不存在");
			d.addProperty("pv", d.get("pv").getAsInt() + 1);
			JsonObject r = new JsonObject();
			r.add("datingInfo", datingInfo(d));
			return wrap("result", r);
		}
		case "/Dating/joinDatingInfo": {
			JsonObject d = dating(p);
			if (d == null)
				return done(false, "约会不存在");
			if (is(d, "card", str(me, "card")))
				return done(false, "不能报名自己发起的约会");
			for (JsonObject j : objects(d.getAsJsonArray("joins")))
				if (is(j, "card", str(me, "card")))
					return done(false, "您已报名");
			JsonObject j = new JsonObject();
			j.addProperty("card", str(me, "card"));
			j.addProperty("checkState", "1");
			d.getAsJsonArray("joins").add(j);
			return done(true, "报名成功");
		}
		case "/Dating/addComment": {
			JsonObject d = dating(p);
			if (d == null)
				return error("app.dating.notExist", "约会不存在");
			if (blank(str(p, "COMMENT_INFO")))
				return error("app.comment.empty", "请填写评论内容！");
			JsonObject c = new JsonObject();
			c.addProperty("card", str(me, "card"));
			c.addProperty("commentInfo", str(p, "COMMENT_INFO"));
			c.addProperty("addTime", LocalDateTime.now().format(TIME));
			d.getAsJsonArray("comments").add(c);
			return wrap("results", datingInfo(d).get("commentList"));
		}
		case "/dromcheck/queryStudentDromInfo": {
			JsonObject room = find("rooms", "card", str(me, "card"));
			if (room == null)
				return error("app.drom.noRoom", "暂无宿舍信息");
			JsonObject r = room.deepCopy();
			r.remove("card");
			r.add("studentName", me.get("userZhName"));
			r.add("studentSex", me.get("sex"));
			r.add("studentNo", me.get("card"));
			r.add("studentMajor", me.get("majorName"));
			return wrap("result", r);
		}
		default:
			return null;
		}
	}

	private static JsonObject signState(JsonObject u) {
		JsonArray signs = u.getAsJsonArray("signs");
		JsonObject r = new JsonObject(), week = new JsonObject();
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		for (int d = 0; d < 7; d++)
			week.addProperty(String.valueOf(d + 1), signs.toString().contains(monday.plusDays(d).toString()) ? 1 : 0);
		r.addProperty("isSign", signs.toString().contains(LocalDate.now().toString()) ? 1 : 0);
		r.addProperty("signCount", signs.size());
		r.add("weekSignList", week);
		return r;
	}

	/** The teaching week asked for ("" = this week), within the term. */
	private static int week(JsonObject p) {
		int total = db.getAsJsonObject("term").get("totalWeek").getAsInt();
		int n = num(p, "week", (int) (ChronoUnit.DAYS.between(termStart, LocalDate.now()) / 7 + 1));
		return Math.max(1, Math.min(total, n));
	}

	/**
	 * The user's courses in that week: a student's are the class's courses of that week with the
	 * student's own changes of that week applied in order; a teacher's are the courses taught.
	 */
	private static JsonObject timeTable(JsonObject me, int week, boolean teaching) {
		JsonObject term = db.getAsJsonObject("term"), r = new JsonObject();
		Map<String, JsonObject> cells = new LinkedHashMap<>();
		for (JsonObject c : list("courses")) {
			String[] w = str(c, "weeks").split("-");
			if (week < Integer.parseInt(w[0]) || week > Integer.parseInt(w[1]))
				continue;
			if (teaching && is(c, "teacherName", str(me, "userZhName"))) {
				JsonObject t = pick(c, "node", "weekDay", "address");
				t.add("courseName", c.get("subjectName"));
				t.add("className", c.get("classNo"));
				cells.put(str(c, "node") + "-" + str(c, "weekDay"), t);
			} else if (!teaching && is(c, "classNo", str(me, "classNo"))) {
				JsonObject t = c.deepCopy();
				t.remove("weeks");
				t.addProperty("subjectSource", "0");
				cells.put(str(c, "node") + "-" + str(c, "weekDay"), t);
			}
		}
		for (JsonObject c : teaching ? new ArrayList<JsonObject>() : list("changes"))
			if (is(c, "card", str(me, "card")) && is(c, "studyWeek", String.valueOf(week))) {
				String key = str(c, "node") + "-" + str(c, "weekDay");
				if ("0".equals(str(c, "opType"))) {
					cells.remove(key);
				} else {
					JsonObject t = c.deepCopy();
					t.remove("card");
					t.remove("opType");
					cells.put(key, t);
				}
			}
		JsonArray a = new JsonArray();
		for (JsonObject c : cells.values()) {
			if (!teaching) {
				c.addProperty("studyWeek", String.valueOf(week));
				c.add("sutdentId", me.get("id"));
			}
			a.add(c);
		}
		r.addProperty("currentWeek", String.valueOf(week(new JsonObject())));
		r.addProperty("totalWeek", term.get("totalWeek").getAsString());
		r.addProperty("maxNode", term.get("maxNode").getAsString());
		r.add("resultList", a);
		return r;
	}

	/** The dating asked for; without DATING_ID (a menu opens the screen without one) the newest. */
	private static JsonObject dating(JsonObject p) {
		String id = str(p, "DATING_ID");
		List<JsonObject> all = list("datings");
		return blank(id) ? (all.isEmpty() ? null : all.get(0)) : find("datings", "datingId", id);
	}

	private static JsonObject datingInfo(JsonObject d) {
		JsonObject r = d.deepCopy(), o = find("users", "card", str(d, "card"));
		for (String k : new String[] { "joins", "comments", "card" })
			r.remove(k);
		r.add("userId", o.get("id"));
		r.add("card", o.get("card"));
		r.addProperty("nickName", name(o));
		for (String k : new String[] { "avatarUrl", "sex", "ageNow" })
			r.add(k, o.get(k));
		JsonArray joins = new JsonArray(), comments = new JsonArray();
		for (JsonObject j : objects(d.getAsJsonArray("joins"))) {
			JsonObject u = person(find("users", "card", str(j, "card")));
			u.add("checkState", j.get("checkState"));
			joins.add(u);
		}
		for (JsonObject c : objects(d.getAsJsonArray("comments"))) {
			JsonObject u = find("users", "card", str(c, "card")), m = pick(c, "commentInfo", "addTime");
			m.add("userId", u.get("id"));
			m.addProperty("nickName", name(u));
			m.add("avatarUrl", u.get("avatarUrl"));
			comments.add(m);
		}
		r.addProperty("joinNumber", String.valueOf(joins.size()));
		r.add("joinList", joins);
		r.addProperty("commentCount", String.valueOf(comments.size()));
		r.add("commentList", comments);
		r.addProperty("pv", d.get("pv").getAsString());
		return r;
	}

	private static JsonObject person(JsonObject u) {
		JsonObject r = pick(u, "id", "card", "userZhName", "userType", "nickName", "avatarUrl", "sex", "ageNow", "majorName", "gradeName", "isDynamic");
		r.add("userid", u.get("id"));
		return r;
	}

	private static String name(JsonObject u) {
		return blank(str(u, "nickName")) ? str(u, "userZhName") : str(u, "nickName");
	}

	/** Every class as {unit, major, class}. */
	private static List<JsonObject[]> classes() {
		List<JsonObject[]> r = new ArrayList<>();
		for (JsonObject u : list("units"))
			for (JsonObject m : objects(u.getAsJsonArray("majors")))
				for (JsonObject c : objects(m.getAsJsonArray("classes")))
					r.add(new JsonObject[] { u, m, c });
		return r;
	}

	/** A solid PNG: /img/RRGGBB.png (96x96) or /img/RRGGBB_WxH.png. */
	private static byte[] image(String path) throws Exception {
		String[] n = path.substring(5).replace(".png", "").split("[_x]");
		if (!n[0].matches("[0-9a-fA-F]{6}"))
			return null;
		int w = n.length == 3 ? Integer.parseInt(n[1]) : 96, h = n.length == 3 ? Integer.parseInt(n[2]) : 96;
		BufferedImage img = new BufferedImage(Math.min(w, 1024), Math.min(h, 1024), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(Integer.parseInt(n[0], 16)));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static List<JsonObject> page(List<JsonObject> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() || size <= 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static JsonObject resultList(List<JsonObject> items) {
		JsonObject r = new JsonObject();
		r.add("resultList", array(items));
		return r;
	}

	private static JsonObject wrap(String key, JsonElement e) {
		JsonObject r = new JsonObject();
		r.add(key, e);
		return r;
	}

	private static JsonObject error(String code, String message) {
		JsonObject e = new JsonObject();
		e.addProperty("errorCode", code);
		e.addProperty("errorMessage", message);
		return wrap("error", e);
	}

	private static JsonObject done(boolean ok, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("isSuccess", ok);
		r.addProperty("message", message);
		return wrap("result", r);
	}

	private static JsonObject status(boolean ok) {
		JsonObject r = new JsonObject();
		r.addProperty("status", ok ? "1" : "0");
		return wrap("result", r);
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			if (o.has(k))
				r.add(k, o.get(k));
		return r;
	}

	private static List<JsonObject> pickAll(List<JsonObject> items, String... keys) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : items)
			r.add(pick(o, keys));
		return r;
	}

	private static List<JsonObject> list(String key) {
		return objects(db.getAsJsonArray(key));
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : a)
			r.add(e.getAsJsonObject());
		return r;
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items)
			a.add(o);
		return a;
	}

	private static JsonObject find(String key, String field, String value) {
		for (JsonObject o : list(key))
			if (is(o, field, value))
				return o;
		return null;
	}

	private static JsonObject parse(String json) {
		try {
			return JsonParser.parseString(json).getAsJsonObject();
		} catch (Exception e) {
			return null;
		}
	}

	/** A value as text: null when absent or JSON null. */
	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int num(JsonObject p, String k, int dflt) {
		try {
			return Integer.parseInt(str(p, k).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static boolean is(JsonObject o, String k, String v) {
		return v != null && v.equals(str(o, k));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}
}
