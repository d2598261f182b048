/*
 * Covers the withdraw page reached from the invite page. Its detail answer holds two lists, invite
 * items and pay-tribute items. One item is selected at a time: its condition row is shown and the
 * other list's row is hidden. The withdraw button posts the selected id to the endpoint of that
 * item's list. After a withdraw the page reloads the detail, so some tests swap the served detail
 * before tapping to check how the selection survives shorter or empty lists.
 */
package com.dranero.ncklxy.invite;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.dialog.InviteWithdrawOkDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

public class InviteWithdrawTest extends AppTest {
    static final String DETAIL = "invite/friends/withdraw/detail", TRIBUTE = "invite/friends/withdraw/pay/tribute";
    /**
     * rewardNum 3000 shows as 0.3元 in the success dialog.
     */
    static final String REWARD = "{\"rewardNum\":3000,\"ifCheckStatus\":false}";

    /**
     * needNum and currNum drive the progress percentage; awardNum and surplusNum are the same for
     * every item.
     */
    static String item(int id, int need, int curr) {
        return "{\"awardNum\":3000,\"condition\":\"条件" + id + "\",\"id\":" + id + ",\"surplusNum\":1,\"needNum\":"
                + need + ",\"currNum\":" + curr + "}";
    }

    static String page(String invite, String tribute) {
        return "{\"inviteList\":[" + invite + "],\"payTributeList\":[" + tribute + "],\"payTributeNum\":6800}";
    }

    void openWithdraw() throws Exception {
        startGame();
        run("js openInvite", "wait 600", "tap btn_withDraw");
        assertTrue(host.front() instanceof InviteWithdrawActivity);
    }

    String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    int shown(int id) {
        return host.front().findViewById(id).getVisibility();
    }

    @Test
    public void withdrawInviteItemAndReturn() throws Exception {
        serve(DETAIL, page(item(11, 3, 1) + "," + item(12, 5, 2), item(21, 5000, 6800)));
        serve("invite/friends/withdraw/invite/receive", REWARD);
        openWithdraw();
        // payTributeNum 6800 shows as 0.68元.
        assertEquals("0.68元", text("tv_jingong_num"));
        assertEquals("条件11", text("tv_condition_desc_redbag"));
        // The first invite item is selected at start, and currNum 1 of needNum 3 gives 33%.
        assertEquals("33%", text("tv_progress_redbag"));
        assertEquals(View.GONE, shown(R.id.rl_condition_yuanbao));
        // Withdrawing posts id 11, shows the success dialog, asks the game to refresh its balance
        // and reloads the detail.
        run("tap rl_withdraw_btn");
        assertEquals(1, requests("POST /invite/friends/withdraw/invite/receive {\"id\":11}").size());
        assertTrue(host.frontDialog() instanceof InviteWithdrawOkDialog);
        assertEquals("0.3元", text("tv_rmb"));
        assertTrue(scripts().contains("window.CocosManager.refreshBalance()"));
        assertEquals(2, requests("GET /" + DETAIL).size());
        // Closing the dialog and going back makes the invite page reload its detail a second time.
        run("tap rl_btn", "back");
        assertTrue(host.front() instanceof InviteActivity);
        assertEquals(2, requests("GET /invite/friends/page/detail").size());
    }

    @Test
    public void chooseTributeAndRetryAfterFailure() throws Exception {
        serve(DETAIL, page(item(11, 3, 1), item(21, 5000, 6800) + "," + item(22, 0, 1)));
        // The tribute endpoint answers with error code 1 and this message.
        fail(TRIBUTE, 1, "余额不足");
        openWithdraw();
        run("tap rl_item_bg#3");
        // Item 22 has needNum 0, which shows as 0%, and selecting it hides the invite condition
        // row.
        assertEquals("条件22|0%", text("tv_condition_desc_yuanbao") + "|" + text("tv_progress_yuanbao"));
        assertEquals(View.GONE, shown(R.id.rl_condition_redbag));
        run("tap rl_item_bg#2", "tap rl_withdraw_btn");
        // Item 21 has 6800 of 5000, which is capped at 100%.
        assertEquals("100%", text("tv_progress_yuanbao"));
        assertEquals(1, requests("POST /" + TRIBUTE + " {\"id\":21}").size());
        // The failure message reaches the toast; after a good answer is served, the same selection
        // posts again.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        serve(TRIBUTE, REWARD);
        run("tap rl_withdraw_btn");
        assertEquals(2, requests("POST /" + TRIBUTE).size());
        assertTrue(host.frontDialog() instanceof InviteWithdrawOkDialog);
    }

    @Test
    public void otherGridWhenEmptyAndNoSelection() throws Exception {
        // With no invite items, the first tribute item is selected and the invite row is hidden.
        serve(DETAIL, page("", item(21, 5000, 6800)));
        serve(TRIBUTE, REWARD);
        openWithdraw();
        assertEquals("条件21", text("tv_condition_desc_yuanbao"));
        assertEquals(View.GONE, shown(R.id.rl_condition_redbag));
        // The reload after withdrawing returns both lists empty, so the second withdraw tap finds
        // nothing selected: only one withdraw post is made and a hint toast shows.
        serve(DETAIL, page("", ""));
        run("tap rl_withdraw_btn", "tap rl_btn", "tap rl_withdraw_btn");
        assertEquals(1, requests("POST /" + TRIBUTE + " {\"id\":21}").size());
        assertEquals(1, requests("POST /invite/friends/withdraw").size());
        assertEquals("请先选择一个金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shorterListsAfterWithdrawSelectTheFirst() throws Exception {
        serve(DETAIL, page(item(11, 3, 1) + "," + item(12, 5, 2), item(21, 5000, 6800) + "," + item(22, 0, 1)));
        serve(TRIBUTE, REWARD);
        serve("invite/friends/withdraw/invite/receive", REWARD);
        openWithdraw();
        // Each withdraw reload drops the selected last item, and the page then shows the first
        // item of that list.
        serve(DETAIL, page(item(11, 3, 1) + "," + item(12, 5, 2), item(21, 5000, 6800)));
        run("tap rl_item_bg#4", "tap rl_withdraw_btn", "tap rl_btn");
        assertEquals("条件21", text("tv_condition_desc_yuanbao"));
        serve(DETAIL, page(item(11, 3, 1), item(21, 5000, 6800)));
        run("tap rl_item_bg#2", "tap rl_withdraw_btn", "tap rl_btn");
        assertEquals("条件11", text("tv_condition_desc_redbag"));
    }

    @Test
    public void withdrawRecordsListOrEmpty() throws Exception {
        // The record page shows the title and amount, shows the empty view for an empty list, and
        // on failure shows the empty view with the server message as a toast.
        serve("new/withdraw/select/log", "[{\"payDesc\":\"邀请提现\",\"rmb\":\"0.30\",\"createTime\":\"t\"}]");
        openWithdraw();
        run("tap ll_record");
        assertTrue(host.front() instanceof WithdrawRecordActivity);
        assertEquals("邀请提现|0.30元", text("tv_title") + "|" + text("tv_rmb"));
        assertEquals(View.GONE, shown(R.id.ll_empty));
        serve("new/withdraw/select/log", "[]");
        run("back", "tap ll_record");
        assertEquals(View.VISIBLE, shown(R.id.ll_empty));
        fail("new/withdraw/select/log", 500, "坏了");
        run("back", "tap ll_record");
        assertEquals(View.VISIBLE, shown(R.id.ll_empty));
        assertEquals("坏了", ShadowToast.getTextOfLatestToast());
    }
}
