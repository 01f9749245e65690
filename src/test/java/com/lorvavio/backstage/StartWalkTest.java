/*
 * Drives the app from its launcher intent by touch alone, under Robolectric with native graphics,
 * on a screen with a status bar switched on before each test and off after it. The single test
 * loops over platforms by index, so HUBS, ACCOUNTS and the rows of the platform list must line up:
 * row i signs in with ACCOUNTS[i] and must reach HUBS[i]. Every touch goes through tap. It first
 * asserts that the control is whole on screen and not covered by a later sibling, using covers. It
 * then sends a down and an up at the control's centre through the root view and idles the main
 * looper.
 */
package com.lorvavio.backstage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the launcher by touch on a phone of 360 by 740 dp: the privacy dialog, each platform's row,
 * its sign-in, then its hub's tabs and first tool. Each control is touched at its middle through its window,
 * so one that is 0 px, off the screen or under another view fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest extends JobTests {

    /**
     * Indexed in step with ACCOUNTS and with the list rows, so a new platform needs an entry at
     * the same index in both.
     */
    private static final Class<?>[] HUBS = {ShelterNavigationActivity.class, ExhibitionNavigationActivity.class,
            BusinessNavigationActivity.class, AssociationNavigationActivity.class, ClubhouseNavigationActivity.class,
            BdgdNavigationActivity.class};
    private static final String[][] ACCOUNTS = {{"gpdemo", "gp12345a"}, {"ztdemo", "zt12345a"}, {"gydemo", "gy12345a"},
            {"xhdemo", "xh12345a"}, {"jlbdemo", "jlb12345a"}, {"bdgddemo", "bdgd12345a"}};
    /**
     * Bottom tab ids; a hub may hide some of these, and the test skips the hidden ones.
     */
    private static final int[] TABS = {R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,
            R.id.llBottomTabTab3, R.id.llBottomTabTab4};

    /** A phone shows a status bar: Robolectric's own, package-private in 4.18.1, is switched on, so that screens get its inset. */
    @Before
    public void statusBarShown() throws ReflectiveOperationException {
        statusBar("STANDARD_STATUS_BAR");
    }

    /**
     * Pairs with statusBarShown so each test starts and ends with the same status bar setting.
     */
    @After
    public void statusBarHidden() throws ReflectiveOperationException {
        statusBar("NO_STATUS_BAR");
    }

    /**
     * The shadow class is reached by name and reflection, and each member is made accessible
     * before use. The field named by behavior supplies both the argument and, through its type,
     * the setStatusBarBehavior overload. systemUiForDefaultDisplay is static, hence the null
     * receiver.
     */
    private static void statusBar(String behavior) throws ReflectiveOperationException {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method forDefaultDisplay = systemUi.getMethod("systemUiForDefaultDisplay");
        Field value = systemUi.getField(behavior);
        Method setBehavior = systemUi.getMethod("setStatusBarBehavior", value.getType());
        forDefaultDisplay.setAccessible(true);
        value.setAccessible(true);
        setBehavior.setAccessible(true);
        setBehavior.invoke(forDefaultDisplay.invoke(null), value.get(null));
    }

    @Test
    public void everyPlatformSignsInAndOpensItsTabsAndFirstTool() throws InterruptedException {
        // One launcher intent serves every pass, so each pass builds a fresh PlatformActivity as a
        // home-screen launch would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(pointedAtBackend(), PlatformActivity.class);
        for (int platform = 0; platform < HUBS.length; platform++) {
            PlatformActivity start = Robolectric.buildActivity(PlatformActivity.class, launcher).setup().visible().get();
            // Only the first pass accepts the privacy dialog; later passes go straight to the list
            // within the same test.
            if (platform == 0) {
                tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            }
            // ListView children are only the rows currently laid out, so every platform's row must
            // be on screen at once, or getChildAt returns null.
            tap(((ListView) start.findViewById(R.id.pc_lv)).getChildAt(platform));
            LoginActivity login = next(start, LoginActivity.class);
            type(login.findViewById(R.id.login_username_editor), ACCOUNTS[platform][0]);
            type(login.findViewById(R.id.login_password_editor), ACCOUNTS[platform][1]);
            tap(login.findViewById(R.id.login_login_button));
            // Sign-in can outlast the one-second idle in tap, so this waits until the login screen
            // has asked to start its next activity.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
            // The cast is unchecked because HUBS holds Class<?> entries.
            @SuppressWarnings("unchecked")
            Activity hub = next(login, (Class<Activity>) HUBS[platform]);
            // Each visible tab is touched once, then the first tab is touched again because its
            // grid holds the tool opened below.
            for (int tab : TABS) {
                if (hub.findViewById(tab).getVisibility() == View.VISIBLE) {
                    tap(hub.findViewById(tab));
                }
            }
            tap(hub.findViewById(TABS[0]));
            pastOwnScreens(hub);
            tap(((ViewGroup) hub.findViewById(R.id.gvBaseList)).getChildAt(0));
            // getNextStartedActivity consumes the recorded start, unlike the peek used while
            // waiting on sign-in.
            assertNotNull(HUBS[platform].getSimpleName() + "'s first tool opens", shadowOf(hub).getNextStartedActivity());
        }
    }

    /** Whether the view shows something over the part of the window. */
    private static boolean covers(View view, Rect part) {
        // Only what is actually drawn counts: a view that is hidden, fully clipped or outside the
        // part is skipped.
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !Rect.intersects(shown, part)) {
            return false;
        }
        // A view with a background, or any leaf view, counts as covering. A group without a
        // background covers only through its children, so transparent containers laid over the
        // control are looked through.
        if (view.getBackground() != null || !(view instanceof ViewGroup)) {
            return true;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (covers(((ViewGroup) view).getChildAt(i), part)) {
                return true;
            }
        }
        return false;
    }

    /** Touches the field and types the text into it. */
    private static void type(EditText field, String text) {
        tap(field);
        field.setText(text);
    }

    /** Touches the middle of the view through its window as a finger does, asserting that the view shows whole, under no other view, and takes the touch. */
    private static void tap(View view) {
        View window = view.getRootView();
        Rect shown = new Rect();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        // Any clipping fails the check. For example, a 48 px button with 20 px past the screen
        // edge shows 28 px of height, which differs from its 48 px height.
        assertTrue(name + " shows whole on the screen", view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(shown));
        // Walks from the view up to the root, checking only the siblings after each level's view,
        // since later children draw on top.
        for (View inner = view; inner != window; inner = (View) inner.getParent()) {
            ViewGroup outer = (ViewGroup) inner.getParent();
            for (int i = outer.indexOfChild(inner) + 1; i < outer.getChildCount(); i++) {
                assertFalse(name + " lies under " + outer.getChildAt(i), covers(outer.getChildAt(i), shown));
            }
        }
        // The probe only records that the event arrived and returns false, so the view's own touch
        // handling and click still run.
        boolean[] reached = {false};
        view.setOnTouchListener((touched, event) -> {
            reached[0] = true;
            return false;
        });
        // Both events share one down time and event time, so the pair reads as a quick tap, not a
        // long press.
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            // Dispatch starts at the root so that intercepting parents decide, as for a finger,
            // whether the view gets the touch.
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        view.setOnTouchListener(null);
        assertTrue(name + " takes the touch", reached[0]);
        // One second of looper time lets posted clicks and activity starts settle before the next
        // step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
