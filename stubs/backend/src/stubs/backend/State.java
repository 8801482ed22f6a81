// Stand-in for the app's server, written from the app's calls: the real one can't be had here.
package stubs.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server: its data, in memory, seeded from seed.json. The rules live here
 * (accounts, SMS codes, lucky codes and draws, points), BackendServer turns them into answers.
 * Every method throws Refusal with the message the app shows when the server says no.
 */
class State {
    static final long DAY = 24L * 3600 * 1000;

    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    // --- seeded data ---
    static class Category {
        String id, name;
        List<Category> children = new ArrayList<>();
    }

    static class Goods {
        String id, kind, categoryId, goodsName, imageUrl, details, service;
        int integral, condNum, sold, totalTurns, winners, days;
        int turnsNum = 1;
        long endTime;
        boolean closed;
        /** codes of the current round and, at the same index, their owner (null: seeded as taken) */
        List<String> codes = new ArrayList<>();
        List<Account> owners = new ArrayList<>();
    }

    static class Special {
        String id, name, topImgUrl;
        int days;
        long beginTime, endTime;
        List<Goods> items = new ArrayList<>();
    }

    static class Seed {
        long newUserPoints, signPoints;
        int adDailyLimit, version;
        double num, rate;
        String versionName, apkUrl, userAgreement, privacyAgreement, withdrawRule;
        List<Category> categories;
        List<Goods> goods;
        List<Special> specials;
        Withdrawals withdrawals;
    }

    /** Earlier withdrawal records of one mobile, attached to its account when it is created. */
    static class Withdrawals {
        String mobile;
        List<Record> records;
    }

    // --- runtime data ---
    static class Account {
        String id, mobile, wxCode, nickName, avatarUrl, inviteCode, signDay, adDay;
        long integral;
        int adCount;
        List<Address> addresses = new ArrayList<>();
        Map<String, String> collects = new LinkedHashMap<>(); // collection id -> goods id
        List<Record> exchanges = new ArrayList<>(), gives = new ArrayList<>(), points = new ArrayList<>();
        /** withdrawals, newest first (status 1 under review, 2 paid, 3 refused) */
        List<Record> withdrawals = new ArrayList<>();
        /** the watched-episode reports, as sent: drama id, beginTime, endTime */
        List<Map<String, String>> videos = new ArrayList<>();
    }

    static class Session {
        String token, deviceName, ip;
        long loginId, loginTime;
        Account account;
    }

    static class Address {
        String id, userName, mobile, area, address;
        int status;
    }

    static class Partake {
        String id;
        Goods goods;
        int turn, status; // 0 waiting, 1 won, 2 not won
        long lotteryTime;
        Account account;
        List<String> codes = new ArrayList<>();
        Address address;
    }

    static class Order {
        String id, code;
        Goods goods;
        Partake partake;
        Address address;
    }

    static class Record {
        String title, account;
        long integral, createTime;
        int num, status;
    }

    Seed seed;
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Partake> partakes = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();
    private long seq = 1000;

    State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        long now = System.currentTimeMillis();
        List<Goods> all = new ArrayList<>(seed.goods);
        for (Special s : seed.specials) {
            s.beginTime = now;
            s.endTime = now + s.days * DAY;
            all.addAll(s.items);
        }
        for (Goods g : all) {
            g.endTime = now + g.days * DAY;
            for (int i = 0; i < g.sold; i++) addCode(g, null);
            goods.put(g.id, g);
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    // --- accounts ---
    String newSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refusal("请输入正确的手机号码");
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码: " + code);
        return code;
    }

    Session loginByMobile(String mobile, String smsCode, String device, String ip) {
        if (empty(smsCode) || !smsCode.equals(smsCodes.get(mobile))) throw new Refusal("验证码错误");
        Account a = find(mobile, null);
        if (a == null) {
            a = newAccount("用户" + mobile.substring(7));
            a.mobile = mobile;
            if (mobile.equals(seed.withdrawals.mobile)) a.withdrawals.addAll(seed.withdrawals.records);
        }
        smsCodes.remove(mobile);
        return newSession(a, device, ip);
    }

    Session wxLogin(String code, String device, String ip) {
        if (empty(code)) throw new Refusal("微信授权失败");
        Account a = find(null, code);
        if (a == null) {
            a = newAccount("微信用户" + (seq + 1));
            a.wxCode = code;
        }
        return newSession(a, device, ip);
    }

    private Account newAccount(String nickName) {
        Account a = new Account();
        a.id = nextId();
        a.nickName = nickName;
        a.avatarUrl = "/img/avatar.png";
        a.inviteCode = "Y" + a.id;
        a.integral = seed.newUserPoints;
        accounts.add(a);
        return a;
    }

    private Session newSession(Account a, String device, String ip) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.loginId = ++seq;
        s.loginTime = System.currentTimeMillis();
        s.deviceName = device;
        s.ip = ip;
        s.account = a;
        sessions.put(s.token, s);
        return s;
    }

    Account find(String mobile, String wxCode) {
        for (Account a : accounts) {
            if (mobile != null && mobile.equals(a.mobile) || wxCode != null && wxCode.equals(a.wxCode)) return a;
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private void addPoints(Account a, String title, long integral) {
        a.integral += integral;
        a.points.add(0, record(title, integral, 0));
    }

    private Record record(String title, long integral, int num) {
        Record r = new Record();
        r.title = title;
        r.integral = integral;
        r.num = num;
        r.createTime = System.currentTimeMillis();
        return r;
    }

    // --- points ---
    void sign(Account a) {
        if (today().equals(a.signDay)) throw new Refusal("今日已签到，明天再来吧");
        a.signDay = today();
        addPoints(a, "每日签到", seed.signPoints);
    }

    void give(Account from, String mobile, double amount) {
        long n = (long) amount;
        if (n <= 0 || n != amount) throw new Refusal("请输入正确的转赠积分");
        Account to = find(mobile, null);
        if (to == null) throw new Refusal("转赠账户不存在");
        if (from.integral < n) throw new Refusal("积分不足");
        addPoints(from, "转赠积分", -n);
        addPoints(to, "获赠积分", n);
        Record out = record("转赠积分", n, 0), in = record("获赠积分", n, 0);
        out.account = to.mobile;
        out.status = 1;
        in.account = from.mobile;
        in.status = 2;
        from.gives.add(0, out);
        to.gives.add(0, in);
    }

    /** Counts an ad round; answers the refusal text once the daily cap is reached, else null. */
    String checkAd(Account a) {
        if (!today().equals(a.adDay)) {
            a.adDay = today();
            a.adCount = 0;
        }
        if (a.adCount >= seed.adDailyLimit) return "今日广告次数已用完，请明天再来";
        a.adCount++;
        return null;
    }

    long adReward(Account a, double ecpm) {
        if (!(ecpm > 0)) throw new Refusal("奖励无效");
        long reward = Math.max(1, Math.round(ecpm / seed.num * seed.rate));
        addPoints(a, "广告奖励", reward);
        return reward;
    }

    // --- goods, codes and draws ---
    Goods goods(String id) {
        Goods g = goods.get(id);
        if (g == null) throw new Refusal("商品不存在");
        return g;
    }

    private void addCode(Goods g, Account owner) {
        g.codes.add(String.valueOf(10000001 + g.codes.size()));
        g.owners.add(owner);
    }

    /** The account's codes in the goods' current round. */
    List<String> codesOf(Goods g, Account a) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < g.codes.size(); i++) if (a != null && g.owners.get(i) == a) list.add(g.codes.get(i));
        return list;
    }

    void enroll(Account a, String id, int num) {
        Goods g = goods(id);
        if (g.closed) throw new Refusal("该商品活动已结束");
        if (num <= 0) throw new Refusal("请选择兑换数量");
        if (num > g.condNum - g.codes.size()) throw new Refusal("剩余名额不足");
        long cost = (long) g.integral * num;
        if (a.integral < cost) throw new Refusal("积分不足，还差" + (cost - a.integral) + "积分");
        Partake p = null;
        for (Partake q : partakes) if (q.account == a && q.goods == g && q.turn == g.turnsNum) p = q;
        if (p == null) {
            p = new Partake();
            p.id = nextId();
            p.goods = g;
            p.turn = g.turnsNum;
            p.account = a;
            partakes.add(0, p);
        }
        for (int i = 0; i < num; i++) {
            addCode(g, a);
            p.codes.add(g.codes.get(g.codes.size() - 1));
        }
        addPoints(a, "兑换幸运码", -cost);
        a.exchanges.add(0, record(g.goodsName, cost, num));
        if (g.codes.size() >= g.condNum) draw(g);
    }

    /** A full round draws its winners at random, makes their orders and opens the next round. */
    private void draw(Goods g) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < g.codes.size(); i++) order.add(i);
        Collections.shuffle(order, random);
        List<Integer> wins = order.subList(0, Math.min(g.winners, order.size()));
        long now = System.currentTimeMillis();
        for (Partake p : partakes) {
            if (p.goods != g || p.turn != g.turnsNum) continue;
            p.lotteryTime = now;
            p.status = 2;
            for (int i : wins) {
                if (g.owners.get(i) != p.account) continue;
                p.status = 1;
                Order o = new Order();
                o.id = nextId();
                o.code = g.codes.get(i);
                o.goods = g;
                o.partake = p;
                o.address = p.address;
                orders.add(0, o);
            }
        }
        g.codes.clear();
        g.owners.clear();
        if (g.turnsNum < g.totalTurns) {
            g.turnsNum++;
            g.endTime = now + g.days * DAY;
        } else {
            g.closed = true;
        }
    }

    // --- addresses and prizes ---
    Address address(Account a, String id) {
        for (Address d : a.addresses) if (d.id.equals(id)) return d;
        throw new Refusal("地址不存在");
    }

    Partake partake(Account a, String id) {
        for (Partake p : partakes) if (p.account == a && p.id.equals(id)) return p;
        throw new Refusal("参与记录不存在");
    }

    Order order(Account a, String id) {
        for (Order o : orders) if (o.partake.account == a && o.id.equals(id)) return o;
        throw new Refusal("订单不存在");
    }

    /** The prize of a participation goes to this address (its orders too). */
    boolean choosePrizeAddress(Partake p, Address d) {
        if (p.status == 2) throw new Refusal("未中奖，无需填写地址");
        p.address = d;
        for (Order o : orders) if (o.partake == p) o.address = d;
        return true;
    }
}
