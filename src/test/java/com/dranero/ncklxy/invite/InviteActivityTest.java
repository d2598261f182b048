/*
 * Drives the invite page end to end: each test sets server answers with serve or fail, opens the
 * page from the game through open(), acts on it with run commands, then reads views, toasts,
 * dialogs, the clipboard and the recorded requests. detail() builds the page JSON from a few
 * numbers so tests can check how amounts, the active state and the reward tiles are shown. AWARD
 * is the single award entry, and it is reused by the claim test and by InviteRecordTest.
 */
package com.dranero.ncklxy.invite;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.dialog.InviteGetSuccessDialog;
import com.dranero.ncklxy.invite.dialog.InviteRuleDialog;
import com.dranero.ncklxy.view.barrage.CBarrageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

public class InviteActivityTest extends AppTest {
    /**
     * One claimable award: awardNum 20000 is expected to show as 2.0元 in the success dialog, and
     * totalActiveDayNum 3 is expected to show as the number of active days needed.
     */
    static final String AWARD = "{\"awardNum\":20000,\"headUrl\":\"\",\"id\":5,\"userId\":1,\"status\":0,\"totalActiveDayNum\":3}";

    /**
     * show feeds ifShowInviteCode; total, today and year are amounts as the server sends them;
     * active fills the progress bar; awards is pasted raw into inviteAwardList, so an empty string
     * gives an empty list.
     */
    static String detail(int show, int total, int today, int year, int active, String awards) {
        return "{\"activeNum\":" + active + ",\"expectedAnnualIncome\":" + year + ",\"friendsCount\":1,\"headImgList\":[],"
                + "\"ifShowInviteCode\":" + show + ",\"invitationCode\":\"QW12\",\"inviteRmbTotal\":" + total
                + ",\"todayIncome\":" + today + ",\"totalActiveDayNum\":4,\"inviteAwardList\":[" + awards + "]}";
    }

    /**
     * Starts the game, opens the invite page with the js command and waits 600 ms for it to load
     * before checking that it is in front.
     */
    Activity open() throws Exception {
        startGame();
        run("js openInvite", "wait 600");
        assertTrue(host.front() instanceof InviteActivity);
        return host.front();
    }

    String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Reads the button text of the tile at child index i of the friends grid.
     */
    static String tile(Activity a, int i) {
        RecyclerView r = a.findViewById(R.id.recycler_friends);
        return ((TextView) r.getChildAt(i).findViewById(R.id.btn_get)).getText().toString();
    }

    @Test
    public void pageFillsFromDetail() throws Exception {
        serve("invite/friends/page/detail", detail(1, 12345, 50, 0, 100, AWARD));
        Activity a = open();
        assertEquals("QW12", text("tv_my_invite_code"));
        assertEquals("我的好友：1位", text("tv_myFriends_count"));
        // 12345 shows as 1.23元 and 50 as 0.01元, while 0 shows as 0.0元, so zero and non-zero
        // amounts are formatted differently.
        assertEquals("1.23元", text("tv_rmb_total"));
        assertEquals("0.01元", text("tv_today_total"));
        assertEquals("0.0元", text("tv_year_total"));
        // active 100 reads as done, and the next test shows that 99 reads as not done; the day
        // count comes from totalActiveDayNum 4.
        assertEquals("今日活跃:已完成 累计活跃天数:4天", text("tv_today_state"));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_active)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_inputCode).getVisibility());
        // With one award in the list, the first tile shows the claim label and the other two keep
        // their fixed amounts.
        assertEquals("可领取|2.00元|3.00元", tile(a, 0) + "|" + tile(a, 1) + "|" + tile(a, 2));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.smallHeadRecycler)).getChildCount());
    }

    @Test
    public void hiddenCodeRowEmptyListAndFailedReload() throws Exception {
        serve("invite/friends/page/detail", detail(0, 99, 0, 20000, 99, ""));
        serve("invite/friends/bullet/screen", "[]");
        Activity a = open();
        // ifShowInviteCode 0 hides both the heading row and the input-code button.
        assertEquals(View.GONE, a.findViewById(R.id.tv_wdyqr).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_inputCode).getVisibility());
        // 99 rounds to 0.01元 and 20000 shows as 2.0元.
        assertEquals("0.01元|0.0元|2.0元", text("tv_rmb_total") + "|" + text("tv_today_total") + "|" + text("tv_year_total"));
        assertEquals("今日活跃:未完成 累计活跃天数:4天", text("tv_today_state"));
        // With an empty award list all three tiles show their fixed amounts, and tapping one only
        // shows a hint toast.
        assertEquals("1.00元|2.00元|3.00元", tile(a, 0) + "|" + tile(a, 1) + "|" + tile(a, 2));
        run("tap btn_get#2");
        assertEquals("邀请好友可获取奖励", ShadowToast.getTextOfLatestToast());
        // The reload made on returning from the withdraw page fails; the count of two detail
        // requests proves the reload happened, and the page keeps its earlier values with no
        // dialog.
        fail("invite/friends/page/detail", 500, "busy");
        run("tap btn_withDraw", "back");
        assertEquals(2, requests("GET /invite/friends/page/detail").size());
        assertNull(host.frontDialog());
        assertEquals("0.01元", text("tv_rmb_total"));
        // An empty bullet list leaves the barrage with no children.
        assertEquals(0, ((CBarrageView) a.findViewById(R.id.cBarrageView)).getChildCount());
    }

    @Test
    public void copyCodeOnlyAfterLoad() throws Exception {
        // With the first load failed there is no code, so copying shows no toast; after a manual
        // refresh the code is copied.
        fail("invite/friends/page/detail", 500, "busy");
        InviteActivity a = (InviteActivity) open();
        run("tap btn_copy_invite_code");
        assertNull(ShadowToast.getLatestToast());
        serve("invite/friends/page/detail", detail(1, 0, 0, 0, 0, ""));
        a.refresh(false);
        run("wait 600", "tap btn_copy_invite_code");
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("QW12", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ruleDialogOpensAndCloses() throws Exception {
        open();
        run("tap btn_invite_rule");
        assertTrue(host.frontDialog() instanceof InviteRuleDialog);
        // btn_agree and iv_close each close the rule dialog.
        run("tap btn_agree", "wait 600", "tap btn_invite_rule", "tap iv_close");
        assertNull(host.frontDialog());
    }

    @Test
    public void inputCodePostsTheCode() throws Exception {
        serve("invite/friends/input/invitationCode", "{\"headUrl\":\"\",\"nickName\":\"阿花\"}");
        open();
        // An empty code gives a hint toast, closes the dialog and sends nothing.
        run("tap btn_inputCode", "tap btn_commit");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(host.frontDialog());
        assertTrue(requests("POST /invite").isEmpty());
        run("wait 600", "tap btn_inputCode", "type edit_inviteCode ZZ9", "tap btn_commit");
        String post = requests("POST /invite/friends/input/invitationCode").get(0);
        // The post carries the typed code and place 1.
        assertTrue(post, post.contains("\"place\":\"1\"") && post.contains("\"invitationCode\":\"ZZ9\""));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimAwardShowsDialogAndGoesToWithdraw() throws Exception {
        serve("invite/friends/page/detail", detail(1, 0, 0, 0, 0, AWARD));
        serve("invite/friends/receive/award", AWARD);
        open();
        run("tap btn_get");
        // Claiming posts the award id, reloads the page detail and shows the success dialog built
        // from the claim answer.
        assertEquals(1, requests("POST /invite/friends/receive/award {\"id\":5}").size());
        assertEquals(2, requests("GET /invite/friends/page/detail").size());
        assertTrue(host.frontDialog() instanceof InviteGetSuccessDialog);
        // 20000 shows as 2.0元 and 3 as the number of active days needed.
        assertEquals("恭喜获得2.0元提现机会\n有效好友需要累计活跃3天可提现", text("tv_award_des"));
        run("tap btn_goWithDraw");
        assertTrue(host.front() instanceof InviteWithdrawActivity);
    }

    @Test
    public void barrageRunsItemsInTurn() throws Exception {
        serve("invite/friends/bullet/screen", "[{\"headUrl\":\"\",\"desc\":\"甲\"},{\"headUrl\":\"\",\"desc\":\"乙\"}]");
        Activity a = open();
        CBarrageView v = a.findViewById(R.id.cBarrageView);
        assertEquals("甲", ((TextView) v.getChildAt(0).findViewById(R.id.barrage_text)).getText().toString());
        // After 5000 ms the first item has left and the second is the only child, so items run one
        // after another.
        run("wait 5000");
        assertEquals(1, v.getChildCount());
        assertEquals("乙", ((TextView) v.getChildAt(0).findViewById(R.id.barrage_text)).getText().toString());
        // The handler is read by reflection to check that leaving the page removes its pending
        // runnable.
        Field f = InviteActivity.class.getDeclaredField("barrageHandler");
        f.setAccessible(true);
        InviteBarrageHandler h = (InviteBarrageHandler) f.get(a);
        run("back", "wait 1000");
        assertFalse(h.hasCallbacks(h.danRunable));
    }

    @Test
    public void shareInfoWithoutDataKeepsThePage() throws Exception {
        // A null body from share info must not close the page; open() itself asserts that the page
        // is still in front.
        serve("invite/friends/share/info", "null");
        open();
    }

    @Test
    public void shareCapturesTheShareView() throws Exception {
        serve("invite/friends/share/info", "{\"arCode\":\"http://x/?c=\",\"headImg\":\"\",\"invitationCode\":\"QW12\",\"nickName\":\"小明\"}");
        Activity a = open();
        assertEquals("Hi,我是小明 快来《农村快乐小院》赚钱吧！！！", ((TextView) a.findViewById(R.id.tv_describe)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qrCode)).getDrawable());
        // Without the share app installed, tapping share shows no dialog and logs nothing; once
        // the package is installed, sharing logs an image share with installed=true.
        run("tap btn_share");
        assertNull(host.frontDialog());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());
        run("install com.tencent.mm", "wait 600", "tap btn_share");
        assertNull(host.frontDialog());
        String log = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(log, log.contains("WEIXIN image=UMImage(") && log.contains("installed=true"));
    }
}
