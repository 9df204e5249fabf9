/*
 * Checks the local BackendServer directly over HTTP with JSON bodies. It covers three things: a
 * written comment can be read back, an SMS code is checked and can be used only once, and
 * protected calls need a session that logout ends. Each test gets a new server in setUp. call
 * sends a request and reads back the JSON reply, and login chains the code request, the code
 * lookup and the sign-in to produce a session id.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in (stubs/server): writes are read back, SMS codes and sessions follow their rules. */
public class BackendServerTest {
    private BackendServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String json, String session) throws Exception {
        // Sends the JSON as the body, or no body when json is null, with the given HTTP method.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        // The session goes in the X-SESSION-ID header only when one is given, so a null session
        // tests the signed-out path.
        if (session != null) b.header("X-SESSION-ID", session);
        HttpResponse<String> response = client.send(b.build(), HttpResponse.BodyHandlers.ofString());
        JsonElement body = JsonParser.parseString(response.body());
        // A reply whose top level is not a JSON object is wrapped under "data", so callers can
        // always read fields from an object.
        return body.isJsonObject() ? body.getAsJsonObject() : obj("data", body);
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private String login(String phone) throws Exception {
        call("POST", "/zbtxz/sms/send", "{\"phone_number\":\"" + phone + "\"}", null);
        // The code is read from the server object itself, not from an SMS, so login needs no
        // outside service.
        String code = server.smsCodeFor(phone);
        JsonObject r = call("POST", "/zbtxz/login/sms", "{\"phone_number\":\"" + phone + "\",\"code\":\"" + code + "\"}", null);
        return r.getAsJsonObject("data").getAsJsonObject("session").get("id").getAsString();
    }

    @Test
    public void postedCommentIsListedBack() throws Exception {
        String session = login("13800000002");
        JsonObject posted = call("POST", "/api/comment/create", "{\"channel_article_id\":\"5003\",\"content\":\"食堂几点开门？\"}", session);
        assertEquals(0, posted.get("code").getAsInt());

        // The list is read with a null session, so this also checks that reading comments needs no
        // sign-in.
        JsonObject list = call("GET", "/api/comment/list?channel_article_id=5003", null, null).getAsJsonObject("data");
        JsonObject first = list.getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertEquals("食堂几点开门？", first.get("content").getAsString());
        assertEquals("城南小记", first.get("nick_name").getAsString());
        // The count is exactly 1 because the server is new for this test and holds only the
        // comment posted above.
        assertEquals(1, list.get("comment_count").getAsInt());
    }

    @Test
    public void smsCodeIsCheckedAndGoodForOneLogin() throws Exception {
        String phone = "13900000009";
        call("POST", "/zbtxz/sms/send", "{\"phone_number\":\"" + phone + "\"}", null);
        String code = server.smsCodeFor(phone);
        // Picks a code that surely differs from the issued one: if the issued code happens to be
        // 000000, 111111 is used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // The result is judged by the code field in the JSON body, not the HTTP status. A wrong
        // code gets 400, and the next line shows that it does not use up the correct code.
        assertEquals(400, call("POST", "/zbtxz/login/sms", "{\"phone_number\":\"" + phone + "\",\"code\":\"" + wrong + "\"}", null).get("code").getAsInt());
        JsonObject ok = call("POST", "/zbtxz/login/sms", "{\"phone_number\":\"" + phone + "\",\"code\":\"" + code + "\"}", null);
        assertEquals(0, ok.get("code").getAsInt());
        assertEquals(phone, ok.getAsJsonObject("data").getAsJsonObject("account").get("phone_number").getAsString());
        // The same correct code is refused on reuse, so a code is good for one login only.
        assertEquals(400, call("POST", "/zbtxz/login/sms", "{\"phone_number\":\"" + phone + "\",\"code\":\"" + code + "\"}", null).get("code").getAsInt());
    }

    @Test
    public void sessionIsNeededAndEndsAtLogout() throws Exception {
        // Without a session header the follow list is refused with 401 in the body's code field.
        assertEquals(401, call("GET", "/api/fusion/users/follows", null, null).get("code").getAsInt());
        String session = login("13800000003");
        call("POST", "/api/fusion/users/1002/follows", null, session);
        JsonElement follows = call("GET", "/api/fusion/users/follows", null, session).get("data");
        // Checked on the compact JSON text, so the match depends on there being no space between
        // "id": and 1002.
        assertTrue(follows.toString().contains("\"id\":1002"));

        call("POST", "/zbtxz/log_out", null, session);
        // The same session id that worked before logout now gets 401, so logout ends the session
        // on the server and not only on the client.
        assertEquals(401, call("GET", "/api/fusion/users/follows", null, session).get("code").getAsInt());
    }
}
