package backend;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's server (not the product's code): the route table (routes.txt) and the
 * plain operations it names. A line reads
 * "path [param=value ...] -> operation [table] [option=value ...]"; the path is the request's path
 * without the host (any host, case ignored), the param=value conditions pick a variant (act=...); a condition
 * table:column:param:field=value holds where the first row of table whose column holds the request's param has that
 * value in field (the kind of the shop that sends it: a local shop's 刷新 logged where its log reads it).
 * A path the table does not list answers HTTP 404, as a server does for a page it does not have.
 * Operations: list, get, save, delete, login, unique, code, upload, reply, charge, like, order. Options:
 * ok=code of success (default 200, 0 under gyq/ and for uploads); key=payload field (. = top level);
 * in=param:field,... renames what the request sends; out=field:name,... renames what is answered;
 * by=field:param,... selects rows (param 'text' = that text); pick=field answers one field (get);
 * none=code answers a get that finds no row (default 101); key=a,b answers a get under both fields;
 * set=field:value,... fields a save sets besides the request's (a flag the server turns on; @now is the save's
 * date and time); many=param answers the request once for each comma-separated value of param, the last answer
 * standing (a batch edit or delete of the selected rows);
 * platform=n and join=code (login); as=path|result|envelope (upload; result also answers the first file's size in K,
 * rounded up, as fileSize); key=field answers the saved record
 * there (save); nest=field:table:column puts the first row of table whose column holds a listed row's id
 * under field of that row (list); also=table:field:param puts the fields of that table's rows where field
 * holds the request's param beside the list (list; table:field:param,... for several); match=field:param
 * keeps the rows whose field holds the request's param, a search's words (list; field a|b: either field holds
 * them); by=field:param,... makes a
 * save update the row those select (none=code when there is none; none=insert adds the record as a new row with
 * those fields instead, a shop's first form) without storing those params.
 * nest=field:table:column:key matches column against the listed row's key field instead of its id, and
 * nest=a:...,b:... nests several (list). file=field makes a save keep the address of the request's first uploaded
 * file under field. each=1 makes a by= save update every row it selects, flip=field,... turns each field
 * of that row from 0 to 1 or back (a switch the app toggles); count=name answers the number of the rows
 * selected under name, without them (list); rows=field:table:column puts the rows of table whose column holds
 * the row's id under field (get).
 * charge takes a fee from the balance (onmoney) of the row by selects: fee=a*b... multiplies request
 * params, fields of the price row (price=table, picked by at=field:param,...) or numbers (a factor that
 * is none of these refuses the request); a balance
 * below the fee answers low=code (default 10000; 余额不足, or 点数不足 where of= charges points) with the balance
 * as money (due=name answers what is missing under name instead), else the fee is deducted and ok is answered
 * with the new balance as money.
 * save=table then keeps the request (in renamed, set added) as a row of that table (a withdraw request).
 * from=table:field:param,... gives the request the fields it lacks from the first row of each table whose
 * field holds the param (id aside; first table first), before in renames them (save, like).
 * with=table:column:param:field:name,... stores field of the first row of table whose column holds the
 * request's param under name ("" when there is none), e.g. the name of a picked item (save; charge: on its save= row).
 * like toggles the request's like row: by selects the post's likes, who=field:param,... adds the liker's;
 * a new like answers ok, a withdrawn one off=code (default 1), each with likesNum, likesman (the likers'
 * userName, comma-joined) and like_list (the likes, out renamed); on=table:field:param keeps likesNum and
 * likesman on the post's row.
 * order answers what the route of path=<path> answers for the params of the request's orderid query string
 * (an order the pay screen pays from the balance: that route charges it).
 * code with a table and to=param keeps the code it sends as that table's row whose id is the param's value (the
 * phone); check=table:param[:code] makes a save refuse (101, 验证码错误) unless a code was sent to the param's value
 * and, where :code is given, the request's code param is that code (as a server checks an SMS code).
 * charge: of=field takes the fee from that field instead of onmoney (points); add=field:param adds the param's
 * number to that field of the charged row (the points bought), add=field:param:table:column:by,... to that field of
 * the row of table whose column holds the request's by param instead, param also naming a field of the price row
 * (the messages of an SMS pack); with save=table, own=field,... gives the saved row
 * those fields of the charged row that the request lacks and paid=field keeps the fee there (a log row of the account),
 * paid=field:factor,... the fee times each factor (the part of a withdrawal paid out, the part kept as charges).
 * book=table:text keeps the charge as a ledger row of that table: the charged row's username, mtype 支出, the fee as
 * onmoney, the balance after it as money, the date as mdate and the text as mdes (the account's transactions).
 * list: sum=field:table:column:key:value[:base],... puts under field of each listed row the sum of the field value
 * over the rows of table whose column holds the listed row's key field; with a base (a number, or numbers and fields of
 * the also= rows joined by +), the base less that sum (the space the shop's photos use and the space left of what it
 * has: 102400+space, the K it starts with and the K it bought).
 * get: also=table:field:param puts the fields of that table's rows where field holds the request's param into the
 * answered row where it lacks them (a shop's balance kept on its account).
 * list: mark=field:table:column:param sets field to 1 on the listed row whose id is the column of the table's
 * row with the request's param as id, 0 on the others (the cover in use); no such row leaves the rows as they are.
 * list: rows= (as on get) puts each listed row's rows under its field; rows=field:table:column:name answers each of
 * those rows' id under name too (get, list). head=table:field:param puts the rows of table whose field holds the
 * request's param before the listed rows, head=table:field:param:name with their id under name too (a product
 * listed first as its own default spec).
 * save: split=table:column:field:param,... keeps what the request sends as comma-joined lists (the n-th values
 * together, field from param) as rows of table whose column holds the saved row's id, in place of that table's
 * rows that held it (an id of 0 gives a new row), without storing those params on the saved row (the wholesale
 * tiers sent with a product or spec).
 * decode=param:charset,... URL-decodes those params in that charset before anything else reads them (form fields the
 * app encodes itself, e.g. in GBK). A condition param=* picks the variant for any request that sends the param (one
 * path read both as a list and as one row).
 * set: a value's {field} is the record's field ({id}: a new row's id, once it has one), {#field} one more than the number of the table's rows whose field holds
 * the record's (a new row's place among its owner's rows, e.g. 第{#ad_id}配对). split: a pair field:param:sep splits
 * that param at sep instead of the comma (a list of lists). list: self=1 puts the listed row itself first among its
 * rows= rows (a freight template's own fees before its areas'). list, get: tally=field:table:column[:key[:filter]],...
 * answers under field the number of table's rows whose column holds the row's key field (default id), counted as it
 * is read (a category's exhibits), with a filter only those that have that field filled (!field: empty).
 * save: sum=field:a+b-c... stores under field the sum of request params, else fields of the row the save updates,
 * else numbers (a total after one of its parts changed; a term that is no number refuses it);
 * raise=table:column:param:field adds one to field of the rows of table whose column holds the request's param (a
 * post's comment count).
 * login: state=field answers the number the user's field holds, where it holds one, instead of join's code (an
 * application refused). save: need=table:field:param,... refuses (101, 密码错误) unless a row of table has those
 * fields holding the request's params (the account's password); drop=param,... keeps those params off the row.
 * list: tally=name[:filter],... answers beside the rows the number of the rows selected (all pages), with a filter
 * only those that have that field filled (!field: empty; a|b: either filled, !a|b: both empty), e.g. a list's
 * headcounts. tab=param:value:filter,... then keeps, where the request's param holds value, only the rows that have
 * the filter's field filled (as tally's filter), the headcounts still counting them all (a list's tabs).
 * save: pay=table:column:param:field:n first takes n from field of the row of table whose column holds the request's
 * param (the ad points a save costs; with many=, n for each value); where that is less than n it answers low=code
 * (default 10000) and saves nothing. deny=code:reason:table:field:param,... refuses the save with code and reason
 * where table has a row whose fields hold those params ('text' = that text), e.g. an application already refused.
 * get: none=empty answers a get that finds no row with an empty record (ok), e.g. a form not filled in yet.
 * charge: year=field:n:table:column:by,... moves the date in that field of the row of table whose column holds the
 * request's by param on by n years (n a param, a field of the price row or a number; from today where it holds no
 * date), the end of a service paid for; put=field:value:table:column:by,... stores there the request's value param,
 * else that field of the price row (the level paid for and its name); a value with {field} is filled from that row
 * as set's, after add= (what is left, as text).
 * list: with= (as on save) with table:column:key:field:name takes the key from the listed row's field instead of a
 * param (a sale listed under its product's present name).
 * list: empty=code answers an empty first page with that code and its headcounts instead of 201 (a tab or search
 * that finds nothing, which the screen shows empty); empty=code:all answers every empty page so (a caller that reads
 * 201 as a failure).
 * save: log=table:field:param,... with pay= keeps a row of that table whose fields hold those fields of the paying row
 * ('text' = that text, as by=), else of the row the save selects (by=), e.g. the points paid and the title of what they
 * bought as a point log row, as a charge's save= keeps one.
 */
public class Routes {

    /** Error code of a refused request (neither a success nor "no more rows"). */
    static final int FAILED = 101;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Tables tables;

    static final class Route {
        final Map<String, String> when = new LinkedHashMap<>();
        final Map<String, String> options = new LinkedHashMap<>();
        String operation;
        String table;
    }

    /** What the stand-in answers: an HTTP status, a body and its content type. */
    public static final class Answer {
        public final int status;
        public final String body;
        public final String contentType;

        Answer(String body, String contentType) {
            this(200, body, contentType);
        }

        Answer(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    Routes(Tables tables) {
        this.tables = tables;
    }

    public static Routes load(Path file, Tables tables) throws IOException {
        Routes result = new Routes(tables);
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] sides = line.split("\\s*->\\s*");
            String[] left = sides[0].split("\\s+");
            String[] right = sides[1].split("\\s+");
            Route route = new Route();
            for (int i = 1; i < left.length; i++) {
                route.when.put(left[i].substring(0, left[i].indexOf('=')), left[i].substring(left[i].indexOf('=') + 1));
            }
            route.operation = right[0];
            for (int i = 1; i < right.length; i++) {
                int eq = right[i].indexOf('=');
                if (eq < 0) {
                    route.table = right[i];
                } else {
                    route.options.put(right[i].substring(0, eq), right[i].substring(eq + 1));
                }
            }
            result.routes.computeIfAbsent(normalize(left[0]), k -> new ArrayList<>()).add(route);
        }
        return result;
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/", "").toLowerCase();
    }

    /** The answer to a request for the path with these parameters; fileUrls are the addresses of the files it uploaded. */
    public Answer answer(String path, Map<String, String> params, List<String> fileUrls) {
        String key = normalize(path);
        Route route = null;
        for (Route candidate : routes.getOrDefault(key, Collections.emptyList())) {
            boolean matches = true;
            for (Map.Entry<String, String> condition : candidate.when.entrySet()) {
                String[] of = condition.getKey().split(":");
                List<Map<String, String>> rows = of.length < 4 ? null : tables.find(of[0], Collections.singletonMap(of[1], params.getOrDefault(of[2], "")));
                String held = rows == null ? params.get(of[0]) : rows.isEmpty() ? null : rows.get(0).get(of[3]);
                matches &= "*".equals(condition.getValue()) ? held != null : condition.getValue().equals(held);
            }
            if (matches && (route == null || candidate.when.size() > route.when.size())) {
                route = candidate;
            }
        }
        if (route == null) {
            return new Answer(404, "Not Found: " + path, "text/plain;charset=utf-8");
        }
        String many = route.options.get("many");
        if (many != null && params.getOrDefault(many, "").contains(",")) {
            Answer last = null;
            for (String one : params.get(many).split(",")) {
                Map<String, String> single = new LinkedHashMap<>(params);
                single.put(many, one.trim());
                last = answer(path, single, fileUrls);
            }
            return last;
        }
        int ok = Integer.parseInt(route.options.getOrDefault("ok",
                key.contains("gyq/") || route.operation.equals("upload") ? "0" : "200"));
        if (route.options.containsKey("decode")) {
            params = new LinkedHashMap<>(params);
            for (String pair : route.options.get("decode").split(",")) {
                String[] decode = pair.split(":");
                try {
                    if (params.containsKey(decode[0])) {
                        params.put(decode[0], URLDecoder.decode(params.get(decode[0]), decode[1]));
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        Map<String, String> record = rename(from(route, params), route.options.get("in"));
        switch (route.operation) {
            case "list":
                return list(route, ok, params);
            case "get":
                return get(route, ok, params);
            case "save":
                if (route.options.containsKey("check")) {
                    String[] check = route.options.get("check").split(":");
                    List<Map<String, String>> sent = tables.find(check[0], Collections.singletonMap("id", params.getOrDefault(check[1], "")));
                    if (sent.isEmpty() || check.length > 2 && !sent.get(0).get("code").equals(params.get(check[2]))) {
                        return json(envelope(FAILED, "验证码错误"));
                    }
                }
                if (route.options.containsKey("need")) {
                    String[] need = route.options.get("need").split(":", 2);
                    if (tables.find(need[0], where(need[1], params, "")).isEmpty()) {
                        return json(envelope(FAILED, "密码错误"));
                    }
                }
                if (route.options.containsKey("deny")) {
                    String[] deny = route.options.get("deny").split(":", 4);
                    if (!tables.find(deny[2], where(deny[3], params, "")).isEmpty()) {
                        return json(envelope(number(deny[0], FAILED), deny[1]));
                    }
                }
                if (route.options.containsKey("pay")) {
                    String[] pay = route.options.get("pay").split(":");
                    synchronized (tables) {
                        List<Map<String, String>> payers = tables.find(pay[0], Collections.singletonMap(pay[1], params.getOrDefault(pay[2], "")));
                        BigDecimal left = new BigDecimal(payers.isEmpty() ? "0" : payers.get(0).getOrDefault(pay[3], "0"));
                        if (left.compareTo(new BigDecimal(pay[4])) < 0) {
                            return json(envelope(number(route.options.get("low"), 10000), "点数不足，请先购买"));
                        }
                        payers.get(0).put(pay[3], left.subtract(new BigDecimal(pay[4])).toPlainString());
                        tables.save(pay[0], payers.get(0));
                        if (route.options.containsKey("log")) {
                            String[] log = route.options.get("log").split(":", 2);
                            List<Map<String, String>> bought = tables.find(route.table, where(route, params, "id:id"));
                            Map<String, String> source = new LinkedHashMap<>(bought.isEmpty() ? Collections.emptyMap() : bought.get(0));
                            source.putAll(payers.get(0));
                            tables.save(log[0], where(log[1], source, null));
                        }
                    }
                }
                record.remove("act");
                record.remove("zxw_sign");
                for (String field : route.options.getOrDefault("drop", "").split(",")) {
                    record.remove(field);
                }
                if (route.options.containsKey("by")) {
                    List<Map<String, String>> rows = tables.find(route.table, where(route, params, "id:id"));
                    if (rows.isEmpty() && !"insert".equals(route.options.get("none"))) {
                        return json(envelope(number(route.options.get("none"), FAILED), "记录不存在"));
                    }
                    for (String pair : route.options.get("by").split(",")) {
                        record.remove(pair.substring(pair.indexOf(':') + 1));
                    }
                    if (rows.isEmpty()) {
                        record.putAll(where(route, params, "id:id"));
                    } else {
                        record.put("id", rows.get(0).get("id"));
                        for (String field : route.options.getOrDefault("flip", "").split(",")) {
                            if (!field.isEmpty()) {
                                record.put(field, "0".equals(rows.get(0).get(field)) ? "1" : "0");
                            }
                        }
                    }
                    for (int i = 1; route.options.containsKey("each") && i < rows.size(); i++) {
                        Map<String, String> each = new LinkedHashMap<>(record);
                        each.put("id", rows.get(i).get("id"));
                        tables.save(route.table, set(route, each));
                    }
                }
                if (route.options.containsKey("file") && !fileUrls.isEmpty()) {
                    record.put(route.options.get("file"), fileUrls.get(0));
                }
                with(route, params, record);
                String[] split = route.options.getOrDefault("split", "").split(":", 3);
                if (split.length > 2) {
                    for (String pair : split[2].split(",")) {
                        record.remove(pair.split(":")[1]);
                    }
                }
                if (route.options.containsKey("sum")) {
                    String[] sum = route.options.get("sum").split(":", 2);
                    List<Map<String, String>> old = tables.find(route.table, Collections.singletonMap("id", record.getOrDefault("id", "")));
                    BigDecimal total = BigDecimal.ZERO;
                    for (String term : sum[1].split("(?=[+-])")) {
                        String name = term.replaceFirst("^[+-]", "");
                        String value = params.getOrDefault(name, old.isEmpty() ? name : old.get(0).getOrDefault(name, name));
                        if (!value.matches("-?\\d+(\\.\\d+)?")) {
                            return json(envelope(FAILED, "金额有误"));
                        }
                        total = term.startsWith("-") ? total.subtract(new BigDecimal(value)) : total.add(new BigDecimal(value));
                    }
                    record.put(sum[0], total.toPlainString());
                }
                String id = tables.save(route.table, set(route, record));
                if (!id.equals(record.get("id")) && route.options.getOrDefault("set", "").contains("{id}")) {
                    record.put("id", id);
                    tables.save(route.table, set(route, record));
                }
                if (split.length > 2) {
                    tables.delete(split[0], Collections.singletonMap(split[1], id));
                    String[] pairs = split[2].split(",");
                    String[] lead = pairs[0].split(":");
                    String first = params.getOrDefault(lead[1], "");
                    for (int n = 0; !first.isEmpty() && n < first.split(lead.length > 2 ? lead[2] : ",", -1).length; n++) {
                        Map<String, String> part = new LinkedHashMap<>();
                        for (String pair : pairs) {
                            String[] each = pair.split(":");
                            String[] values = params.getOrDefault(each[1], "").split(each.length > 2 ? each[2] : ",", -1);
                            part.put(each[0], n < values.length ? values[n] : "");
                        }
                        part.put(split[1], id);
                        tables.save(split[0], part);
                    }
                }
                if (route.options.containsKey("raise")) {
                    String[] raise = route.options.get("raise").split(":");
                    for (Map<String, String> row : tables.find(raise[0], Collections.singletonMap(raise[1], params.getOrDefault(raise[2], "")))) {
                        row.put(raise[3], new BigDecimal(row.getOrDefault(raise[3], "0")).add(BigDecimal.ONE).toPlainString());
                        tables.save(raise[0], row);
                    }
                }
                Map<String, Object> saved = envelope(ok, "保存成功");
                saved.put("id", Tables.value(id));
                payload(saved, route.options.get("key"), Tables.typed(tables.find(route.table, Collections.singletonMap("id", id)).get(0)));
                return json(saved);
            case "delete":
                int deleted = tables.delete(route.table, where(route, params, "id:id"));
                return json(deleted > 0 ? envelope(ok, "删除成功") : envelope(FAILED, "记录不存在"));
            case "login":
                return login(route, ok, params);
            case "unique":
                return json(tables.find(route.table, where(route, params, "name:username")).isEmpty()
                        ? envelope(ok, "ok") : envelope(FAILED, "该名称已被使用"));
            case "code":
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                if (route.options.containsKey("to")) {
                    Map<String, String> sentTo = new LinkedHashMap<>();
                    sentTo.put("id", params.getOrDefault(route.options.get("to"), ""));
                    sentTo.put("code", code);
                    tables.save(route.table, sentTo);
                }
                Map<String, Object> sent = envelope(ok, code);
                sent.put("yzm", code);
                payload(sent, route.options.get("key"), code);
                return json(sent);
            case "upload":
                return upload(route, ok, fileUrls);
            case "charge":
                return charge(route, ok, params, record);
            case "like":
                return like(route, ok, params, record);
            case "order":
                Map<String, String> order = new LinkedHashMap<>();
                for (String pair : params.getOrDefault("orderid", "").split("&")) {
                    if (pair.contains("=")) {
                        order.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                return answer(route.options.get("path"), order, fileUrls);
            default:
                return json(envelope(ok, "ok"));
        }
    }

    /** The record with the fields of the set option. */
    private Map<String, String> set(Route route, Map<String, String> record) {
        for (String pair : route.options.getOrDefault("set", "").split(",")) {
            if (!pair.isEmpty()) {
                String value = pair.substring(pair.indexOf(':') + 1);
                record.put(pair.substring(0, pair.indexOf(':')), value.equals("@now")
                        ? now() : fill(value, record, route.table));
            }
        }
        return record;
    }

    /** The value with its {field} the record's field and its {#field} one more than the table's rows holding the record's. */
    private String fill(String value, Map<String, String> record, String table) {
        Matcher field = Pattern.compile("\\{(#?)(\\w+)}").matcher(value);
        StringBuffer text = new StringBuffer();
        while (field.find()) {
            String held = record.getOrDefault(field.group(2), "");
            field.appendReplacement(text, Matcher.quoteReplacement(field.group(1).isEmpty() ? held
                    : String.valueOf(tables.find(table, Collections.singletonMap(field.group(2), held)).size() + 1)));
        }
        field.appendTail(text);
        return text.toString();
    }

    /** The date and time of now, as the records keep them. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Answer list(Route route, int ok, Map<String, String> params) {
        List<Map<String, String>> rows = tables.find(route.table, where(route, params, null));
        if (route.options.containsKey("match")) {
            String[] match = route.options.get("match").split(":");
            String words = params.getOrDefault(match[1], "");
            rows.removeIf(row -> Arrays.stream(match[0].split("\\|")).noneMatch(field -> row.getOrDefault(field, "").contains(words)));
        }
        List<Map<String, String>> all = new ArrayList<>(rows);
        for (String source : route.options.getOrDefault("tab", "").split(",")) {
            String[] tab = source.split(":");
            if (tab.length > 2 && tab[1].equals(params.get(tab[0]))) {
                rows.removeIf(row -> !filled(row, tab, 2));
            }
        }
        if (route.options.containsKey("mark")) {
            String[] mark = route.options.get("mark").split(":");
            for (Map<String, String> chosen : tables.find(mark[1], Collections.singletonMap("id", params.getOrDefault(mark[3], "")))) {
                rows.forEach(row -> row.put(mark[0], row.get("id").equals(chosen.get(mark[2])) ? "1" : "0"));
            }
        }
        if (route.options.containsKey("count")) {
            Map<String, Object> counted = envelope(ok, "");
            counted.put(route.options.get("count"), String.valueOf(rows.size()));
            return json(counted);
        }
        Collections.reverse(rows);
        if (route.options.containsKey("head")) {
            String[] head = route.options.get("head").split(":");
            List<Map<String, String>> first = tables.find(head[0], Collections.singletonMap(head[1], params.getOrDefault(head[2], "")));
            first.forEach(row -> row.put(head.length > 3 ? head[3] : "id", row.get("id")));
            rows.addAll(0, first);
        }
        int page = Math.max(1, number(params.get("cpage"), number(params.get("page"), 1)));
        int size = Math.max(1, number(params.get("pgsize"), 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, String> row : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, Object> typed = Tables.typed(rename(row, route.options.get("out")));
            if (route.options.containsKey("rows")) {
                List<Map<String, Object>> inner = rows(route.options.get("rows"), row.get("id"));
                if (route.options.containsKey("self")) {
                    inner.add(0, Tables.typed(row));
                }
                typed.put(route.options.get("rows").split(":")[0], inner);
            }
            tally(route, row, typed);
            for (String source : route.options.getOrDefault("with", "").split(",")) {
                if (!source.isEmpty()) {
                    String[] with = source.split(":");
                    List<Map<String, String>> inner = tables.find(with[0], Collections.singletonMap(with[1], row.getOrDefault(with[2], "")));
                    typed.put(with[4], Tables.value(inner.isEmpty() ? "" : inner.get(0).getOrDefault(with[3], "")));
                }
            }
            for (String source : route.options.getOrDefault("nest", "").split(",")) {
                if (!source.isEmpty()) {
                    String[] nest = source.split(":");
                    List<Map<String, String>> inner = tables.find(nest[1], Collections.singletonMap(nest[2], row.get(nest.length > 3 ? nest[3] : "id")));
                    typed.put(nest[0], inner.isEmpty() ? new LinkedHashMap<>() : Tables.typed(inner.get(0)));
                }
            }
            for (String source : route.options.getOrDefault("sum", "").split(",")) {
                if (!source.isEmpty()) {
                    String[] sum = source.split(":");
                    BigDecimal total = BigDecimal.ZERO;
                    for (Map<String, String> other : tables.find(sum[1], Collections.singletonMap(sum[2], row.get(sum[3])))) {
                        total = total.add(new BigDecimal(other.getOrDefault(sum[4], "0")));
                    }
                    BigDecimal base = BigDecimal.ZERO;
                    for (String term : sum.length > 5 ? sum[5].split("\\+") : new String[0]) {
                        String value = term;
                        for (Map<String, String> other : also(route, params)) {
                            value = other.getOrDefault(term, value);
                        }
                        base = base.add(new BigDecimal(value));
                    }
                    typed.put(sum[0], Tables.value((sum.length > 5 ? base.subtract(total) : total).toPlainString()));
                }
            }
            shown.add(typed);
        }
        String[] empty = route.options.getOrDefault("empty", "").split(":");
        Map<String, Object> answer = shown.isEmpty() && (page > 1 && empty.length < 2 || empty[0].isEmpty()) ? envelope(201, "没有更多数据了")
                : envelope(shown.isEmpty() ? number(empty[0], ok) : ok, "");
        answer.put("cpage", page);
        answer.put("pgsize", size);
        answer.put("rsnum", rows.size());
        answer.put("rscount", rows.size());
        answer.put(route.options.getOrDefault("key", "data"), shown);
        for (Map<String, String> row : also(route, params)) {
            Tables.typed(row).forEach(answer::putIfAbsent);
        }
        for (String source : route.options.getOrDefault("tally", "").split(",")) {
            String[] tally = source.split(":");
            if (!source.isEmpty() && tally.length < 3) {
                answer.put(tally[0], all.stream().filter(row -> filled(row, tally, 1)).count());
            }
        }
        return json(answer);
    }

    /** Whether the row has the field at that place of the tally filled (!field: empty; a|b: either), or the tally names none. */
    private static boolean filled(Map<String, String> row, String[] tally, int at) {
        return tally.length <= at || Arrays.stream(tally[at].replace("!", "").split("\\|"))
                .allMatch(field -> row.getOrDefault(field, "").isEmpty()) == tally[at].startsWith("!");
    }

    /** The rows the also option names: of each table:field:param, the rows whose field holds the request's param. */
    private List<Map<String, String>> also(Route route, Map<String, String> params) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String source : route.options.getOrDefault("also", "").split(",")) {
            String[] also = source.split(":");
            if (also.length == 3) {
                rows.addAll(tables.find(also[0], Collections.singletonMap(also[1], params.getOrDefault(also[2], ""))));
            }
        }
        return rows;
    }

    private Answer get(Route route, int ok, Map<String, String> params) {
        List<Map<String, String>> rows = tables.find(route.table, where(route, params, "id:id"));
        if (rows.isEmpty() && "empty".equals(route.options.get("none"))) {
            rows.add(new LinkedHashMap<>());
        }
        if (rows.isEmpty()) {
            Map<String, Object> refused = envelope(number(route.options.get("none"), FAILED), "记录不存在");
            payload(refused, route.options.get("key"), "记录不存在");
            return json(refused);
        }
        Map<String, String> row = rename(rows.get(0), route.options.get("out"));
        for (Map<String, String> other : also(route, params)) {
            other.forEach(row::putIfAbsent);
        }
        Map<String, Object> answer = envelope(ok, "");
        String pick = route.options.get("pick");
        Map<String, Object> typed = Tables.typed(row);
        if (route.options.containsKey("rows")) {
            typed.put(route.options.get("rows").split(":")[0], rows(route.options.get("rows"), rows.get(0).get("id")));
        }
        tally(route, rows.get(0), typed);
        for (String key : route.options.getOrDefault("key", "data").split(",")) {
            payload(answer, key, pick == null ? typed : row.get(pick));
        }
        return json(answer);
    }

    /** The counts of the tally option (field:table:column[:key[:filter]],...) put on the answered row. */
    private void tally(Route route, Map<String, String> row, Map<String, Object> typed) {
        for (String source : route.options.getOrDefault("tally", "").split(",")) {
            String[] tally = source.split(":");
            if (tally.length > 2) {
                String key = row.getOrDefault(tally.length > 3 ? tally[3] : "id", "");
                typed.put(tally[0], Tables.value(String.valueOf(tables.find(tally[1], Collections.singletonMap(tally[2], key)).stream()
                        .filter(other -> filled(other, tally, 4)).count())));
            }
        }
    }

    /** The rows of the rows option (field:table:column[:name]) whose column holds the id, with their id under name too. */
    private List<Map<String, Object>> rows(String option, String id) {
        String[] join = option.split(":");
        List<Map<String, Object>> inner = new ArrayList<>();
        for (Map<String, String> other : tables.find(join[1], Collections.singletonMap(join[2], id))) {
            other.put(join.length > 3 ? join[3] : "id", other.get("id"));
            inner.add(Tables.typed(other));
        }
        return inner;
    }

    private Answer login(Route route, int ok, Map<String, String> params) {
        List<Map<String, String>> rows = tables.find(route.table, where(route, params, "name:username"));
        if (rows.isEmpty()) {
            return json(envelope(FAILED, "用户名不存在"));
        }
        Map<String, String> user = rows.get(0);
        if (!user.getOrDefault("password", "").equals(params.get(route.options.getOrDefault("pass", "password")))) {
            return json(envelope(FAILED, "密码错误"));
        }
        user.remove("password");
        Map<String, Object> answer;
        if (route.options.getOrDefault("platform", "").equals(user.get("platform"))) {
            answer = envelope(ok, "登录成功");
        } else if (route.options.containsKey("join")) {
            int state = number(user.get(route.options.getOrDefault("state", "")), 0);
            answer = envelope(state > 0 ? state : Integer.parseInt(route.options.get("join")), "账号尚未开通");
        } else {
            return json(envelope(FAILED, "账号尚未开通"));
        }
        answer.put(route.options.getOrDefault("key", "user"), Tables.typed(rename(user, route.options.get("out"))));
        return json(answer);
    }

    private Answer upload(Route route, int ok, List<String> urls) {
        if (urls.isEmpty()) {
            return json(envelope(FAILED, "没有上传文件"));
        }
        String as = route.options.getOrDefault("as", "envelope");
        if (as.equals("path")) {
            return new Answer(urls.get(0), "text/plain;charset=utf-8");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (as.equals("envelope")) {
            answer = envelope(ok, String.join("|", urls));
            answer.put("pics", urls);
        }
        answer.put("result", urls.get(0));
        if (as.equals("result")) {
            answer.put("fileSize", (BackendServer.size(urls.get(0)) + 1023) / 1024);
            List<Map<String, String>> files = new ArrayList<>();
            for (String url : urls) {
                files.add(Collections.singletonMap("filename", url));
            }
            answer.put("sourceUrl", urls.get(0));
            answer.put("fileResList", files);
        }
        return json(answer);
    }

    private Answer charge(Route route, int ok, Map<String, String> params, Map<String, String> record) {
        synchronized (tables) {
            List<Map<String, String>> rows = tables.find(route.table, where(route, params, "id:id"));
            Map<String, String> price = Collections.emptyMap();
            if (route.options.containsKey("price")) {
                List<Map<String, String>> prices = tables.find(route.options.get("price"), where(route.options.get("at"), params, ""));
                price = prices.isEmpty() ? null : prices.get(0);
            }
            if (rows.isEmpty() || price == null) {
                return json(envelope(FAILED, "记录不存在"));
            }
            BigDecimal fee = BigDecimal.ONE;
            for (String factor : route.options.get("fee").split("\\*")) {
                String value = params.getOrDefault(factor, price.getOrDefault(factor, factor));
                if (!value.matches("-?\\d+(\\.\\d+)?")) {
                    return json(envelope(FAILED, "订单没有价格"));
                }
                fee = fee.multiply(new BigDecimal(value));
            }
            Map<String, String> account = rows.get(0);
            String of = route.options.getOrDefault("of", "onmoney");
            BigDecimal balance = new BigDecimal(account.getOrDefault(of, "0"));
            if (balance.compareTo(fee) < 0) {
                Map<String, Object> low = envelope(number(route.options.get("low"), 10000), of.equals("onmoney") ? "余额不足，请先充值" : "点数不足，请先购买");
                low.put("money", Tables.value(balance.toPlainString()));
                if (route.options.containsKey("due")) {
                    low.put(route.options.get("due"), Tables.value(fee.subtract(balance).toPlainString()));
                }
                return json(low);
            }
            account.put(of, balance.subtract(fee).toPlainString());
            tables.save(route.table, account);
            for (String pair : route.options.getOrDefault("add", "").split(",")) {
                if (!pair.isEmpty()) {
                    String[] add = pair.split(":");
                    List<Map<String, String>> to = add.length > 2
                            ? tables.find(add[2], Collections.singletonMap(add[3], params.getOrDefault(add[4], ""))) : Collections.singletonList(account);
                    for (Map<String, String> row : to.subList(0, Math.min(1, to.size()))) {
                        row.put(add[0], new BigDecimal(row.getOrDefault(add[0], "0")).add(new BigDecimal(params.getOrDefault(add[1], price.getOrDefault(add[1], "0")))).toPlainString());
                        tables.save(add.length > 2 ? add[2] : route.table, row);
                    }
                }
            }
            for (String pair : route.options.getOrDefault("put", "").split(",")) {
                if (!pair.isEmpty()) {
                    String[] put = pair.split(":");
                    for (Map<String, String> row : tables.find(put[2], Collections.singletonMap(put[3], params.getOrDefault(put[4], "")))) {
                        row.put(put[0], put[1].contains("{") ? fill(put[1], row, put[2]) : params.getOrDefault(put[1], price.getOrDefault(put[1], "")));
                        tables.save(put[2], row);
                    }
                }
            }
            for (String pair : route.options.getOrDefault("year", "").split(",")) {
                if (!pair.isEmpty()) {
                    String[] year = pair.split(":");
                    for (Map<String, String> row : tables.find(year[2], Collections.singletonMap(year[3], params.getOrDefault(year[4], "")))) {
                        String held = row.getOrDefault(year[0], "");
                        LocalDate end = held.matches("\\d{4}-\\d{2}-\\d{2}.*") ? LocalDate.parse(held.substring(0, 10)) : LocalDate.now();
                        row.put(year[0], end.plusYears(Long.parseLong(params.getOrDefault(year[1], price.getOrDefault(year[1], year[1])))).toString());
                        tables.save(year[2], row);
                    }
                }
            }
            if (route.options.containsKey("save")) {
                record.remove("zxw_sign");
                set(route, record);
                for (String field : route.options.getOrDefault("own", "").split(",")) {
                    if (!field.isEmpty()) {
                        record.putIfAbsent(field, account.getOrDefault(field, ""));
                    }
                }
                with(route, params, record);
                for (String pair : route.options.getOrDefault("paid", "").split(",")) {
                    if (!pair.isEmpty()) {
                        String[] paid = pair.split(":");
                        record.put(paid[0], (paid.length > 1 ? fee.multiply(new BigDecimal(paid[1])) : fee).toPlainString());
                    }
                }
                tables.save(route.options.get("save"), record);
            }
            if (route.options.containsKey("book")) {
                String[] book = route.options.get("book").split(":", 2);
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("username", account.getOrDefault("username", ""));
                entry.put("mtype", "支出");
                entry.put("onmoney", fee.toPlainString());
                entry.put("money", account.get(of));
                entry.put("mdate", now());
                entry.put("mdes", book[1]);
                tables.save(book[0], entry);
            }
            Map<String, Object> paid = envelope(ok, "支付成功");
            paid.put("money", Tables.value(account.get(of)));
            return json(paid);
        }
    }

    private Answer like(Route route, int ok, Map<String, String> params, Map<String, String> record) {
        synchronized (tables) {
            Map<String, String> post = where(route, params, "");
            Map<String, String> mine = new LinkedHashMap<>(post);
            mine.putAll(where(route.options.get("who"), params, ""));
            boolean liked = tables.delete(route.table, mine) == 0;
            if (liked) {
                record.remove("zxw_sign");
                record.putAll(mine);
                tables.save(route.table, record);
            }
            List<String> names = new ArrayList<>();
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, String> row : tables.find(route.table, post)) {
                names.add(row.getOrDefault("userName", ""));
                shown.add(Tables.typed(rename(row, route.options.get("out"))));
            }
            if (route.options.containsKey("on")) {
                String[] on = route.options.get("on").split(":", 2);
                for (Map<String, String> row : tables.find(on[0], where(on[1], params, ""))) {
                    row.put("likesNum", String.valueOf(names.size()));
                    row.put("likesman", String.join(",", names));
                    tables.save(on[0], row);
                }
            }
            Map<String, Object> answer = liked ? envelope(ok, "点赞成功") : envelope(number(route.options.get("off"), 1), "已取消点赞");
            answer.put("likesNum", names.size());
            answer.put("likesman", String.join(",", names));
            answer.put("like_list", shown);
            return json(answer);
        }
    }

    /** The request's params with the fields of the from option's rows that it lacks. */
    private Map<String, String> from(Route route, Map<String, String> params) {
        Map<String, String> merged = new LinkedHashMap<>(params);
        if (route.options.containsKey("from")) {
            for (String source : route.options.get("from").split(",")) {
                String[] part = source.split(":", 2);
                List<Map<String, String>> rows = tables.find(part[0], where(part[1], params, ""));
                if (!rows.isEmpty()) {
                    rows.get(0).remove("id");
                    rows.get(0).forEach(merged::putIfAbsent);
                }
            }
        }
        return merged;
    }

    /** with=table:column:param:field:name,... of a save: field of the first row of table whose column holds the param, under name. */
    private void with(Route route, Map<String, String> params, Map<String, String> record) {
        for (String source : route.options.getOrDefault("with", "").split(",")) {
            if (!source.isEmpty()) {
                String[] with = source.split(":");
                List<Map<String, String>> rows = tables.find(with[0], Collections.singletonMap(with[1], params.getOrDefault(with[2], "")));
                record.put(with[4], rows.isEmpty() ? "" : rows.get(0).getOrDefault(with[3], ""));
            }
        }
    }

    /** Field values rows must have: the by option, or the default one, with the request's values. */
    private static Map<String, String> where(Route route, Map<String, String> params, String fallback) {
        return where(route.options.getOrDefault("by", fallback), params, fallback);
    }

    private static Map<String, String> where(String by, Map<String, String> params, String fallback) {
        Map<String, String> where = new LinkedHashMap<>();
        if (by == null) {
            return where;
        }
        for (String pair : by.split(",")) {
            String field = pair.substring(0, pair.indexOf(':'));
            String param = pair.substring(pair.indexOf(':') + 1);
            String value = param.startsWith("'") ? param.substring(1, param.length() - 1) : params.get(param);
            if (value != null) {
                where.put(field, value);
            } else if (fallback != null) {
                where.put(field, "");
            }
        }
        return where;
    }

    /** A copy of the map with keys renamed by "from:to,..." pairs. */
    private static Map<String, String> rename(Map<String, String> map, String pairs) {
        Map<String, String> renamed = new LinkedHashMap<>(map);
        if (pairs != null) {
            for (String pair : pairs.split(",")) {
                String from = pair.substring(0, pair.indexOf(':'));
                if (renamed.containsKey(from)) {
                    renamed.put(pair.substring(pair.indexOf(':') + 1), renamed.remove(from));
                }
            }
        }
        return renamed;
    }

    @SuppressWarnings("unchecked")
    private static void payload(Map<String, Object> answer, String key, Object value) {
        if (".".equals(key)) {
            if (value instanceof Map) {
                answer.putAll((Map<String, ?>) value);
            }
        } else if (key != null) {
            answer.put(key, value);
        }
    }

    private static Map<String, Object> envelope(int code, String reason) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", code);
        answer.put("reason", reason);
        return answer;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Answer json(Map<String, Object> answer) {
        return new Answer(Tables.json(answer), "application/json;charset=utf-8");
    }
}
