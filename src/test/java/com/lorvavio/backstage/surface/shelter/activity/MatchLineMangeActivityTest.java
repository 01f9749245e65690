/*
 * Drives MatchLineMangeActivity's coordinate tab under Robolectric. It types a release point and a
 * loft point as degree, minute and second fields and asserts on the distance text and the
 * validation toasts. It also feeds a hand-built four-day forecast straight into
 * MatchLineFragment's weather callback and then counts the rows listed. Each test first marks the
 * map SDK's privacy prompt as shown and agreed and adds an external storage directory, and only
 * then builds the screen. A second save of the same line must be refused, and
 * MathLineCommonActivity, opened afterwards, reads the saved line back.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.fragment.MatchLineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Race-line calculator: a line typed in degrees, minutes and seconds gets its distance, lists the
 * forecast of the day shown along the line, is saved to the local database once (a second save is
 * refused) and comes back in 常用赛线.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLineMangeActivityTest {

    /**
     * Fills one EditText on the screen; the validation runs only when mline_select is tapped.
     */
    private static void type(MatchLineMangeActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls for up to 250 rounds of 20 ms, about five seconds, idling the main looper each time so
     * posted toasts can appear. If the text never shows, the final assert fails and reports the
     * latest toast.
     */
    private static void awaitToast(String text) throws InterruptedException {
        // The toast is never reset here, so a matching toast left from earlier passes at once; the
        // two texts awaited in a row below differ.
        for (int i = 0; i < 250 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void measuresSavesAndListsALine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceSettings.updatePrivacyShow(context, true, true); // privacy accepted, as at the launcher
        ServiceSettings.updatePrivacyAgree(context, true);
        // the screen asks for all-files access first (Android 11 and later): a device with shared storage
        ShadowEnvironment.addExternalDir("sdcard");
        MatchLineMangeActivity screen = Robolectric.buildActivity(MatchLineMangeActivity.class,
                MatchLineMangeActivity.createIntent(context)).setup().get();
        // Selecting tab index 1 directly, with a null tab, swaps in the coordinate entry fragment,
        // and idling lets that swap finish before typing.
        screen.onTabSelected(null, 1, 0); // 经纬度查询
        shadowOf(Looper.getMainLooper()).idle();

        // release 116°23'30" E 39°54'20" N, loft 121°28'10" E 31°13'50" N
        type(screen, R.id.mline_fang_lng_deg, "116");
        type(screen, R.id.mline_fang_lng_pnt, "23");
        type(screen, R.id.mline_fang_lng_sec, "30");
        type(screen, R.id.mline_fang_lat_deg, "39");
        type(screen, R.id.mline_fang_lat_pnt, "54");
        type(screen, R.id.mline_fang_lat_sec, "20");
        type(screen, R.id.mline_gui_lng_deg, "121");
        type(screen, R.id.mline_gui_lng_pnt, "28");
        type(screen, R.id.mline_gui_lng_sec, "10");
        type(screen, R.id.mline_gui_lat_deg, "31");
        type(screen, R.id.mline_gui_lat_pnt, "13");
        screen.findViewById(R.id.mline_select).performClick();
        // The loft latitude seconds field is the only one left empty, so the empty check names
        // that field and no distance is computed.
        assertEquals("归巢地纬度秒数不能为空！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.mline_gui_lat_sec, "50");
        screen.findViewById(R.id.mline_select).performClick();
        // The distance is set during the click itself, so it can be read without waiting.
        String distance = ((TextView) screen.findViewById(R.id.mline_ullage)).getText().toString();
        assertTrue(distance, distance.endsWith("km"));
        // Strips the km suffix, leaving the plain number for the range check.
        double km = Double.parseDouble(distance.replace("km", ""));
        // In decimal degrees the points are about 116.392 E 39.906 N and 121.469 E 31.231 N,
        // roughly 1,068 km apart on the earth's surface, which the window around it allows for.
        assertTrue(distance, km > 1060 && km < 1075);

        // the release point's four-day forecast comes in: the day shown (today) is listed under 途经
        MatchLineFragment line = (MatchLineFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The dates start at today, so the listed day matches whatever date the test runs on.
        List<LocalDayWeatherForecast> days = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LocalDayWeatherForecast day = new LocalDayWeatherForecast();
            day.setDate(LocalDate.now().plusDays(i).toString()); // yyyy-MM-dd
            day.setDayWeather("晴");
            // Day temperatures run from 20 to 23, one per day, so the four days differ.
            day.setDayTemp("" + (20 + i));
            day.setNightTemp("12");
            day.setDayWindDirection("东南");
            day.setDayWindPower("3");
            days.add(day);
        }
        LocalWeatherForecast forecast = new LocalWeatherForecast();
        forecast.setCity("东城区");
        forecast.setWeatherForecast(days);
        // Hands the built result to the fragment's callback with the success code, as a finished
        // forecast search would.
        line.onWeatherForecastSearched(LocalWeatherForecastResult.createPagedResult(
                new WeatherSearchQuery("东城区", WeatherSearchQuery.WEATHER_TYPE_FORECAST), forecast), AMapException.CODE_AMAP_SUCCESS);
        // Only one of the four days appears, the one dated today.
        assertEquals(1, ((ListView) screen.findViewById(R.id.mline_lv)).getAdapter().getCount());

        screen.findViewById(R.id.mline_tosxdt).performClick();
        // The first save stores the line locally.
        awaitToast("添加成功！");
        screen.findViewById(R.id.mline_tosxdt).performClick();
        // The same line tapped again is refused as a duplicate.
        awaitToast("请勿重复添加！");

        Intent common = MathLineCommonActivity.createIntent(screen);
        // A freshly built list screen reads the lines from storage, so the count reflects the save
        // above.
        MathLineCommonActivity lines = Robolectric.buildActivity(MathLineCommonActivity.class, common).setup().get();
        // the saved line and the list's clear-history footer
        assertEquals(2, ((ListView) lines.findViewById(R.id.cysx_lv)).getAdapter().getCount());
    }

    @Test
    public void refusesASecondThatIsNoNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        ShadowEnvironment.addExternalDir("sdcard");
        MatchLineMangeActivity screen = Robolectric.buildActivity(MatchLineMangeActivity.class,
                MatchLineMangeActivity.createIntent(context)).setup().get();
        screen.onTabSelected(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.mline_fang_lng_deg, R.id.mline_fang_lng_pnt, R.id.mline_fang_lng_sec,
                R.id.mline_fang_lat_deg, R.id.mline_fang_lat_pnt, R.id.mline_fang_lat_sec, R.id.mline_gui_lng_deg,
                R.id.mline_gui_lng_pnt, R.id.mline_gui_lng_sec, R.id.mline_gui_lat_deg, R.id.mline_gui_lat_pnt}) {
            // Every other field gets a valid "30", so the empty check passes and the format check
            // is what rejects the last field.
            type(screen, id, "30");
        }
        type(screen, R.id.mline_gui_lat_sec, "5O"); // the letter O typed for a zero
        screen.findViewById(R.id.mline_select).performClick();
        // The typed "5O" cannot be parsed as a number, so the format toast is shown in place of a
        // distance.
        assertEquals("经纬度格式不正确！", ShadowToast.getTextOfLatestToast());
    }
}
