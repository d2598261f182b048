/*
 * Feeds barrages from a list into the activity's barrage view one at a time and starts over at the
 * start of the list. It holds the activity only weakly, and postDanRunable starts the cycle.
 */
package com.dranero.ncklxy.invite;

import android.os.Handler;
import android.os.Message;

import com.dranero.ncklxy.view.barrage.Barrage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This drives a loop. The runnable adds a barrage and sends a message, and the message posts the
 * runnable again 500ms later. It stops when InviteActivity.onDestroy removes its callbacks and
 * messages.
 */
public class InviteBarrageHandler extends Handler {
    /**
     * The index of the next barrage to add. It goes back to 0 after the last index.
     */
    int curBarragePosition=0;
    WeakReference<InviteActivity> weakReference;
    /**
     * A strong reference taken from the weak one in handleMessage and postDanRunable; the runnable
     * reads the activity through it.
     */
    InviteActivity inviteActivity;
    List<Barrage> list;

    public InviteBarrageHandler(InviteActivity activity,List<Barrage> list) {
        weakReference = new WeakReference<>(activity);
        this.list=list;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        inviteActivity = weakReference.get();
        if (inviteActivity == null) {
            return;
        }
        if (inviteActivity.cBarrageView != null) {
            postDelayed(danRunable, 500);
        }
    }

    Runnable danRunable = new Runnable() {
        @Override
        public void run() {
            inviteActivity.cBarrageView.addDanmaku(list.get(curBarragePosition));
            // The message's what is the current index, but handleMessage does not read it.
            sendEmptyMessage(curBarragePosition);
            // The bound is the activity's danmuList size; for example, a size of 3 gives indices
            // 0, 1, 2, 0.
            if(curBarragePosition<inviteActivity.danmuList.size()-1){
                curBarragePosition++;
            }else{
                curBarragePosition=0;
            }
        }
    };

    /**
     * Posts the runnable right away, but only while the activity still exists.
     */
    public void postDanRunable() {
        inviteActivity = weakReference.get();
        if (inviteActivity == null) {
            removeCallbacks(danRunable);
        } else {
            post(danRunable);
        }
    }
}
