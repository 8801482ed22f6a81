// Stand-in for the app's server, written from the app's calls: the real one can't be had here.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.backend.State.Account;
import stubs.backend.State.Goods;
import stubs.backend.State.Order;
import stubs.backend.State.Partake;
import stubs.backend.State.Refusal;
import stubs.backend.State.Session;

/**
 * Stand-in for the app's server (the real one can't be had here): the SystemAPIService endpoints
 * that the app calls, over HTTP on the loopback address, answering the SystemBaseBean
 * envelope with JSON keys named as the bean fields the app reads. State is in memory (State),
 * seeded from seed.json; /img/* serves a plain placeholder picture. Run alone:
 * java -cp <classes>:gson-2.8.9.jar stubs.backend.BackendServer [port]
 */
public class BackendServer {
    private static final byte[] PNG = resource("placeholder.png");

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private State state = new State();
    private String base;

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        System.out.println("backend stand-in on http://localhost:" + start(port).port() + "/");
    }

    private BackendServer(int port) throws IOException {
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void reset() {
        state = new State();
    }

    public synchronized String lastSmsCode(String mobile) {
        return state.smsCodes.get(mobile);
    }

    private static class NotLogin extends RuntimeException {
    }

    /** A request: its query, the caller's token, device and address. */
    private static class Req {
        final Map<String, String> q = new HashMap<>();
        final String token, device, ip;

        Req(HttpExchange ex) {
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
            String t = ex.getRequestHeaders().getFirst("token");
            token = State.empty(t) ? q.get("token") : t;
            device = ex.getRequestHeaders().getFirst("User-Agent");
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
        }

        String s(String key) {
            return q.get(key);
        }

        int i(String key, int def) {
            return (int) d(key, def);
        }

        double d(String key, double def) {
            String v = q.get(key);
            return State.empty(v) ? def : Double.parseDouble(v);
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Function<Req, Object> handler = routes.get(path.substring(1));
            Object answer;
            int status = 200;
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host");
                try {
                    if (handler == null) {
                        status = 404;
                        answer = envelope(0, "fail", "接口不存在", null);
                    } else {
                        answer = envelope(1, "success", "ok", handler.apply(new Req(ex)));
                    }
                } catch (NotLogin e) {
                    answer = envelope(-1, "NotLoginException", "请先登录", null);
                } catch (Refusal e) {
                    answer = envelope(0, "fail", e.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    answer = envelope(0, "error", String.valueOf(e), null);
                }
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> envelope(int code, String status, String message, Object data) {
        return m("code", code, "status", status, "message", message, "data", data);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(name + " not readable", e);
        }
    }

    private Session session(Req r) {
        Session s = state.sessions.get(r.token);
        if (s == null) throw new NotLogin();
        return s;
    }

    private Account me(Req r) {
        return session(r).account;
    }

    /** The caller when logged in, else null (pages anyone may read). */
    private Account caller(Req r) {
        Session s = state.sessions.get(r.token);
        return s == null ? null : s.account;
    }

    private String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    /** The page of the list that the query's current (or page; from 1) and size name. */
    private static <T> List<T> page(List<T> list, Req r) {
        int size = r.i("size", 10), from = (Math.max(r.i("current", r.i("page", 1)), 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private void routes() {
        // accounts
        routes.put("api/mobile/sms/send", r -> state.newSmsCode(r.s("mobile")) != null);
        // the SMS code comes as pwd (code is an invite code, which the stand-in ignores)
        routes.put("api/wx/oauth/loginByMobile", r -> user(state.loginByMobile(r.s("mobile"), r.s("pwd"), r.device, r.ip)));
        routes.put("api/wx/oauth/login", r -> user(state.wxLogin(r.s("code"), r.device, r.ip)));
        routes.put("api/wx/oauth/doLogout", r -> state.sessions.remove(session(r).token) != null);
        routes.put("api/user/detail", r -> user(session(r)));
        routes.put("user/user/loginDeviceList", r -> {
            List<Object> list = new ArrayList<>();
            Account me = me(r);
            for (Session s : state.sessions.values()) {
                if (s.account == me) list.add(0, m("loginId", s.loginId, "deviceName", s.deviceName, "loginTime", "" + s.loginTime, "ip", s.ip));
            }
            return list;
        });
        routes.put("api/mobile/mine/getMine", r -> {
            Account a = me(r);
            return m("nickName", a.nickName, "avatarUrl", url(a.avatarUrl), "integral", a.integral,
                    "sign", State.today().equals(a.signDay));
        });
        routes.put("api/mobile/equity/getEquity", r -> {
            Account a = me(r);
            int codes = 0, partakes = 0, wins = 0;
            for (Partake p : state.partakes) {
                if (p.account != a) continue;
                partakes++;
                if (p.status == 0) codes += p.codes.size();
            }
            for (Order o : state.orders) if (o.partake.account == a) wins++;
            return m("codeNum", codes, "partakeNum", partakes, "winNum", wins);
        });
        routes.put("api/mobile/signin/sign", r -> {
            state.sign(me(r));
            return true;
        });

        // settings and texts
        routes.put("api/page/get_setting", r -> m("withdrawRule", state.seed.withdrawRule));
        // the published version is a setting: system property backend.version, else the seed's
        routes.put("api/mobile/version/getVersion", r -> m("version", Integer.getInteger("backend.version", state.seed.version),
                "versionName", state.seed.versionName, "apkUrl", url(state.seed.apkUrl)));
        routes.put("api/mobile/service/getAdService", r -> m("userAgreement", state.seed.userAgreement, "privacyAgreement", state.seed.privacyAgreement));
        // the community shows fixed rows: the app reads nothing of this answer (MainSheQuFragment.setDate)
        routes.put("api/mobile/game/list", r -> null);

        // ads, and the reports of ad visits and watched episodes (kept on the account), which no answer reads back
        routes.put("api/mobile/ecpm/getDivisor", r -> {
            me(r);
            return m("num", state.seed.num, "rate", state.seed.rate);
        });
        routes.put("api/mobile/taku/checkAdNum", r -> state.checkAd(me(r)));
        routes.put("api/mobile/taku/callback", r -> state.adReward(me(r), r.d("ecpm", 0)));
        routes.put("api/user/visit_over", r -> {
            me(r);
            return null;
        });
        routes.put("api/mobile/video/video", r -> {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("id", r.s("id"));
            report.put("beginTime", r.s("beginTime"));
            report.put("endTime", r.s("endTime"));
            return me(r).videos.add(report);
        });

        // goods
        routes.put("api/mobile/home/page", r -> goodsPage(r, "home"));
        routes.put("api/mobile/points/page", r -> goodsPage(r, "points"));
        routes.put("api/mobile/good/list", r -> categories(state.seed.categories));
        routes.put("api/mobile/good/getChildCategory", r -> {
            for (State.Category c : state.seed.categories) if (c.id.equals(r.s("id"))) return categories(c.children);
            throw new Refusal("分类不存在");
        });
        routes.put("api/mobile/special/getSpecialTop", r -> map(state.seed.specials, s -> m("id", s.id, "name", s.name)));
        routes.put("api/mobile/special/getSpecial", r -> {
            for (State.Special s : state.seed.specials) {
                if (s.id.equals(r.s("id"))) return m("name", s.name, "topImgUrl", url(s.topImgUrl), "beginTime", "" + s.beginTime,
                        "endTime", "" + s.endTime, "itemList", map(s.items, g -> goods(g, caller(r))));
            }
            throw new Refusal("专题不存在");
        });
        Function<Req, Object> details = r -> goods(state.goods(r.s("id")), caller(r));
        routes.put("api/mobile/home/details", details);
        routes.put("api/mobile/points/details", details);
        routes.put("api/mobile/special/details", details);
        Function<Req, Object> enroll = r -> {
            state.enroll(me(r), r.s("id"), r.i("num", 0));
            return true;
        };
        routes.put("api/mobile/lottery/enroll", enroll);
        routes.put("api/mobile/special/submit", enroll);
        routes.put("api/mobile/points/submit", enroll);

        // collections
        routes.put("api/mobile/collect/add", r -> {
            Account a = me(r);
            String id = state.goods(r.s("id")).id;
            if (!a.collects.containsValue(id)) a.collects.put(state.nextId(), id);
            return true;
        });
        routes.put("api/mobile/collect/cancel", r -> {
            if (!me(r).collects.values().remove(r.s("id"))) throw new Refusal("未收藏该商品");
            return true;
        });
        routes.put("api/mobile/collect/delete", r -> {
            if (me(r).collects.remove(r.s("id")) == null) throw new Refusal("收藏不存在");
            return true;
        });
        routes.put("api/mobile/collect/page", r -> {
            Account a = me(r);
            List<Map.Entry<String, String>> list = new ArrayList<>(a.collects.entrySet());
            Collections.reverse(list);
            return m("records", map(page(list, r), e -> {
                Map<String, Object> row = goods(state.goods.get(e.getValue()), a);
                row.put("id", e.getKey());
                row.put("bizId", e.getValue());
                return row;
            }));
        });

        // addresses
        routes.put("api/mobile/address/list", r -> map(me(r).addresses, d -> address(d, m("id", d.id, "status", d.status))));
        routes.put("api/mobile/address/save", r -> {
            Account a = me(r);
            State.Address d = addressOf(r);
            d.id = state.nextId();
            return a.addresses.add(d);
        });
        routes.put("api/mobile/address/delete", r -> me(r).addresses.remove(state.address(me(r), r.s("id"))));
        routes.put("api/mobile/address/select", r -> state.choosePrizeAddress(state.partake(me(r), r.s("id")), addressOf(r)));
        routes.put("api/mobile/address/select2", r -> state.choosePrizeAddress(state.order(me(r), r.s("id")).partake, addressOf(r)));

        // prizes and participations
        routes.put("api/mobile/exchange/order/page", r -> {
            List<Order> mine = new ArrayList<>();
            Account me = me(r);
            for (Order o : state.orders) if (o.partake.account == me) mine.add(o);
            return m("records", map(page(mine, r), o -> m("id", o.id, "goodsName", o.goods.goodsName,
                    "imageUrl", url(o.goods.imageUrl), "status", o.address == null ? 0 : 1)));
        });
        routes.put("api/mobile/exchange/order/details", r -> {
            Order o = state.order(me(r), r.s("id"));
            return address(o.address, m("goodsName", o.goods.goodsName, "imageUrl", url(o.goods.imageUrl), "code", o.code));
        });
        routes.put("api/mobile/partake/my", r -> {
            List<Partake> mine = new ArrayList<>();
            Account me = me(r);
            for (Partake p : state.partakes) if (p.account == me && (r.i("status", 2) != 1 || p.status == 1)) mine.add(p);
            return m("records", map(page(mine, r), p -> {
                Goods g = p.goods;
                return m("id", p.id, "goodsName", g.goodsName, "imageUrl", url(g.imageUrl), "turnsNum", p.turn,
                        "rate", p.status == 0 ? rate(g) : 100, "addText", p.codes.size(), "status", p.status);
            }));
        });
        routes.put("api/mobile/partake/details", r -> {
            Partake p = state.partake(me(r), r.s("id"));
            Goods g = p.goods;
            String delivery = p.status == 0 ? "待开奖" : p.status == 2 ? "未中奖"
                    : p.address == null ? "已中奖，待填写收货地址" : "已中奖，寄往" + p.address.area + p.address.address;
            return m("id", p.id, "imageUrl", Collections.singletonList(url(g.imageUrl)), "goodsName", g.goodsName, "num", p.turn,
                    "lotteryTime", "" + (p.status == 0 ? g.endTime : p.lotteryTime), "code", String.join(" ", p.codes),
                    "deliveryType", delivery, "service", g.service, "showAdd", p.status == 0, "addText", p.codes.size());
        });

        // points records and transfers
        routes.put("api/mobile/exchange/page", r -> records(me(r).exchanges, r));
        routes.put("api/mobile/give/page", r -> records(me(r).gives, r));
        routes.put("api/mobile/give/toUser", r -> {
            state.give(me(r), r.s("account"), r.d("integral", 0));
            return true;
        });
        routes.put("api/mobile/integral/page", r -> records(me(r).points, r));
        // the seeded withdrawal records, paged, of one status (0: all)
        routes.put("api/user.dealer.withdraw/lists", r -> {
            List<State.Record> list = new ArrayList<>();
            int status = r.i("status", 0);
            for (State.Record w : me(r).withdrawals) if (status == 0 || w.status == status) list.add(w);
            return m("list", m("data", map(page(list, r), w -> m("integral", w.integral, "createTime", "" + w.createTime, "status", w.status))));
        });
    }

    // --- views: JSON keys are the bean fields ---
    private Map<String, Object> user(Session s) {
        Account a = s.account;
        return m("token", s.token, "loginId", s.loginId, "integral", a.integral, "userInfo", m("id", a.id, "nickName", a.nickName,
                "avatarUrl", url(a.avatarUrl), "username", a.mobile == null ? a.nickName : a.mobile, "invite_code", a.inviteCode));
    }

    private static int rate(Goods g) {
        return g.closed ? 100 : g.codes.size() * 100 / g.condNum;
    }

    private Map<String, Object> goods(Goods g, Account a) {
        List<String> mine = state.codesOf(g, a);
        return m("id", g.id, "goodsName", g.goodsName, "imageUrl", url(g.imageUrl), "integral", g.integral,
                "totalIntegral", a == null ? 0 : a.integral, "residueNum", g.condNum - g.codes.size(), "turnsNum", g.turnsNum,
                "totalTurns", g.totalTurns, "winners", g.winners, "condNum", g.condNum, "rate", rate(g),
                "codeList", map(mine, c -> m("code", c)), "nowTime", "" + System.currentTimeMillis(), "endTime", "" + g.endTime,
                "details", g.details, "service", g.service, "addText", mine.size(),
                "collect", a != null && a.collects.containsValue(g.id) ? 1 : 0);
    }

    /**
     * A page of goods of one kind (and category, if named). type 1 orders by the places left
     * (direction sort2), any other type by progress (direction sort1); 0 is descending, 1 ascending.
     */
    private Object goodsPage(Req r, String kind) {
        String category = r.s("categoryId");
        List<Goods> list = new ArrayList<>();
        for (Goods g : state.goods.values()) {
            if (kind.equals(g.kind) && (State.empty(category) || category.equals(g.categoryId))) list.add(g);
        }
        boolean places = r.i("type", 0) == 1;
        Comparator<Goods> order = Comparator.comparingInt(g -> places ? g.condNum - g.codes.size() : rate(g));
        list.sort(r.i(places ? "sort2" : "sort1", 0) == 1 ? order : order.reversed());
        Account a = caller(r);
        return m("records", map(page(list, r), g -> goods(g, a)));
    }

    private static List<Object> categories(List<State.Category> list) {
        return map(list, c -> m("id", c.id, "name", c.name));
    }

    /** The address the query names (userName, mobile, area, address, status). */
    private static State.Address addressOf(Req r) {
        State.Address d = new State.Address();
        d.userName = r.s("userName");
        d.mobile = r.s("mobile");
        d.area = r.s("area");
        d.address = r.s("address");
        d.status = r.i("status", 0);
        return d;
    }

    private static Map<String, Object> address(State.Address d, Map<String, Object> into) {
        if (d != null) {
            into.put("userName", d.userName);
            into.put("mobile", d.mobile);
            into.put("area", d.area);
            into.put("address", d.address);
        }
        return into;
    }

    private static Map<String, Object> records(List<State.Record> list, Req r) {
        return m("records", map(page(list, r), x -> m("goodsName", x.title, "createTime", "" + x.createTime, "status", x.status,
                "num", x.num, "integral", x.integral, "account", x.account)));
    }
}
