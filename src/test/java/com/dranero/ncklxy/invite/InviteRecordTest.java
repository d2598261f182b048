/*
 * Checks the friend record page opened from the invite page. Its two tabs request the friend list
 * with type 1 and type 2 and show different columns of the same rows, and an empty or failed list
 * shows the empty image. column() joins one text field of every row, writing - for a hidden field,
 * so a whole column can be compared as one string.
 */
package com.dranero.ncklxy.invite;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.R;

import org.junit.Test;

import host.AppTest;

public class InviteRecordTest extends AppTest {
    /**
     * Row template with activeDayNum, a reason number and totalPayTribute as its format arguments.
     */
    static final String F = "{\"activeDayNum\":%d,\"createTime\":\"t\",\"desc\":\"理由%d\",\"nickname\":\"小王\",\"totalPayTribute\":%d,\"userId\":1}";

    /**
     * Opens the invite page, then taps the friends heading to reach the record page.
     */
    void openRecords() throws Exception {
        startGame();
        run("js openInvite", "wait 600", "tap rl_friends_title");
        assertTrue(host.front() instanceof InviteRecordActivity);
    }

    String column(int id) {
        RecyclerView r = host.front().findViewById(R.id.recycler_invite);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView t = r.getChildAt(i).findViewById(id);
            sb.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append('|');
        }
        return sb.toString();
    }

    @Test
    public void recordTabsListFriends() throws Exception {
        serve("invite/friends/page/detail", InviteActivityTest.detail(1, 0, 0, 0, 0, InviteActivityTest.AWARD));
        serve("invite/friends/friends/list", "[" + String.format(F, 3, 1, 0) + "," + String.format(F, 7, 2, 50)
                + "," + String.format(F, 9, 3, 250) + "]");
        openRecords();
        assertEquals(1, requests("GET /invite/friends/friends/list?type=1").size());
        // The first tab requests type 1, shows the reasons and hides the contribution.
        assertEquals("理由1|理由2|理由3|", column(R.id.tv_reason));
        assertEquals("-|-|-|", column(R.id.tv_gongxian));
        run("tap tab_invite_active");
        assertEquals(1, requests("GET /invite/friends/friends/list?type=2").size());
        assertTrue(host.view("tab_invite_active").isSelected());
        assertEquals("-|-|-|", column(R.id.tv_reason));
        // The active tab shows days and contribution; 0 gives 0.0元, 50 gives 0.01元 and 250 gives
        // 0.02元.
        assertEquals("活跃天数: 3|活跃天数: 7|活跃天数: 9|", column(R.id.tv_active));
        assertEquals("贡献: 0.0元|贡献: 0.01元|贡献: 0.02元|", column(R.id.tv_gongxian));
        run("back");
        // Back on the invite page, tapping the first small head also opens the record page.
        RecyclerView heads = host.front().findViewById(R.id.smallHeadRecycler);
        heads.getChildAt(0).performClick();
        run("wait 100");
        assertTrue(host.front() instanceof InviteRecordActivity);
    }

    @Test
    public void emptyOrFailedListShowsEmptyImage() throws Exception {
        serve("invite/friends/friends/list", "[]");
        openRecords();
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.iv_empty).getVisibility());
        // A failed type 2 request leaves the empty image shown.
        fail("invite/friends/friends/list", 500, "busy");
        run("tap tab_invite_active");
        assertEquals(1, requests("GET /invite/friends/friends/list?type=2").size());
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.iv_empty).getVisibility());
    }
}
