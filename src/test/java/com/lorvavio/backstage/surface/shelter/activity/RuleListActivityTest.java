/*
 * Drives the rules list opened from the hub's platform grid and its form RuleAddActivity, checking
 * each action through the last race_action.asp request the backend recorded. The add path needs
 * the form's result passed back to the list with receiveResult before the list reloads. The edit
 * path needs the form to load the rule before it submits, so the rule information id is awaited
 * first.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Race rules: the hub's 规程列表 shows the loft's rules; a recommended rule shows its recommendation time;
 * a rule without a title gets the form's message, a titled one is saved and comes back in the list; a rule edited keeps
 * its rule information.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListActivityTest extends JobTests {

    @Test
    public void addsARuleThatTheListShows() throws Exception {
        RuleListActivity list = ShelterNavigationActivityTest.opened(R.id.gvBaseList_platformserver, 7, RuleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Waits for both the list request and its single row before tapping inside it.
        await(() -> BackendServer.last("gdgp/rule_list.asp") != null && rows.getAdapter().getItemCount() == 1);

        // 推荐 the rule: it shows the time of its recommendation, also on reopening
        rows.getChildAt(0).findViewById(R.id.rl_tuijian).performClick();
        // Accepts the recommendation dialog opened by rl_tuijian.
        confirm();
        await(() -> shows(list, "推荐时间："));
        // race_pith is the act sent for recommending.
        assertEquals("race_pith", BackendServer.last("gdgp/race_action.asp").params.get("act"));
        // A new list instance shows the recommendation time too, so it was stored.
        RuleListActivity again = Robolectric.buildActivity(RuleListActivity.class, RuleListActivity.createIntent(list)).setup().visible().get();
        await(() -> shows(again, "推荐时间："));

        // common_header_option_tv starts the add form.
        list.findViewById(R.id.common_header_option_tv).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        RuleAddActivity form = Robolectric.buildActivity(RuleAddActivity.class, add).setup().get();
        // Submitting with no title toasts at once and sends nothing: the last race_action.asp
        // request is still the race_pith one.
        form.findViewById(R.id.rule_add_submit).performClick();
        assertEquals("比赛标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("race_pith", BackendServer.last("gdgp/race_action.asp").params.get("act"));

        // Runs queued main-thread work before the title is typed and the form is submitted again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.rule_add_title)).setText("2026秋季公棚赛");
        form.findViewById(R.id.rule_add_submit).performClick();
        // The form finishes itself after a successful add, which is what the wait detects.
        await(form::isFinishing);
        assertEquals("add", BackendServer.last("gdgp/race_action.asp").params.get("act"));
        // Handing the form's result back makes the list reload, now with two rows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEditedRuleKeepsItsRuleInformation() throws Exception {
        RuleListActivity list = ShelterNavigationActivityTest.opened(user(107, 5107, "gpphone"), R.id.gvBaseList_platformserver, 7, RuleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // getChildCount counts the rows laid out in the RecyclerView, so the row can be tapped
        // right after.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.rl_xiugai).performClick();
        RuleAddActivity form = next(list, RuleAddActivity.class);
        // The form must first show the loaded rule information id 61.
        await(() -> shows(form, "规程信息id：61"));
        form.findViewById(R.id.rule_add_submit).performClick();
        await(form::isFinishing);
        // The edit submits the same rc_xxid 61 it loaded, so the rule keeps its information.
        assertEquals("61", BackendServer.last("gdgp/race_action.asp").params.get("rc_xxid"));
    }
}
