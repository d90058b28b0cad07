/*
 * Stands in for the lending platform's HTTP API (the host behind ApiUrls.COM_ACTION_NEW: the numbered routes, the
 * legacy *.action routes, getCapitalRecord*), and for the other hosts the app names (app_ver.json / APK download,
 * avatar upload m-i.php), which reach it through the JVM proxy setting. In-memory state; seed data from the class path
 * resource /p2pserver/seed.json. SMS and e-mail codes are only printed to the log and kept for lastCode(to).
 * Run: java -cp gson-2.2.2.jar:<classes> [-Dp2p.server.port=18080] p2pserver.LendingServer
 */
package p2pserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.*;

public class LendingServer {
	static final String[] KEYS = {"12345678", "CHANGEME", "DES_KEY_PLACEHOLDER", "YOUR_DES_KEY", "YOUR_KEY"};
	static final List<String> LOAN_TYPES = Arrays.asList("BAOLI", "DANBAO", "QICHE", "RONGZI", "PEIZI", "GONGYLJR");
	static final Gson G = new GsonBuilder().disableHtmlEscaping().create();

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
	}

	static class Raw {
		final byte[] b; final String type;
		Raw(byte[] b, String type) { this.b = b; this.type = type; }
	}

	static class User {
		long id; String mobile, pwd, email, realname, idCard, avatar, inviteCode, payCard = "", regTime, redeemDay = "";
		User inviter; double bal, frozen, redeemed; boolean recharged;
		double[] profit = new double[3], invested = new double[3];
		Map<String, Object> profile = new LinkedHashMap<String, Object>();
		Map<String, boolean[]> settings = new LinkedHashMap<String, boolean[]>();
		Set<String> passed = new HashSet<String>();
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>(), invs = new ArrayList<Map<String, Object>>(),
				phases = new ArrayList<Map<String, Object>>(), coupons = new ArrayList<Map<String, Object>>(),
				msgs = new ArrayList<Map<String, Object>>(), caps = new ArrayList<Map<String, Object>>();
	}

	final JsonObject seed;
	final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
	final Map<Long, List<Map<String, Object>>> bids = new HashMap<Long, List<Map<String, Object>>>();
	final List<User> users = new ArrayList<User>();
	final Map<String, User> keys = new HashMap<String, User>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, Object[]> orders = new HashMap<String, Object[]>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<String> feedback = new ArrayList<String>();
	final Random rnd = new SecureRandom();
	long seq = 1000;
	HttpServer http; ExecutorService pool; String base;

	@SuppressWarnings("unchecked")
	LendingServer() {
		Reader r = new InputStreamReader(LendingServer.class.getResourceAsStream("/p2pserver/seed.json"), StandardCharsets.UTF_8);
		seed = new JsonParser().parse(r).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("products")) {
			Map<String, Object> p = new LinkedHashMap<String, Object>(G.fromJson(seed.get("productDefaults"), LinkedHashMap.class));
			p.putAll(G.fromJson(e, LinkedHashMap.class));
			products.add(p);
			bids.put(lng(p.get("id")), new ArrayList<Map<String, Object>>());
		}
	}

	public static LendingServer start(int port) throws IOException {
		LendingServer s = new LendingServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) { Thread t = new Thread(r, "p2pserver"); t.setDaemon(true); return t; }
		});
		s.http.setExecutor(s.pool);
		final LendingServer srv = s;
		s.http.createContext("/", new HttpHandler() { public void handle(HttpExchange x) throws IOException { srv.handle(x); } });
		s.http.start();
		s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		log("listening on " + s.base);
		return s;
	}

	public void stop() { http.stop(0); pool.shutdownNow(); }
	public int port() { return http.getAddress().getPort(); }
	/** The last SMS / e-mail code sent to a phone number or address, null if none. */
	public synchronized String lastCode(String to) { return codes.get(to); }

	public static void main(String[] a) throws IOException {
		start(Integer.parseInt(System.getProperty("p2p.server.port", "18080")));
	}

	static void log(String s) { System.out.println("[p2pserver] " + s); }

	// ---------------------------------------------------------------- transport

	void handle(HttpExchange x) throws IOException {
		Object out;
		String path = "";
		try {
			URI uri = x.getRequestURI();
			path = (uri.getPath() == null ? "" : uri.getPath()).replaceAll("/+", "/").replaceAll("^/|/$", "");
			byte[] body = readAll(x.getRequestBody());
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> form = new LinkedHashMap<String, String>();
			form(uri.getRawQuery(), form);
			if (ct == null || !ct.startsWith("multipart/")) form(new String(body, StandardCharsets.UTF_8), form);
			JsonObject p = new JsonObject();
			String enc = form.remove("parameters");
			if (enc != null && enc.length() > 0) {
				p = decrypt(enc);
				if (p == null) throw new Fail(9999, "不要瞎请求");
			}
			for (Map.Entry<String, String> e : form.entrySet())
				if (!p.has(e.getKey())) p.addProperty(e.getKey(), e.getValue());
			synchronized (this) {
				out = route(path, path.split("/"), p, body, ct);
			}
		} catch (Fail f) {
			out = m("code", f.code, "message", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = m("code", 9000, "message", "系统繁忙：" + e);
		}
		if (out == null) { log(path + " -> 404"); x.sendResponseHeaders(404, -1); x.close(); return; }
		Raw raw = out instanceof Raw ? (Raw) out : new Raw(G.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		if (!(out instanceof Raw)) log(path + " -> " + (raw.b.length > 300 ? new String(raw.b, 0, 300, StandardCharsets.UTF_8) + "…" : new String(raw.b, StandardCharsets.UTF_8)));
		x.getResponseHeaders().set("Content-Type", raw.type);
		x.sendResponseHeaders(200, raw.b.length == 0 ? -1 : raw.b.length);
		x.getResponseBody().write(raw.b);
		x.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) o.write(b, 0, n);
		return o.toByteArray();
	}

	static void form(String s, Map<String, String> to) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i <= 0) continue;
			try {
				to.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				to.put(kv.substring(0, i), kv.substring(i + 1));
			}
		}
	}

	/** DesUtils' hex of DES/CBC/PKCS5 (IV = key bytes), with each key the client uses. */
	static JsonObject decrypt(String s) {
		s = s.trim();
		if (!s.matches("([0-9A-Fa-f]{2})+")) return null;
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		for (String k : KEYS)
			try {
				byte[] kb = Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 8);
				Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(kb)), new IvParameterSpec(kb));
				JsonElement e = new JsonParser().parse(new String(c.doFinal(b), StandardCharsets.UTF_8));
				if (e.isJsonObject()) return e.getAsJsonObject();
			} catch (Exception e) { }
		return null;
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static Map<String, Object> ok(Object data) { return m("code", 1000, "message", "成功", "data", data == null ? m() : data); }
	static Map<String, Object> okList(List<?> datas) { return m("code", 1000, "message", "成功", "datas", datas); }
	static Fail fail(String msg) { return new Fail(1001, msg); }

	static String str(JsonObject p, String k) {
		JsonElement e = p.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String need(JsonObject p, String k, String msg) {
		String v = str(p, k);
		if (v == null || v.trim().isEmpty()) throw fail(msg);
		return v.trim();
	}

	static double num(JsonObject p, String k) {
		try { return Double.parseDouble(str(p, k).trim()); } catch (Exception e) { return 0; }
	}

	static double dbl(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }
	static long lng(Object o) { return (long) dbl(o); }
	/** Whether s names the id n as the client sends ids ("12" or "12.0"). */
	static boolean same(String s, Object n) { return s != null && s.matches("\\d+(\\.0)?") && lng(s) == lng(n); }
	static double r2(double d) { return Math.round(d * 100) / 100.0; }
	static String money(double d) { return String.format("%.2f", d); }
	static String now() { return fmt(System.currentTimeMillis()); }
	static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
	static String mask(String mobile) { return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile; }

	static <T> List<T> page(List<T> l, int page, int rows) {
		if (page < 1) page = 1;
		if (rows < 1) rows = 20;
		int from = Math.min(l.size(), (page - 1) * rows);
		return new ArrayList<T>(l.subList(from, Math.min(l.size(), from + rows)));
	}

	int pg(JsonObject p, String k) { return (int) num(p, k); }

	String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : base + rel; }

	/** The user behind any loginKey value in the request (or path), else a numeric userId; null if none. */
	User who(JsonObject p, String[] g) {
		for (Map.Entry<String, JsonElement> e : p.entrySet())
			if (e.getValue().isJsonPrimitive() && keys.containsKey(e.getValue().getAsString())) return keys.get(e.getValue().getAsString());
		for (String s : g) if (keys.containsKey(s)) return keys.get(s);
		String id = str(p, "userId");
		for (User u : users) if (same(id, u.id)) return u;
		return null;
	}

	User auth(JsonObject p, String[] g) {
		User u = who(p, g);
		if (u == null) throw new Fail(3004, "登录已失效，请重新登录");
		settle(u);
		return u;
	}

	User byMobile(String mobile) {
		for (User u : users) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	Map<String, Object> product(String id) {
		for (Map<String, Object> p : products) if (String.valueOf(lng(p.get("id"))).equals(id)) return p;
		throw fail("产品不存在");
	}

	String sendCode(String to, String what) {
		String c = String.format("%06d", rnd.nextInt(1000000));
		codes.put(to, c);
		log((to.contains("@") ? "E-MAIL to " : "SMS to ") + to + " (" + what + "): code " + c);
		return c;
	}

	void checkCode(String to, String code) {
		if (to == null || code == null || !code.trim().equals(codes.get(to))) throw fail("验证码错误");
		codes.remove(to);
	}

	static int group(String type) { return "RIZIBAO".equals(type) ? 0 : LOAN_TYPES.contains(type) ? 2 : 1; }

	void cap(User u, String type, String label, double amount) {
		u.caps.add(0, m("rechargeType", label, "create_time", now(), "transAmout", (amount >= 0 ? "+" : "") + money(amount),
				"capitalStatus", "成功", "colour", amount >= 0 ? 0x2BB24C : 0xF25A29, "type", type));
	}

	void note(User u, String op, String title, String content) {
		boolean[] s = u.settings.get(op);
		if (s[0]) log("SMS to " + u.mobile + ": " + content);
		if (s[1]) u.msgs.add(0, m("id", ++seq, "title", title, "content", content, "createTime", now(), "read", false, "del", false, "informOperate", op));
		if (s[2] && u.email != null) log("E-MAIL to " + u.email + ": " + content);
	}

	/** Pays every repayment phase that has fallen due. */
	void settle(User u) {
		String t = now();
		for (Map<String, Object> ph : u.phases) {
			if (!"UNPAID".equals(ph.get("loanPhaseStatus")) || ((String) ph.get("repayDate")).compareTo(t) > 0) continue;
			double pr = dbl(ph.get("repayPrincipal")), in = dbl(ph.get("repayInterest"));
			ph.put("loanPhaseStatus", "SUCCESS"); ph.put("loanPhaseStatusValue", "已还款"); ph.put("realyRepayDate", t);
			u.bal = r2(u.bal + pr + in);
			u.profit[group((String) ph.get("productType"))] += in;
			cap(u, "PAYMENT", "回款", pr + in);
			note(u, "REFUND", "回款通知", "您投资的" + ph.get("loanTitle") + "已回款" + money(pr + in) + "元。");
			Map<String, Object> inv = inv(u, lng(ph.get("invId")));
			boolean all = true;
			for (Map<String, Object> q : u.phases) if (q.get("invId").equals(ph.get("invId")) && "UNPAID".equals(q.get("loanPhaseStatus"))) all = false;
			if (all) { inv.put("payStatus", "SUCCESS"); inv.put("loanLenderStatusValue", "已回收"); inv.put("loanStatus", "FINISHED"); }
		}
	}

	Map<String, Object> inv(User u, long id) {
		for (Map<String, Object> i : u.invs) if (lng(i.get("id")) == id) return i;
		return null;
	}

	// ---------------------------------------------------------------- routes

	Object route(String path, String[] g, JsonObject p, byte[] body, String ct) throws Exception {
		String a = g[0], b = g.length > 1 ? g[1] : "";
		log(path + " " + p);
		switch (a) {
		case "0": return home();
		case "1": return register(b, p);
		case "2": {
			User u = byMobile(b);
			if (u == null || !u.pwd.equals(str(p, "pwd"))) throw fail("用户名或密码错误");
			return ok(m("loginKey", newKey(u)));
		}
		case "3": {
			String type = str(p, "messageType");
			if ("RIGIST".equals(type) && byMobile(b) != null) throw fail("该手机号已注册");
			if ("FORGOT".equals(type) && byMobile(b) == null) throw fail("该手机号未注册");
			sendCode(b, type);
			return ok(null);
		}
		case "4": {
			List<Object> l = new ArrayList<Object>();
			for (JsonElement e : seed.getAsJsonArray("banners")) {
				Map<String, Object> x = G.fromJson(e, LinkedHashMap.class);
				for (String k : new String[] {"url", "shareUrl", "shareImgurl"}) x.put(k, url((String) x.get(k)));
				l.add(x);
			}
			return ok(m("picUrl", base + "img/", "banners", l));
		}
		case "5": return ok(m("userInfo", userInfo(auth(p, g))));
		case "6": {
			String type = str(p, "productType");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> pr : products)
				if (type == null || "ALL".equals(type) || type.equals(pr.get("productType"))) l.add(listItem(pr));
			return ok(m("productList", page(l, pg(p, "page"), pg(p, "pageSize"))));
		}
		case "7": {
			Map<String, Object> pr = product(g.length > 3 ? g[3] : "");
			Map<String, Object> d = new LinkedHashMap<String, Object>(pr);
			d.put("finishedRatio", r2(ratio(pr) * 100)); d.put("proDesc", url((String) pr.get("proDesc"))); d.put("riskControl", url((String) pr.get("riskControl")));
			d.put("dayNum", pr.get("numDay"));
			return ok(d);
		}
		case "8": {
			List<Map<String, Object>> l = bids.get(lng(product(g.length > 2 ? g[2] : "").get("id")));
			return ok(m("totalCount", l.size(), "records", page(l, pg(p, "page"), pg(p, "pageSize"))));
		}
		case "9": return assets(auth(p, g));
		case "10": {
			User u = auth(p, g);
			return ok(m("userPoint", m("availablePoints", u.bal, "frozenPoints", u.frozen)));
		}
		case "11": {
			User u = auth(p, g);
			if (!u.pwd.equals(str(p, "oldPassword"))) throw fail("原密码错误");
			u.pwd = pwd(str(p, "newPassword"));
			return ok(null);
		}
		case "14": {
			User u = auth(p, g);
			for (String k : new String[] {"educationalType", "residentialAddress", "graduateInstitutions", "marriageStatus", "companyIndustry", "companyScale", "position", "incomeMonthly"})
				if (p.has(k)) u.profile.put(k, str(p, k));
			return ok(null);
		}
		case "15": return addCard(auth(p, g), p);
		case "17": {
			List<Object> l = new ArrayList<Object>();
			if ("province".equals(b)) {
				for (JsonElement e : seed.getAsJsonArray("provinces")) l.add(e.getAsJsonObject().get("name").getAsString());
				return ok(m("provinces", l));
			}
			for (JsonElement e : seed.getAsJsonArray("banks")) {
				JsonObject o = e.getAsJsonObject();
				l.add(m("id", o.get("id").getAsInt(), "code", o.get("code").getAsString(), "name", o.get("name").getAsString(), "imgPath", url(o.get("imgPath").getAsString()),
						"bankNumber", o.get("bankNumber").getAsString(), "thirdPayType", o.get("thirdPayType").getAsString()));
			}
			return ok(m("banks", l));
		}
		case "18": {
			for (JsonElement e : seed.getAsJsonArray("provinces"))
				if (e.getAsJsonObject().get("name").getAsString().equals(str(p, "province"))) return ok(m("cities", G.fromJson(e.getAsJsonObject().get("cities"), List.class)));
			throw fail("省份不存在");
		}
		case "19": return ok(m("userBanks", auth(p, g).cards));
		case "20": return ok(m("cardNumber", auth(p, g).payCard));
		case "21": case "22": return invest(auth(p, g), product(g.length > 2 ? g[2] : b), p);
		case "23": {
			User u = auth(p, g);
			String en = str(p, "enable");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : u.coupons) if (en == null || "ALL".equals(en) || en.equals(c.get("couponStatusName"))) l.add(c);
			return ok(m("coupons", l));
		}
		case "24": return withdraw(auth(p, g), p);
		case "26": {
			User u = auth(p, g);
			String to = need(p, "mobile", "请输入手机号");
			if (!to.matches("1\\d{10}")) throw fail("手机号格式错误");
			log("SMS to " + to + ": " + u.mobile + "邀请您注册，邀请码 " + u.inviteCode + " " + base + "invite/" + u.inviteCode);
			return ok(null);
		}
		case "27": return ransom(auth(p, g), num(p, "amount"));
		case "28": {
			User u = auth(p, g);
			List<Object> l = new ArrayList<Object>();
			int i = 0;
			for (Map.Entry<String, boolean[]> e : u.settings.entrySet())
				l.add(m("id", u.id * 10 + ++i, "userId", u.id, "informOperate", e.getKey(), "isOpenSms", e.getValue()[0], "isOpenInstationSms", e.getValue()[1], "isOpenEmail", e.getValue()[2]));
			return ok(m("informconfigs", l));
		}
		case "29": {
			User u = auth(p, g);
			String[] f = {str(p, "openSms"), str(p, "openInstationSms"), str(p, "openEmail")};
			for (Map.Entry<String, boolean[]> e : u.settings.entrySet())
				for (int i = 0; i < 3; i++) e.getValue()[i] = f[i] != null && Arrays.asList(f[i].split(",")).contains(e.getKey());
			return ok(null);
		}
		case "30": {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : auth(p, g).msgs) if (!(Boolean) x.get("del")) l.add(x);
			return ok(m("messages", page(l, pg(p, "page"), pg(p, "pageSize"))));
		}
		case "31": {
			for (Map<String, Object> x : auth(p, g).msgs) if (same(str(p, "msgId"), x.get("id"))) x.put("read", true);
			return ok(null);
		}
		case "33": {
			if (!auth(p, g).pwd.equals(str(p, "pwd"))) throw fail("用户名或密码错误");
			return ok(null);
		}
		case "34": {
			JsonObject v = seed.getAsJsonObject("version");
			String ver = str(p, "version") == null ? "0" : str(p, "version");
			int level = cmpVer(ver, v.get("minVerName").getAsString()) < 0 ? 2 : cmpVer(ver, v.get("verName").getAsString()) < 0 ? 1 : 0;
			return ok(m("level", level, "verName", v.get("verName").getAsString()));
		}
		case "35": {
			String type = g.length > 2 ? g[2] : b;
			if (str(p, "loginKey") != null && who(p, g) == null) throw new Fail(3004, "登录已失效，请重新登录");
			JsonElement c = seed.getAsJsonObject("agreements").get(type);
			if (c == null) throw fail("协议不存在");
			String q = str(p, "productId") == null ? "" : "?productId=" + str(p, "productId");
			return m("code", 1000, "message", "成功", "url", base + "agreement/" + type + q, "data", m("content", c.getAsString()));
		}
		case "36": {
			User u = auth(p, g);
			String name = need(p, "name", "请输入真实姓名"), idn = need(p, "idNumber", "请输入身份证号").toUpperCase();
			if (u.realname != null) throw fail("已完成实名认证");
			if (!idn.matches("\\d{15}|\\d{17}[\\dX]")) throw fail("身份证号格式错误");
			for (User o : users) if (idn.equals(o.idCard)) throw fail("该身份证号已被认证");
			u.realname = name; u.idCard = idn;
			return ok(null);
		}
		case "37": {
			User u = auth(p, g);
			double cur = daily(u);
			return ok(m("cup", m("current_balance", r2(cur), "total_profit", r2(u.profit[0])), "totaldailyamount", money(Math.min(cur, dailyLeft(u)))));
		}
		case "39": return invites(auth(p, g), pg(p, "pageNum"));
		case "41": {
			auth(p, g);
			User f = null;
			for (User o : users) if (same(str(p, "bidUserId"), o.id)) f = o;
			if (f == null) throw fail("好友不存在");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> i : f.invs) if (dbl(i.get("commission")) > 0)
				l.add(m("bidAmount", i.get("investAmount"), "amount", i.get("commission"), "createTime", i.get("lendTime"), "productTypeCn", i.get("productTypeValue")));
			return ok(m("detailedInfo", l));
		}
		case "43": return recharge(auth(p, g), p);
		case "notify": return paid(b);
		case "44": case "46": case "48": case "49": {
			User u = auth(p, g);
			boolean mail = a.equals("48") || a.equals("49");
			String to = need(p, mail ? "email" : "mobile", mail ? "请输入邮箱" : "请输入手机号");
			if (!to.equals(mail ? u.email : u.mobile)) throw fail(mail ? "邮箱与绑定邮箱不一致" : "手机号与绑定手机号不一致");
			if (a.equals("44") || a.equals("48")) sendCode(to, "verify old");
			else { checkCode(to, str(p, "code")); u.passed.add(mail ? "mail" : "mobile"); }
			return ok(null);
		}
		case "45": case "47": case "50": case "51": {
			User u = auth(p, g);
			boolean mail = a.equals("50") || a.equals("51");
			String to = need(p, mail ? "email" : "mobile", mail ? "请输入邮箱" : "请输入手机号");
			if (mail ? !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !to.matches("1\\d{10}")) throw fail(mail ? "邮箱格式错误" : "手机号格式错误");
			if (mail ? u.email != null && !u.passed.contains("mail") : !u.passed.contains("mobile")) throw fail("请先验证原" + (mail ? "邮箱" : "手机号"));
			for (User o : users) if (to.equals(mail ? o.email : o.mobile)) throw fail(mail ? "该邮箱已被绑定" : "该手机号已被注册");
			if (a.equals("45") || a.equals("50")) { sendCode(to, "bind new"); return ok(m("result", 2000)); }
			checkCode(to, str(p, "code"));
			if (mail) u.email = to; else u.mobile = to;
			u.passed.remove(mail ? "mail" : "mobile");
			return ok(null);
		}
		case "66": {
			String mob = g.length > 2 ? g[2] : b;
			User u = byMobile(mob);
			if (u == null) throw fail("该手机号未注册");
			checkCode(mob, str(p, "captcha"));
			u.pwd = pwd(str(p, "newpassword"));
			return ok(null);
		}
		case "68": {
			User u = null;
			for (User o : users) if (g.length > 2 && same(g[2], o.id)) u = o;
			if (u == null) throw fail("用户不存在");
			String f = need(p, "fileName", "请上传头像");
			if (!files.containsKey(f)) throw fail("文件不存在");
			u.avatar = base + "img/" + f;
			return ok(null);
		}
		case "69": {
			int n = 0;
			for (Map<String, Object> x : auth(p, g).msgs) if (!(Boolean) x.get("read") && !(Boolean) x.get("del")) n++;
			return ok(m("totals", n));
		}
		case "70": {
			User u = auth(p, g);
			feedback.add(u.mobile + ": " + need(p, "userSugges", "请输入意见"));
			log("feedback from " + u.mobile + ": " + str(p, "userSugges"));
			return m("code", 1000, "message", "成功");
		}
		case "71": {
			User u = auth(p, g);
			String name = "head-" + u.id + "-" + (++seq) + ".jpg";
			files.put(name, Base64.getMimeDecoder().decode(need(p, "headImage", "请选择图片")));
			u.avatar = base + "img/" + name;
			return m("code", 1000, "message", "上传成功", "headimage", u.avatar, "headImg", "img/" + name, "service", base, "data", m("headimage", u.avatar));
		}
		case "72": {
			String t = str(p, "pageType");
			if (t == null || !seed.getAsJsonObject("pages").has(t)) throw fail("页面不存在");
			return m("code", 1000, "message", "成功", "url", base + "page/" + t);
		}
		case "73": {
			User u = auth(p, g);
			return m("code", "1", "message", "", "url", base + "invite/" + u.inviteCode, "shareTitle", "邀请好友一起理财", "shareContent", "使用邀请码" + u.inviteCode + "注册",
					"share_imgurl", base + "img/share.png", "share_url", base + "invite/" + u.inviteCode);
		}
		case "74": return bonus(auth(p, g), str(p, "activeType"), pg(p, "page"), pg(p, "rows"));
		case "75": {
			User u = auth(p, g);
			List<Object> l = new ArrayList<Object>();
			int n = seed.get("sharePacketNum").getAsInt();
			for (Map<String, Object> i : u.invs) {
				long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) i.get("lendTime")).getTime();
				l.add(m("redPNum", n, "redPNumGain", 0, "endDate", fmt(t + 7 * 86400000L), "shareTitle", "投资成功，送您红包", "shareCenter", u.mobile + "送您" + n + "个红包",
						"share_url", base + "invite/" + u.inviteCode, "share_imgurl", base + "img/share.png"));
			}
			return m("code", 1000, "message", "成功", "redPNumSum", l.size() * n, "redPNumGainSum", 0, "redPShareList", page(l, pg(p, "page"), pg(p, "rows")));
		}
		case "76": { auth(p, g); return m("code", 0, "message", ""); }
		case "88": return bankList(p);
		case "99": log("activation: machineCode=" + str(p, "machineCode") + " channelCode=" + str(p, "channelCode")); return ok(null);
		case "getCapitalRecordTypeList": {
			List<Object> l = new ArrayList<Object>();
			for (JsonElement e : seed.getAsJsonArray("fundTypes")) l.add(m("key", e.getAsJsonArray().get(0).getAsString(), "value", e.getAsJsonArray().get(1).getAsString()));
			return m("code", 1000, "message", "成功", "data", l);
		}
		case "getCapitalRecordNew": {
			User u = auth(p, g);
			String t = str(p, "type");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : u.caps) if (t == null || t.isEmpty() || "ALL".equals(t) || t.equals(c.get("type"))) l.add(c);
			return okList(page(l, pg(p, "page"), pg(p, "rows")));
		}
		case "getLoanLenderRecords.action": {
			User u = auth(p, g);
			String ps = str(p, "payStatus"), t = str(p, "productType");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> i : u.invs)
				if ((ps == null || ps.isEmpty() || ps.equals(i.get("payStatus"))) && (t == null || t.isEmpty() || "ALL".equals(t) || t.equals(i.get("productType")))) l.add(i);
			return okList(page(l, pg(p, "page"), pg(p, "rows")));
		}
		case "getLoanPharses.action": {
			User u = auth(p, g);
			String st = str(p, "loanPhaseStatus");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : u.phases) if (st == null || st.equals(x.get("loanPhaseStatus"))) l.add(x);
			return okList(page(l, pg(p, "page"), pg(p, "rows")));
		}
		case "setMsgDeleted.action": {
			User u = auth(p, g);
			int n = 0;
			for (String k : new String[] {"ids", "userId"}) if (str(p, k) != null)
				for (String id : str(p, k).split(","))
					for (Map<String, Object> x : u.msgs) if (id.trim().equals(String.valueOf(x.get("id")))) { x.put("del", true); n++; }
			return ok(m("result", n));
		}
		case "download": {
			if (path.endsWith("app_ver.json")) {
				JsonObject v = seed.getAsJsonObject("version");
				return new Raw(G.toJson(Arrays.asList(m("verCode", v.get("verCode").getAsInt(), "verName", v.get("verName").getAsString(), "mustUpdate", v.get("mustUpdate").getAsInt()))).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
			}
			// The .apk download answers with a short text body naming the version and marked with
			// the Android package content type, not an installable Android package as the real
			// download host serves.
			if (path.endsWith(".apk")) return new Raw(("LenderApp " + seed.getAsJsonObject("version").get("verName").getAsString() + " (stand-in package)").getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
			return null;
		}
		case "m-i.php": {
			byte[] f = part(body, ct, "link_img");
			if (f == null) return new Raw("error".getBytes(), "text/plain");
			String name = "upload-" + (++seq) + ".jpg";
			files.put(name, f);
			return new Raw(name.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
		}
		case "img": return new Raw(files.containsKey(b) ? files.get(b) : png(path), b.endsWith(".jpg") ? "image/jpeg" : "image/png");
		case "page": case "agreement": {
			JsonElement h = seed.getAsJsonObject(a.equals("page") ? "pages" : "agreements").get(b);
			return h == null ? null : html(h.getAsString());
		}
		case "invite": return html("<h3>邀请注册</h3><p>邀请码：" + b + "</p>");
		}
		return null;
	}

	// ---------------------------------------------------------------- larger handlers

	Object home() {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> pr : products)
			l.add(m("id", pr.get("id"), "availabeAmount", pr.get("availabeAmount"), "interest", pr.get("interest"), "productType", pr.get("productType"),
					"appendAmount", pr.get("appendAmount"), "amount", pr.get("amount"), "minAmount", pr.get("minAmount"), "status", pr.get("status"),
					"finishedRatio", ratio(pr), "numDay", pr.get("numDay"), "month", pr.get("month")));
		List<Object> news = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("notices")) news.add(G.fromJson(e, LinkedHashMap.class));
		return ok(m("ALLProductVOs", l, "news", news));
	}

	static double ratio(Map<String, Object> pr) {
		return Math.round((1 - dbl(pr.get("availabeAmount")) / dbl(pr.get("amount"))) * 10000) / 10000.0;
	}

	static boolean open(Map<String, Object> pr) { return "PUBLISHED".equals(pr.get("status")) || "OPEN".equals(pr.get("status")); }

	Map<String, Object> listItem(Map<String, Object> pr) {
		long dist = 0;
		try { dist = Math.max(0, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) pr.get("openTime")).getTime() - System.currentTimeMillis()) / 1000); } catch (Exception e) { }
		return m("id", pr.get("id"), "loanId", pr.get("loanId"), "loanTitle", pr.get("loanTitle"), "repaymentType", pr.get("repaymentType"), "contactAmount", pr.get("amount"),
				"interest", pr.get("interest"), "loanTypeName", pr.get("loanTypeName"), "loanMonths", pr.containsKey("month") ? pr.get("month") : "", "openTime", pr.get("openTime"),
				"finishedRatio", r2(ratio(pr) * 100), "finishedAmount", r2(dbl(pr.get("amount")) - dbl(pr.get("availabeAmount"))), "timeDistance", dist, "loanStatus", pr.get("status"),
				"productType", pr.get("productType"), "dayNum", pr.get("numDay"), "loanTime", pr.get("loanTime"));
	}

	static String pwd(String p) {
		if (p == null || p.length() < 6) throw fail("密码至少6位");
		return p;
	}

	String newKey(User u) {
		String k = UUID.randomUUID().toString().replace("-", "");
		keys.put(k, u);
		return k;
	}

	Object register(String mobile, JsonObject p) {
		if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
		if (byMobile(mobile) != null) throw fail("该手机号已注册");
		checkCode(mobile, str(p, "captcha"));
		User u = new User();
		u.pwd = pwd(str(p, "pwd"));
		String share = str(p, "shareCode");
		if (share != null && !share.trim().isEmpty()) {
			for (User o : users) if (share.trim().equals(o.inviteCode) || share.trim().equals(o.mobile)) u.inviter = o;
			if (u.inviter == null) throw fail("邀请码不存在");
		}
		u.id = users.size() + 1;
		u.mobile = mobile;
		u.regTime = now();
		u.inviteCode = String.valueOf(100000 + u.id * 7919 % 900000);
		for (JsonElement e : seed.getAsJsonArray("messageOperates")) u.settings.put(e.getAsString(), new boolean[] {true, true, false});
		for (JsonElement e : seed.getAsJsonArray("registerCoupons"))
			u.coupons.add(m("id", ++seq, "amount", e.getAsJsonObject().get("amount").getAsDouble(), "couponStatusName", "UnUsed",
					"promotionName", e.getAsJsonObject().get("promotionName").getAsString(), "couponTime", u.regTime));
		users.add(u);
		log("registered " + mobile + " (channel " + str(p, "channelCode") + ", inviter " + (u.inviter == null ? "-" : u.inviter.mobile) + ")");
		return ok(m("loginKey", newKey(u)));
	}

	Map<String, Object> userInfo(User u) {
		Map<String, Object> d = m("userId", u.id, "realname", u.realname, "mobile", u.mobile, "email", u.email, "idCard", u.idCard,
				"gender", u.idCard == null ? null : (u.idCard.charAt(u.idCard.length() == 18 ? 16 : 14) - '0') % 2 == 1 ? "男" : "女",
				"avartar", u.avatar, "isPermanent", "0", "firstInAmount", !u.recharged, "inviteCode", u.inviteCode);
		d.putAll(u.profile);
		return d;
	}

	Object assets(User u) {
		double principal = 0;
		double[] waiting = new double[3];
		for (Map<String, Object> i : u.invs) if ("UNPAID".equals(i.get("payStatus"))) principal += dbl(i.get("lendAmount"));
		for (Map<String, Object> ph : u.phases) if ("UNPAID".equals(ph.get("loanPhaseStatus"))) waiting[group((String) ph.get("productType"))] += dbl(ph.get("repayInterest"));
		int unused = 0;
		for (Map<String, Object> c : u.coupons) if ("UnUsed".equals(c.get("couponStatusName"))) unused++;
		Map<String, Object> r = ok(m(
				"userPointVO", m("amount", r2(u.bal + u.frozen + principal), "availablePoints", u.bal, "waittingPrincipal", r2(principal), "frozenPoints", u.frozen),
				"userProfitVo", m("totalAlreadyProfit", r2(u.profit[0] + u.profit[1] + u.profit[2]), "totalWaitingProfit", r2(waiting[0] + waiting[1] + waiting[2]),
						"alreadyProfits", amounts(u.profit[0], u.profit[1], u.profit[2]), "waittingProfits", amounts(waiting[1], waiting[2])),
				"userInvestVO", m("amount", r2(u.invested[0] + u.invested[1] + u.invested[2]), "invsetAmouts", amounts(u.invested[0], u.invested[1], u.invested[2]))));
		r.put("canUseHongbaoNum", unused);
		return r;
	}

	static List<Object> amounts(double... a) {
		List<Object> l = new ArrayList<Object>();
		for (double d : a) l.add(m("amount", r2(d)));
		return l;
	}

	Object invest(User u, Map<String, Object> pr, JsonObject p) {
		if (!open(pr)) throw fail("该产品当前不可投资");
		double amt = num(p, "amount"), cv = 0;
		List<Map<String, Object>> used = new ArrayList<Map<String, Object>>();
		for (String id : String.valueOf(str(p, "coupons")).split(",")) {
			if (id.trim().isEmpty() || id.equals("null") || id.trim().equals("0")) continue;
			Map<String, Object> c = null;
			for (Map<String, Object> x : u.coupons) if (id.trim().equals(String.valueOf(x.get("id"))) && "UnUsed".equals(x.get("couponStatusName"))) c = x;
			if (c == null) throw fail("红包不可用");
			used.add(c);
			cv += dbl(c.get("amount"));
		}
		double total = r2(amt + cv), avail = dbl(pr.get("availabeAmount"));
		if (amt <= 0 || total < dbl(pr.get("minAmount"))) throw fail("投资金额不能低于起投金额");
		if (amt > u.bal) throw fail("可用余额不足");
		if (total > avail) throw fail("投资金额超过剩余可投金额");
		for (Map<String, Object> c : used) c.put("couponStatusName", "Used");
		u.bal = r2(u.bal - amt);
		pr.put("availabeAmount", r2(avail - total));
		if (r2(avail - total) == 0) pr.put("status", "IN_PROGRESS");
		String type = (String) pr.get("productType"), t = now();
		int days = (int) dbl(pr.get("numDay")), months = LOAN_TYPES.contains(type) ? Math.max(1, days / 30) : 1;
		double interest = r2(total * dbl(pr.get("interest")) / 100 * days / 365);
		long id = ++seq, start = System.currentTimeMillis();
		String due = fmt(start + days * 86400000L), title = pr.get("loanTitle") + " " + pr.get("loanId");
		double commission = u.inviter == null ? 0 : r2(total * seed.get("inviteRate").getAsDouble());
		Map<String, Object> inv = m("id", id, "loanId", pr.get("id"), "loanTitle", pr.get("loanTitle"), "lendAmount", total, "investAmount", total, "interest", pr.get("interest"),
				"loanMonthsValue", String.valueOf(months), "loanLenderStatusValue", "收款中", "loanStatus", pr.get("status"), "productType", type, "productCode", pr.get("loanId"),
				"productTypeValue", pr.get("loanTypeName"), "lendTime", t, "openTime", pr.get("openTime"), "revenue", interest, "dueDate", due, "payStatus", "UNPAID",
				"cash", amt, "couponAmount", cv, "commission", commission);
		u.invs.add(0, inv);
		for (int i = 1; i <= months; i++)
			u.phases.add(m("invId", id, "productName", pr.get("loanTypeName"), "productType", type, "loanTitle", pr.get("loanTitle"), "code", pr.get("loanId"), "loanTypeName", pr.get("loanTypeName"),
					"totalLendAmount", total, "loanId", pr.get("id"), "phaseCount", months, "phaseNumber", i, "repayDate", fmt(start + (long) days * 86400000L * i / months),
					"realyRepayDate", "", "repayPrincipal", i == months ? total : 0.0, "repayInterest", i == months ? r2(interest - r2(interest / months) * (months - 1)) : r2(interest / months),
					"loanPhaseStatus", "UNPAID", "loanPhaseStatusValue", "待还款"));
		u.invested[group(type)] += total;
		bids.get(lng(pr.get("id"))).add(0, m("amount", total, "userNickName", mask(u.mobile), "name", mask(u.mobile), "bidDate", t));
		cap(u, "INVEST", "投资", -amt);
		note(u, "INVESTSUCCESS", "投资成功", "您已成功投资" + title + " " + money(total) + "元。");
		if (commission > 0) {
			u.inviter.bal = r2(u.inviter.bal + commission);
			cap(u.inviter, "REWARD", "邀请奖励", commission);
		}
		return ok(m("id", id, "loanTitle", title, "amount", total, "cash", amt, "couponAmount", cv, "interest", pr.get("interest"), "revenue", interest, "lendTime", t,
				"dueDate", due, "availablePoints", u.bal));
	}

	/** The principal still in the daily product (RIZIBAO). */
	static double daily(User u) {
		double cur = 0;
		for (Map<String, Object> i : u.invs) if ("RIZIBAO".equals(i.get("productType")) && "UNPAID".equals(i.get("payStatus"))) cur += dbl(i.get("lendAmount"));
		return cur;
	}

	double dailyLeft(User u) {
		String day = now().substring(0, 10);
		if (!day.equals(u.redeemDay)) { u.redeemDay = day; u.redeemed = 0; }
		return Math.max(0, seed.get("dailyRansomLimit").getAsDouble() - u.redeemed);
	}

	Object ransom(User u, double amt) {
		double cur = daily(u);
		if (amt <= 0) throw fail("请输入赎回金额");
		if (amt > r2(cur)) throw fail("赎回金额超过可赎回本金");
		if (amt > dailyLeft(u)) throw fail("超过今日可赎回额度");
		double left = amt;
		for (Map<String, Object> i : u.invs) {
			if (left <= 0 || !"RIZIBAO".equals(i.get("productType")) || !"UNPAID".equals(i.get("payStatus"))) continue;
			double had = dbl(i.get("lendAmount")), take = Math.min(left, had), k = (had - take) / had;
			left = r2(left - take);
			i.put("lendAmount", r2(had - take));
			i.put("revenue", r2(dbl(i.get("revenue")) * k));
			for (Map<String, Object> ph : u.phases) if (ph.get("invId").equals(i.get("id"))) {
				ph.put("repayPrincipal", r2(dbl(ph.get("repayPrincipal")) * k)); ph.put("repayInterest", r2(dbl(ph.get("repayInterest")) * k));
				if (k == 0) { ph.put("loanPhaseStatus", "SUCCESS"); ph.put("loanPhaseStatusValue", "已赎回"); ph.put("realyRepayDate", now()); }
			}
			if (k == 0) { i.put("payStatus", "SUCCESS"); i.put("loanLenderStatusValue", "已赎回"); }
		}
		u.redeemed += amt;
		u.bal = r2(u.bal + amt);
		cap(u, "PAYMENT", "赎回", amt);
		return ok(m("amount", amt, "availablePoints", u.bal));
	}

	Object recharge(User u, JsonObject p) {
		double amt = r2(num(p, "amount"));
		String card = need(p, "bankCardNumber", "请选择银行卡");
		if (amt <= 0) throw fail("请输入充值金额");
		boolean mine = false;
		for (Map<String, Object> c : u.cards) mine |= card.equals(c.get("cardNumber"));
		if (!mine) throw fail("银行卡未绑定");
		String order = "R" + System.currentTimeMillis() + (++seq), dt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		Map<String, Object> d = m("oid_partner", seed.get("llpayPartner").getAsString(), "no_order", order, "busi_partner", "101001", "sign_type", "MD5",
				"notify_url", base + "notify/" + order, "acct_name", u.realname == null ? "" : u.realname, "name_goods", "账户充值", "card_no", card,
				"money_order", money(amt), "risk_item", "{\"user_info_bind_phone\":\"" + u.mobile + "\"}", "id_type", "0", "user_id", String.valueOf(u.id),
				"dt_order", dt, "id_no", u.idCard == null ? "" : u.idCard);
		d.put("sign", md5(new TreeMap<String, Object>(d).toString()));
		orders.put(order, new Object[] {u, amt, card});
		return ok(m("rechargeData", d));
	}

	/** The payment system's notice (notify_url) that an order was paid: credits it once. */
	Object paid(String order) {
		Object[] o = orders.remove(order);
		if (o == null) throw fail("订单不存在");
		User u = (User) o[0];
		double amt = (Double) o[1];
		u.payCard = (String) o[2];
		u.recharged = true;
		u.bal = r2(u.bal + amt);
		cap(u, "RECHARGE", "充值", amt);
		note(u, "TOPUP", "充值成功", "您已成功充值" + money(amt) + "元。");
		return ok(null);
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	Object withdraw(User u, JsonObject p) {
		double amt = r2(num(p, "amount"));
		Map<String, Object> card = null;
		for (Map<String, Object> c : u.cards) if (same(str(p, "userBankId"), c.get("id"))) card = c;
		if (card == null) throw fail("请选择银行卡");
		if (amt <= 0) throw fail("请输入提现金额");
		if (amt > u.bal) throw fail("可用余额不足");
		if (str(p, "branchName") != null && !str(p, "branchName").isEmpty()) card.put("branchName", str(p, "branchName"));
		Map<String, Object> city = city(str(p, "cityId"));
		if (city != null) card.put("city", city);
		u.bal = r2(u.bal - amt);
		cap(u, "WITHDRAW", "提现", -amt);
		note(u, "WITHDRAWDEPOSIT", "提现申请", "您已申请提现" + money(amt) + "元至尾号" + ((String) card.get("cardNumber")).substring(((String) card.get("cardNumber")).length() - 4) + "的银行卡。");
		return ok(m("amount", amt, "availablePoints", u.bal));
	}

	Map<String, Object> city(String id) {
		for (JsonElement e : seed.getAsJsonArray("provinces"))
			for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cities"))
				if (id != null && (id.equals(c.getAsJsonObject().get("id").getAsString()) || id.equals(c.getAsJsonObject().get("cityCode").getAsString())))
					return m("id", c.getAsJsonObject().get("id").getAsInt(), "name", c.getAsJsonObject().get("name").getAsString(), "cityCode", c.getAsJsonObject().get("cityCode").getAsString());
		return null;
	}

	JsonObject bank(String id, String cardNo) {
		for (JsonElement e : seed.getAsJsonArray("banks")) {
			JsonObject b = e.getAsJsonObject();
			if (b.get("id").getAsString().equals(id)) return b;
			for (JsonElement bin : b.getAsJsonArray("bin")) if (cardNo != null && cardNo.startsWith(bin.getAsString())) return b;
		}
		return null;
	}

	Object addCard(User u, JsonObject p) {
		JsonObject bank = bank(str(p, "bankId"), null);
		Map<String, Object> city = city(str(p, "cityId"));
		String no = need(p, "cardNumber", "请输入卡号").replace(" ", "");
		if (bank == null) throw fail("请选择银行");
		if (city == null) throw fail("请选择开户城市");
		if (!no.matches("\\d{15,19}")) throw fail("银行卡号格式错误");
		for (User o : users) for (Map<String, Object> c : o.cards) if (no.equals(c.get("cardNumber"))) throw fail("该银行卡已被绑定");
		u.cards.add(m("id", ++seq, "cardNumber", no, "cardName", bank.get("name").getAsString(), "code", bank.get("code").getAsString(), "imgPath", url(bank.get("imgPath").getAsString()),
				"branchName", need(p, "branchName", "请选择开户支行"), "default", u.cards.isEmpty(), "city", city));
		return ok(null);
	}

	Object bankList(JsonObject p) {
		String cardNo = str(p, "cardNo") == null ? "" : str(p, "cardNo").replace(" ", "");
		JsonObject bank = bank(null, cardNo);
		Map<String, Object> city = city(str(p, "cityCode"));
		if (bank == null || city == null)
			return m("code", 1001, "message", "暂不支持此银行", "mes", bank == null ? "暂不支持此银行" : "请选择开户城市", "banklist", new ArrayList<Object>());
		List<Object> l = new ArrayList<Object>();
		int i = 0;
		for (JsonElement s : seed.getAsJsonArray("branchSuffixes"))
			l.add(m("brabank_name", bank.get("name").getAsString() + city.get("name") + s.getAsString(), "prcptcd", bank.get("bankNumber").getAsString() + city.get("cityCode") + String.format("%05d", ++i)));
		return m("code", 1000, "message", "成功", "banklist", l, "bankId", bank.get("id").getAsInt(), "mes", "");
	}

	Object invites(User u, int pageNum) {
		List<Object> l = new ArrayList<Object>();
		double total = 0;
		for (User f : users) {
			if (f.inviter != u) continue;
			double sum = 0;
			for (Map<String, Object> i : f.invs) sum += dbl(i.get("commission"));
			total += sum;
			l.add(m("status", f.invs.isEmpty() ? "REGIST" : "INVITE", "inviteNickName", f.mobile, "inviteTime", f.regTime, "amountsum", r2(sum), "bidUserId", f.id, "fpUserId", u.id));
		}
		return ok(m("totalAwardAmount", r2(total), "records", page(l, pageNum, 8)));
	}

	/** Rewards: red packets (coupons) received, and invite commissions (SENDMONEY). */
	List<Map<String, Object>> rewards(User u, String type) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if ("SENDREDP".equals(type))
			for (Map<String, Object> c : u.coupons) l.add(m("id", c.get("id"), "title", c.get("promotionName"), "sendDate", c.get("couponTime"), "rewardNum", money(dbl(c.get("amount"))), "type", "SENDREDP"));
		if ("SENDMONEY".equals(type))
			for (User f : users) if (f.inviter == u)
				for (Map<String, Object> i : f.invs) if (dbl(i.get("commission")) > 0)
					l.add(m("id", i.get("id"), "title", "好友" + mask(f.mobile) + "投资奖励", "sendDate", i.get("lendTime"), "rewardNum", money(dbl(i.get("commission"))), "type", "SENDMONEY"));
		return l;
	}

	Object bonus(User u, String type, int page, int rows) {
		List<Map<String, Object>> l = rewards(u, type == null ? "SENDREDP" : type);
		double total = 0, best = 0;
		for (Map<String, Object> r : l) { total += dbl(r.get("rewardNum")); best = Math.max(best, dbl(r.get("rewardNum"))); }
		return m("code", 1000, "message", "成功", "totalAmount", r2(total), "totalNum", l.size(), "bestNum", (int) best, "userReward", page(l, page, rows));
	}

	static int cmpVer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}

	static int parseInt(String s) {
		try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; }
	}

	static Raw html(String body) {
		return new Raw(("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	static byte[] png(String name) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int c = name.hashCode() & 0xFFFFFF;
		for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c : 0xFFFFFF);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", o);
		return o.toByteArray();
	}

	/** The bytes of one multipart part named {@code name}, or null. */
	static byte[] part(byte[] body, String ct, String name) {
		if (ct == null || !ct.contains("boundary=")) return null;
		String s = new String(body, StandardCharsets.ISO_8859_1), bd = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
		for (String pt : s.split(java.util.regex.Pattern.quote(bd))) {
			int h = pt.indexOf("\r\n\r\n");
			if (h < 0 || !pt.substring(0, h).contains("name=\"" + name + "\"")) continue;
			String data = pt.substring(h + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			return data.getBytes(StandardCharsets.ISO_8859_1);
		}
		return null;
	}
}
