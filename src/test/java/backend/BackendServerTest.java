/*
 * Runs the app's real request code against a local BackendServer that is started once for the
 * class. Each test checks both the parsed reply and what the server recorded. Every request passes
 * LISTENER, which stores its answer in one static field, so each request must be awaited before
 * the next is sent.
 */
package backend;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's own HttpRequest and HttpManager reach the backend stand-in (stubs/backend) and read its answers. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private static String answer;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * An error with no result is stored as its text, so a failing call still ends the wait.
     */
    private static final HttpManager.OnResponseListener LISTENER =
            (requestCode, result, e) -> answer = result != null ? result : String.valueOf(e);

    private static JSONObject awaitAnswer() throws InterruptedException {
        // Polls up to 500 times at 20 ms each, about 10 seconds in all. Each pass idles the main
        // looper so callbacks posted to the main thread can run.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer);
        JSONObject json = JSONObject.parseObject(answer);
        // Cleared so the next awaitAnswer waits for a new reply rather than reusing this one.
        answer = null;
        return json;
    }

    @Test
    public void loginAndRegisterCallsReachBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Points the app's stored server address at the local server before login is sent.
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();

        HttpRequest.login(context, "gpdemo", "gp12345a", "1.0", 0, LISTENER);
        JSONObject login = awaitAnswer();
        assertEquals(200, login.getIntValue("error_code"));
        assertEquals(5101, login.getJSONObject("user").getIntValue("bindid"));
        // Checks what the server received, not only what it answered.
        assertEquals("gp12345a", BackendServer.last("gdgp/login.asp").params.get("password"));

        // a host name the code holds (https): through the hosts file and the stand-in's certificate
        HttpRequest.checkName("gpdemo", 200, LISTENER);
        assertEquals(Routes.FAILED, awaitAnswer().getIntValue("error_code"));
        assertEquals("m.backstage-portal.example", BackendServer.last("checkusername.asp").host);
    }
}
