/*
 * Base class for the job tests. JUnit starts BackendServer once before each test class and stops
 * it after, and the static helpers write the app's settings, drive screens by clicks and search
 * view trees for text. Waits poll: each sleeps briefly, lets the Robolectric main looper run what
 * is queued and asserts the condition at the end, so replies from the server that arrive off the
 * main thread get handled. Screen steps chain: a click queues a start, started or next takes that
 * intent from the calling activity's shadow, and next builds the started screen from it.
 */
package com.lorvavio.backstage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.advertise.surface.PointerLoggerActivity;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share: the backend stand-in runs for the test class, the app is pointed at it. */
public abstract class JobTests {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** The app pointed at the backend stand-in by its server address preference. */
    protected static Context pointedAtBackend() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously rather than later, so a screen built right after this call
        // already reads the address.
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        return context;
    }

    /** The app pointed at the backend stand-in and the user saved for the platform as the login saves it. */
    protected static Context loggedIn(int platform, LocalUser user) {
        Context context = pointedAtBackend();
        MasterPreferencesUtils.getInstance(context).setPlatform(platform);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(platform, user);
        return context;
    }

    /** A user of the account id and bound id (0: none) whose account, login and shown name are all the name. */
    protected static LocalUser user(long id, long bindid, String name) {
        LocalUser user = new LocalUser();
        user.id = id;
        user.bindid = bindid;
        user.bindname = name;
        user.username = name;
        user.name = name;
        return user;
    }

    /** Lets the main looper run until done holds (at most ten seconds), then asserts it. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep plus a looper idle bound the wait near ten seconds.
        // The condition is checked before the first sleep, so one that already holds returns at
        // once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs what background work posted to the main thread in the meantime; without
            // it, callbacks posted there would never run in the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition still false after the last round fails the test here
        // instead of further on.
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the toast with the text. */
    protected static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, and an earlier toast with the same text still
        // matches; callers that need a fresh toast reset ShadowToast first, as recommendRow does.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether a text view under the screen's window holds the text. */
    protected static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** Whether a text view under the view holds the text. */
    protected static boolean shows(View view, String text) {
        // Matching uses contains, not equals, so a view showing "余额：20.5" counts for the text
        // "20.5".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The loop condition checks for ViewGroup before each cast, so a leaf view tries no
        // children; the search is depth first and stops at the first hit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the type under the view, with the text unless that is null. */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, type must be a TextView type, because the match casts to TextView.
        // Text is compared in full with contentEquals, not with contains as in shows.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the screen's list (lvBaseList) that shows the text, the list laid out tall enough for all its rows. */
    protected static View listRow(Activity screen, String text) {
        ListView rows = screen.findViewById(R.id.lvBaseList);
        // ListView only creates child views for rows that fit. An exact 480 by 8000 layout makes
        // room for every row, so getChildAt covers the whole list and not just the part that would
        // be on screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 8000);
        // Each call measures and lays out again, so rows added or removed since the last call are
        // seen; the result is null when no row shows the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the arrow of the older row that shows the text, then its cancel, and confirms. */
    protected static void cancelOlderRow(Activity screen, String text) throws InterruptedException {
        // The row's option panel must be hidden before the tap that opens it.
        assertEquals(View.GONE, listRow(screen, text).findViewById(R.id.item_pigeon_option).getVisibility());
        ((View) listRow(screen, text).findViewById(R.id.item_pigeon_forward).getParent()).performClick();
        // The row is looked up again each round because the list may rebuild its row views, and a
        // view held from before could be out of date.
        await(() -> listRow(screen, text).findViewById(R.id.item_pigeon_option).getVisibility() == View.VISIBLE);
        listRow(screen, text).findViewById(R.id.item_pigeon_cancel).performClick();
        confirm();
        // The wait ends only when no row shows the text, that is, once the cancelled row is gone
        // from the reloaded list.
        await(() -> listRow(screen, text) == null);
    }

    /** Folds out the row that shows the text by its arrow, taps its 推荐 and confirms; waits for the message it gets. */
    protected static void recommendRow(Activity screen, String text, String message) throws InterruptedException {
        // Unlike cancelOlderRow, this allows the panel to be open already, for example from an
        // earlier recommendRow on the same row; the arrow tap is then skipped.
        if (listRow(screen, text).findViewById(R.id.item_pigeon_option).getVisibility() != View.VISIBLE) {
            ((View) listRow(screen, text).findViewById(R.id.item_pigeon_forward).getParent()).performClick();
            await(() -> listRow(screen, text).findViewById(R.id.item_pigeon_option).getVisibility() == View.VISIBLE);
        }
        // Clears earlier toasts so that a toast with the same message from before can't satisfy
        // the wait.
        ShadowToast.reset();
        listRow(screen, text).findViewById(R.id.item_pigeon_recommend).performClick();
        confirm();
        awaitToast(message);
    }

    /** Taps 确定 in the dialog shown last. */
    protected static void confirm() {
        // Throws if no dialog has been shown. Every touchable Button whose text is 确定 gets
        // clicked, not only the first.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    /** Clicks the view, lets the screen act on it and, for a row, redraw. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // One idle runs what the click queued on the main thread; work that waits on the server
        // still needs await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next screen that the screen started, asserted to open this type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call reads the
        // start after it. With nothing queued, intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Passes the screens the hub opened by itself, so that the next one started is the one a tap opens. */
    protected static void pastOwnScreens(Activity hub) {
        // Each call consumes one queued start, and the loop ends once the queue is empty.
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // screens the hub opened by itself
        }
    }

    /** The screen of this type that the hub's grid item at the position opens, past the screens the hub opened by itself. */
    protected static <T extends Activity> T gridItem(Activity hub, int grid, int position, Class<T> type) {
        pastOwnScreens(hub);
        ((GridView) hub.findViewById(grid)).performItemClick(null, position, position);
        return next(hub, type);
    }

    /** The screen of this type that the hub's view of the id opens, past the screens the hub opened by itself. */
    protected static <T extends Activity> T hubItem(Activity hub, int id, Class<T> type) {
        pastOwnScreens(hub);
        click(hub, id);
        return next(hub, type);
    }

    /** The screen that the last click started, of this type, opened with the intent it was started with. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Runs queued main-thread work first, so a start that was posted rather than made at once
        // is in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        // setup takes the screen through create, start and resume; visible attaches its window so
        // its views get laid out.
        return Robolectric.buildActivity(type, started(from, type)).setup().visible().get();
    }

    /** Opens the point log from the hub's points item (广告点 → 记录) and waits for the tab of the type to show the texts. */
    protected static void pointLogShows(Activity hub, int points, int type, String... texts) throws InterruptedException {
        AdvertisePointerActivity screen = hubItem(hub, points, AdvertisePointerActivity.class);
        // The header's option opens the log. Each tab is a fragment named by its loggerType
        // argument, and the wait holds until one such page has a view showing all the texts.
        click(screen, R.id.common_header_option_tv);
        PointerLoggerActivity logger = next(screen, PointerLoggerActivity.class);
        await(() -> logger.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page.getArguments().getInt("loggerType") == type
                && page.getView() != null && Arrays.stream(texts).allMatch(text -> shows(page.getView(), text))));
    }

    /** Buys ad points with the amount's button on the hub's points item, then pays 刷新 with them on the hub opened again. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T refreshWithBoughtPoints(T hub, int amount, String bought, String left) throws InterruptedException {
        // The hub's points item opens the points screen. amount is the id of the count button to
        // tap before buying and confirming.
        AdvertisePointerActivity points = hubItem(hub, R.id.gphome_point_layout, AdvertisePointerActivity.class);
        click(points, amount);
        click(points, R.id.adp_buy);
        confirm();
        // The points screen finishing marks the purchase as done.
        await(points::isFinishing);
        // A new hub built from the old one's class and intent reopens it, so it loads the points
        // again. The cast holds because the class is the hub's own runtime class.
        T home = Robolectric.buildActivity((Class<T>) hub.getClass(), hub.getIntent()).setup().get();
        // bought and left are the point counts gphome_point shows after the purchase and after 刷新
        // has spent some of them.
        await(() -> bought.contentEquals(((TextView) home.findViewById(R.id.gphome_point)).getText()));
        click(home, R.id.gphome_sxtj_layout);
        confirm();
        await(() -> left.contentEquals(((TextView) home.findViewById(R.id.gphome_point)).getText()));
        return home;
    }
}
