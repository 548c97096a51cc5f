/*
 * Drives the team join flows against a scripted server: a matchmaker's group list, a team's brief
 * screen, and the team info screen. Replies queued for the same path are served in order.
 * answerPaidTeamInfo therefore lines up five paid-team states, one for each try in meetEachGate
 * and one for the final try in pay. Both tests that use the helpers depend on that count of five.
 * A paid join is checked by Base64-decoding the data field of payTeamApply and looking for the pay
 * password, team id and join type in the JSON.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TeamJoinTest extends AppTestBase {

    /**
     * The two %s slots take existsPayPwd and balance. With the fee fixed at 10, a balance of 50
     * passes, while a balance of 5 falls short and brings up the 红豆不足 gate.
     */
    private static final String PAID = "{\"code\":200,\"data\":{\"teamId\":\"97\",\"name\":\"B群\",\"feeSwitch\":true,\"fee\":10,"
            + "\"existsPayPwd\":%s,\"balance\":%s}}";

    /**
     * Reads the action label of a group row; the tests expect 加入 before joining and 聊天 once the
     * group is joined.
     */
    private static TextView action(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.contact_item_action);
    }

    /** A paid team's join details for each of five tries: pay password and balance set twice, no pay password, too little balance, all set. */
    private void answerPaidTeamInfo() {
        // The order matches the gates. The first two states are complete so that the real-name and
        // certificate gates are what block. State three lacks a pay password, state four has
        // balance 5 < fee 10, and state five passes to payment.
        for (String[] state : new String[][]{{"true", "50"}, {"true", "50"}, {"false", "50"}, {"true", "5"}, {"true", "50"}}) {
            server.answer("im/app/team/teamApplyInfo", String.format(PAID, state[0], state[1]));
        }
    }

    /** Tries to join four times: each gate shows its dialog, whose button opens its screen, and is then passed before the next try. */
    private void meetEachGate(Activity activity, Runnable join, Runnable back) {
        // Each pair holds the dialog text confirm() should return and the screen its button
        // starts; the spaces inside the first two strings are part of the expected text.
        String[][] gates = {{" 没有实名认证 ", ".activity.RealNameActivity"}, {" 没有数字证书 ", ".activity.CertificateActivity"},
                {"未设置支付密码", ".activity.PayPasswordActivity"}, {"红豆不足", ".activity.SweetBuyActivity"}};
        for (int i = 0; i < gates.length; i++) {
            // The current dialog is captured so the wait below ends only on a new dialog;
            // otherwise the previous gate's dialog would satisfy it at once.
            View before = dialog();
            join.run();
            await(() -> dialog() != null && dialog() != before && dialog().findViewById(R.id.confirm_ok) != null);
            assertEquals(gates[i][0], confirm());
            assertEquals(gates[i][1], started(activity));
            // The real-name gate is cleared by passRealName. Every later gate calls
            // installCertificate, while the pay-password and balance gates are cleared by the next
            // queued teamApplyInfo state.
            if (i == 0) {
                passRealName();
            } else {
                installCertificate();
            }
            // Lets the caller reload the screen between tries. The brief screen does this with a
            // pause and resume, and the list screen passes an empty runnable.
            back.run();
        }
    }

    /** Pays the fee shown once the join passes all gates. */
    private String pay(Runnable join) {
        join.run();
        // Waits for the fee dialog, recognised by its price view, rather than any dialog.
        await(() -> dialog() != null && dialog().findViewById(R.id.price) != null);
        // The fee of 10 from PAID is shown as 10.0.
        assertEquals("入群需支付10.0朵玫瑰", ((TextView) dialog().findViewById(R.id.price)).getText().toString());
        click(dialog().findViewById(R.id.confirm));
        typePassword("112233");
        awaitRequest("im/app/team/payTeamApply", 1);
        // The request carries its fields as Base64-encoded JSON under data, so decoding it yields
        // the text the callers search.
        return new String(Base64.decode(server.last("im/app/team/payTeamApply").get("data"), Base64.DEFAULT));
    }

    /**
     * Row 0 (team 96) shows 30人 from usersNumber, row 1 shows 加入, and row 2 shows 聊天 because
     * existsGroup is 1. Free team 96 joins directly, and paid team 97 goes through the gates.
     */
    @Test
    public void matchmakersGroupsAreJoinedFreeOrPaidBehindTheGatesAndThenOpenAsChats() throws Exception {
        server.answer("im/app/getMatchmakerInfo", "{\"code\":200,\"data\":{\"nickName\":\"王红娘\",\"groupList\":["
                + "{\"teamId\":96,\"name\":\"A群\",\"usersNumber\":30},{\"teamId\":97,\"name\":\"B群\"},{\"teamId\":98,\"existsGroup\":1}]}}");
        // The free team's reply is queued first, so the first click (row 0) consumes it and the
        // five paid states go to row 1.
        server.answer("im/app/team/teamApplyInfo", "{\"code\":200,\"data\":{\"teamId\":\"96\",\"feeSwitch\":false,\"inviteSwitch\":false}}");
        answerPaidTeamInfo();
        server.answer("im/app/team/applyTeamMember", "{\"code\":200}");
        server.answer("im/app/team/payTeamApply", "{\"code\":200}");
        MatchMarkerActivity activity = Robolectric.buildActivity(MatchMarkerActivity.class,
                new Intent(app, MatchMarkerActivity.class).putExtra("aesId", "aes1")).setup().get();
        await(() -> activity.groups.size() == 3);
        RecyclerView list = activity.findViewById(R.id.match_marker_groups);
        assertEquals("aes1 王红娘 30人 加入 聊天", server.last("im/app/getMatchmakerInfo").get("aesId") + " "
                + ((TextView) activity.findViewById(R.id.match_marker_name)).getText() + " "
                + ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.match_marker_groups_members)).getText()
                + " " + action(list, 1).getText() + " " + action(list, 2).getText());

        click(action(list, 0));
        // A free join posts applyTeamMember with type 1, marks the group joined, opens the chat
        // screen and relabels the row.
        await(() -> activity.groups.get(0).getExistsGroup() == 1);
        assertEquals("96 1", server.last("im/app/team/applyTeamMember").get("teamId") + " " + server.last("im/app/team/applyTeamMember").get("type"));
        assertEquals("com.netease.nim.uikit.business.session.activity.ChatActivity", started(activity).replaceFirst("^\\.", ""));
        assertEquals("聊天", action(list, 0).getText().toString());

        // The list needs no reload between tries, so back does nothing.
        meetEachGate(activity, () -> click(action(list, 1)), () -> { });
        String paid = pay(() -> click(action(list, 1)));
        await(() -> activity.groups.get(1).getExistsGroup() == 1);
        assertTrue(paid, paid.contains("\"payPwd\":\"112233\"") && paid.contains("\"teamId\":97") && paid.contains("\"type\":1"));
        assertEquals("com.netease.nim.uikit.business.session.activity.ChatActivity", started(activity).replaceFirst("^\\.", ""));
        assertEquals("聊天", action(list, 1).getText().toString());
    }

    /**
     * Team 99 has inviteSwitch on and no fee. Joining posts applyTeamMember and ends with a toast
     * that the request awaits approval by the owner or an admin.
     */
    @Test
    public void teamSeenFromOutsideSendsAJoinRequestThatAwaitsApproval() {
        server.answer("im/app/team/teamApplyInfo", "{\"code\":200,\"data\":{\"teamId\":\"99\",\"name\":\"C群\",\"feeSwitch\":false,\"inviteSwitch\":true}}");
        server.answer("im/app/team/applyTeamMember", "{\"code\":200}");
        TeamBriefInfoActivity activity = Robolectric.buildActivity(TeamBriefInfoActivity.class,
                new Intent(app, TeamBriefInfoActivity.class).putExtra("teamId", "99").putExtra("payType", 1)).setup().get();
        await(() -> activity.teamInfo != null);
        assertEquals("C群", ((TextView) activity.findViewById(R.id.team_name)).getText().toString());
        click(activity.findViewById(R.id.team_join));
        await(() -> server.last("im/app/team/applyTeamMember") != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("99", server.last("im/app/team/applyTeamMember").get("teamId"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("入群请求已发送，等待群主或管理员审核"));
    }

    /**
     * The intent's inviteId 5 and payType 2 must appear in the paid payload as inviter 5 and type
     * 2.
     */
    @Test
    public void aPaidTeamJoinedFromItsBriefMeetsEachGateInTurnAndPaysOnlyAfterAllPass() {
        answerPaidTeamInfo();
        server.answer("im/app/team/payTeamApply", "{\"code\":200}");
        ActivityController<TeamBriefInfoActivity> brief = Robolectric.buildActivity(TeamBriefInfoActivity.class,
                new Intent(app, TeamBriefInfoActivity.class).putExtra("teamId", "97").putExtra("inviteId", "5").putExtra("payType", 2)).setup();
        TeamBriefInfoActivity activity = brief.get();
        await(() -> activity.teamInfo != null);
        meetEachGate(activity, () -> click(activity.findViewById(R.id.team_join)), () -> {
            Object seen = activity.teamInfo;
            // Pausing and resuming makes the brief fetch teamApplyInfo again, taking the next
            // queued state. The wait compares object identity to confirm that teamInfo was
            // replaced.
            brief.pause().resume();
            await(() -> activity.teamInfo != seen);
        });
        String paid = pay(() -> click(activity.findViewById(R.id.team_join)));
        // A successful payment from the brief closes the screen.
        await(activity::isFinishing);
        assertTrue(paid, paid.contains("\"payPwd\":\"112233\"") && paid.contains("\"teamId\":97") && paid.contains("\"inviter\":5")
                && paid.contains("\"type\":2"));
    }

    @Test
    public void teamInfoShowsTheTeamAndOpensEachTeamScreenAndTheDelayRule() {
        server.answer("im/app/team/getTeamInfo", "{\"code\":200,\"data\":{\"name\":\"D群\",\"intro\":\"相亲交友\"}}");
        // The first delay setting is refused with 500 and 设置失败, and the second succeeds; the two
        // taps on the rule below consume them in order.
        server.answer("im/app/team/packetSetDelay", refused(500, "设置失败")).answer("im/app/team/packetSetDelay", "{\"code\":200}");
        TeamInfoActivity activity = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent(app, TeamInfoActivity.class).putExtra("teamId", "100")).setup().get();
        TextView name = activity.findViewById(R.id.team_name);
        await(() -> name.getText().length() > 0);
        assertEquals("D群 100", name.getText() + " " + server.last("im/app/team/getTeamInfo").get("teamId"));
        int[] entries = {R.id.team_assistant, R.id.team_left_gift, R.id.team_delay_list};
        String[] screens = {".activity.GroupAssistantActivity", ".activity.LeftGroupGiftActivity", ".activity.GroupGiftDelayListActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(activity.findViewById(entries[i]));
            assertEquals(screens[i], started(activity));
        }
        click(activity.findViewById(R.id.team_delay_count));
        android.widget.ListView rules = dialog().findViewById(R.id.list);
        // The ListView must be measured and laid out before getChildAt returns rows.
        rules.measure(0, 0);
        rules.layout(0, 0, 1000, 2000);
        // Row 1 reads 达50个延迟, and tapping it sends delayAmount 50 with teamId 100.
        assertEquals("达50个延迟", ((TextView) rules.getChildAt(1)).getText().toString());
        rules.performItemClick(rules.getChildAt(1), 1, 1);
        awaitToast("设置失败");
        // After a failed setting, the loading dialog must already be closed.
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        rules.performItemClick(rules.getChildAt(1), 1, 1);
        await(() -> server.requests("im/app/team/packetSetDelay").size() == 2);
        assertEquals("50 100", server.last("im/app/team/packetSetDelay").get("delayAmount") + " " + server.last("im/app/team/packetSetDelay").get("teamId"));
    }
}
