/*
 * Loads native feed ads for one placement from a primary AdInfo and, when enabled, a backup
 * AdInfo, each of which may be a GDT express ad, a KS feed ad or a HADS ad, and hands the
 * resulting views to a FeedAdListener. The constructor looks up the placement's AdInfo and posts
 * an AdLoadTask to the main-thread handler; that task picks a loader by dspType, and a loader can
 * post a second AdLoadTask for the backup. Load results and failures become handler messages: 304
 * weighs subAdStatus and firstAdStatus to pick one source, then 258, 288 or 297 builds the views
 * and calls onLoaded. currentAd names the chosen AdInfo, whose tracking URLs the click, exposure
 * and render callbacks send. destroy drops the listener, the queued messages and the context.
 */
package com.zenretra.feed.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.zenretra.sdk.model.AdInfo;
import com.zenretra.sdk.model.AdInfoHolder;
import com.zenretra.sdk.config.AdConfigLoader;
import com.zenretra.common.http.TrackingRequester;
import com.zenretra.common.codec.DataEncoder;
import com.zenretra.common.util.SdkVersionUtil;
import com.zenretra.hads.ad.nativead.HadsNativeAd;
import com.zenretra.hads.net.request.TrackingRequestParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class NativeFeedView extends FrameLayout {
    /**
     * AdInfo whose click, exposure and render URLs the GDT and KS ad callbacks send. It is set
     * just before a 258 or 288 message is queued, and handleAdFailure is called with it when a GDT
     * batch renders no view.
     */
    AdInfo currentAd;
    /**
     * Fill state of the FIRSTAD-type AdInfo: 0 while unknown, 1 once updateFillStatus records ads,
     * 2 once handleAdFailure records a failure. The 304 decision pairs it with backupAd.
     */
    int firstAdStatus;
    /**
     * The same 0/1/2 fill state for the SUBAD-type AdInfo, which the 304 decision pairs with
     * adModel; a 1 here wins whatever firstAdStatus holds.
     */
    int subAdStatus;
    /**
     * Set to null by the 153 timeout and by destroy, so the callbacks check it before each use and
     * nothing reaches the caller afterwards.
     */
    protected FeedAdListener listener;
    /**
     * Config map from AdConfigLoader, keyed by the trimmed placement id plus "_nativeModel"; only
     * the constructor reads it.
     */
    private HashMap<String, AdInfoHolder> adModelMap;
    private boolean dispatched;
    /**
     * Held weakly so this view does not keep the caller's Context alive; the loaders and the 288
     * branch call get() on it, which returns null after destroy.
     */
    private WeakReference<Context> contextRef;
    /**
     * Primary AdInfo for the placement. reportError always reports under its adId and dspType, and
     * its candidates list supplies the backup.
     */
    private AdInfo adModel;
    private String placementId;
    /**
     * GDT loader, kept as a field while ads load; destroy sets it to null.
     */
    private NativeExpressAD2 nativeExpressAd;
    private FeedMediaListener mediaListener;
    /**
     * List handed to onLoaded: KS feed views, GDT ad views that rendered and the HADS ad object
     * from 297. It is never cleared, so every branch adds to this one list.
     */
    private List adViews = new ArrayList();
    /**
     * First non-null entry of adModel.candidates, set by findBackupAd; the 304 decision uses it
     * when subAdStatus is 2 and firstAdStatus is 1.
     */
    private AdInfo backupAd;
    // 153: timeout, 258: render GDT ads, 288: show KS ads, 297: show HADS ad, 304: pick primary or backup result
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // The timeout reports once: nulling the listener keeps later results and errors from
            // reaching it.
            if (what == 153) {
                if (listener != null) {
                    listener.onError("请求超时 >= 1500");
                    listener = null;
                }
            } else if (what != 258) {
                if (what != 288) {
                    // 297 delivers the HADS ad held in hadsAd, added after any views already in
                    // adViews.
                    if (what == 297) {
                        try {
                            if (listener == null) {
                                return;
                            }
                            if (hadsAd != null && adViews != null) {
                                adViews.add(hadsAd);
                            }
                            listener.onLoaded(adViews);
                        } catch (Throwable unused) {
                            if (listener != null) {
                                listener.onError("Request error 2024");
                            }
                        }
                    } else if (what == 304) {
                        // Only one result is ever delivered per view: the first 304 that reaches a
                        // decision sets this flag, and every later 304, such as one from the other
                        // request finishing, returns here, unless no ad of the chosen GDT batch
                        // rendered a view (258 clears the flag).
                        if (dispatched) {
                            return;
                        }
                        // subAdStatus 1 picks adModel at once, whether or not the backup's load
                        // has finished.
                        if (subAdStatus == 1) {
                            dispatched = true;
                            if (adModel != null) {
                                // The stored ad list that matches adModel's dspType is replayed as
                                // a 258 or 288 message; a null list is reported as an error
                                // instead.
                                if (adModel.dspType.equals("qa_gdt")) {
                                    if (subGdtAds != null) {
                                        currentAd = adModel;
                                        Message msg = Message.obtain();
                                        msg.what = 258;
                                        msg.obj = subGdtAds;
                                        handler.sendMessage(msg);
                                    } else if (listener != null) {
                                        listener.onError("feed fill mode gdt_error: ad info is empty");
                                    }
                                } else if (adModel.dspType.equals("qa_ks")) {
                                    if (ksFeedAds != null) {
                                        // The KS and GDT listeners send their tracking URLs from
                                        // currentAd, so it must name the chosen AdInfo before 288
                                        // or 258 is handled.
                                        currentAd = adModel;
                                        Message msg = Message.obtain();
                                        msg.what = 288;
                                        msg.obj = ksFeedAds;
                                        handler.sendMessage(msg);
                                    } else if (listener != null) {
                                        listener.onError("feed fill mode ks_error: ad info is empty");
                                    }
                                } else if (adModel.dspType.equals("qa_hads")) {
                                    // HADS needs no list, since 297 reads hadsAd directly.
                                    handler.sendEmptyMessage(297);
                                } else if (listener != null) {
                                    listener.onError("feed fill mode no ad : type eror");
                                }
                                // Fill URLs of the chosen AdInfo are sent whatever the dspType
                                // branch did, even after an error callback.
                                sendTrackingUrls(adModel.fillUrls);
                                return;
                            } else if (listener != null) {
                                listener.onError("feed fill mode no ad 1");
                                return;
                            } else {
                                return;
                            }
                        } else if (subAdStatus == 2 && firstAdStatus == 1) {
                            dispatched = true;
                            if (backupAd != null) {
                                if (backupAd.dspType.equals("qa_gdt")) {
                                    if (firstGdtAds != null) {
                                        currentAd = backupAd;
                                        Message msg = Message.obtain();
                                        msg.what = 258;
                                        msg.obj = firstGdtAds;
                                        handler.sendMessage(msg);
                                    } else if (listener != null) {
                                        listener.onError("feed fill mode 2 gdt_error: ad info is empty");
                                    }
                                } else if (backupAd.dspType.equals("qa_ks")) {
                                    // ksFeedAds is the same field the primary branch reads, so it
                                    // holds whatever list was last stored in it.
                                    if (ksFeedAds != null) {
                                        currentAd = backupAd;
                                        Message msg = Message.obtain();
                                        msg.what = 288;
                                        msg.obj = ksFeedAds;
                                        handler.sendMessage(msg);
                                    } else if (listener != null) {
                                        listener.onError("feed fill mode 2 ks_error: ad info is empty");
                                    }
                                } else if (backupAd.dspType.equals("qa_hads")) {
                                    handler.sendEmptyMessage(297);
                                } else if (listener != null) {
                                    listener.onError("feed fill mode 2 no ad : type eror");
                                }
                                sendTrackingUrls(backupAd.fillUrls);
                                return;
                            } else if (listener != null) {
                                listener.onError("feed fill mode 2 no ad");
                                return;
                            } else {
                                return;
                            }
                        } else if (subAdStatus == 2 && firstAdStatus == 2) {
                            dispatched = true;
                            if (listener != null) {
                                listener.onError("feed fill mode no ad");
                            }
                        }
                    }
                } else {
                    // 288 turns each KS ad into a feed view with sound and dataFlowAutoStart off,
                    // adds it to adViews and hooks its dislike, click and show events.
                    try {
                        for (KsFeedAd ksFeedAd : (List<KsFeedAd>) message.obj) {
                            if (ksFeedAd != null) {
                                ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());
                                // getFeedView gets its context from contextRef, which is null
                                // after destroy.
                                final View feedView = ksFeedAd.getFeedView(contextRef.get());
                                adViews.add(feedView);
                                if (ksFeedAd == null) {
                                    if (listener != null) {
                                        listener.onError("Request error 11015");
                                    }
                                } else {
                                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                        @Override
                                        public final void onDislikeClicked() {
                                            if (listener != null) {
                                                // The view's hashCode tells the caller which
                                                // delivered view was closed, as the GDT path also
                                                // does with its ad view.
                                                listener.onClosed(feedView.hashCode());
                                            }
                                        }

                                        @Override
                                        public final void onAdClicked() {
                                            if (currentAd != null) {
                                                sendTrackingUrls(currentAd.clickUrls);
                                            }
                                            if (listener != null) {
                                                listener.onClicked();
                                            }
                                        }

                                        @Override
                                        public final void onAdShow() {
                                            if (currentAd != null) {
                                                sendTrackingUrls(currentAd.exposeUrls);
                                            }
                                            if (listener != null) {
                                                listener.onExposed();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        // Delivered only if at least one view exists; otherwise the failure is
                        // charged to adModel, which, unless adModel is NOFILL, marks its status
                        // failed and queues another 304.
                        if (adViews != null && !adViews.isEmpty()) {
                            if (listener != null) {
                                listener.onLoaded(adViews);
                            }
                        } else {
                            handleAdFailure(adModel, "Request error 11017");
                        }
                    } catch (Throwable th) {
                        // reportError sends the throwable's message under the code "11016 catch",
                        // then the caller gets a plain error.
                        reportError("11016 catch", th.getMessage());
                        if (listener != null) {
                            listener.onError("Request error 11016");
                        }
                    }
                }
            } else {
                // 258 renders a GDT batch: each ad reports render success or failure through its
                // listener, and the callback that ends the last ad decides the result.
                try {
                    final List<NativeExpressADData2> list = (List<NativeExpressADData2>) message.obj;
                    // Ads of the batch whose render has ended, failed or not
                    final int[] ended = {0};
                    for (final NativeExpressADData2 adData : list) {
                        if (adData != null) {
                            if (adData.isVideoAd()) {
                                adData.setMediaListener(new MediaEventListener() {
                                    public final void onVideoStart() {
                                        if (mediaListener != null) {
                                            FeedMediaListener current = mediaListener;
                                        }
                                    }

                                    public final void onVideoPause() {
                                        if (mediaListener != null) {
                                            FeedMediaListener current = mediaListener;
                                        }
                                    }

                                    public final void onVideoResume() {
                                    }

                                    public final void onVideoCache() {
                                        if (mediaListener != null) {
                                            FeedMediaListener current = mediaListener;
                                        }
                                    }

                                    public final void onVideoComplete() {
                                        if (mediaListener != null) {
                                            FeedMediaListener current = mediaListener;
                                        }
                                    }

                                    public final void onVideoError() {
                                        if (mediaListener != null) {
                                            FeedMediaListener current = mediaListener;
                                        }
                                    }
                                });
                            }
                            adData.setAdEventListener(new AdEventListener() {
                                public final void onClick() {
                                    sendTrackingUrls(currentAd.clickUrls);
                                    if (listener != null) {
                                        listener.onClicked();
                                    }
                                }

                                public final void onExposed() {
                                    sendTrackingUrls(currentAd.exposeUrls);
                                    if (listener != null) {
                                        listener.onExposed();
                                    }
                                }

                                public final void onAdClosed() {
                                    if (listener != null) {
                                        // Closed ads are identified by the hashCode of their view,
                                        // the same view object onLoaded delivered.
                                        listener.onClosed(adData.getAdView().hashCode());
                                    }
                                }

                                public final void onRenderFail() {
                                    // A failure counts as ended just like a success, so one
                                    // failing ad does not hold back delivery of the others.
                                    if (++ended[0] == list.size()) {
                                        if (adViews.isEmpty()) {
                                            // No ad of the chosen batch shows: the 304 decision
                                            // is taken again without it.
                                            dispatched = false;
                                            handleAdFailure(currentAd, "onRenderFail");
                                        } else if (listener != null) {
                                            listener.onLoaded(adViews);
                                        }
                                    }
                                }

                                public final void onRenderSuccess() {
                                    if (adData.getAdView() != null) {
                                        adViews.add(adData.getAdView());
                                        // Any children of this FrameLayout are removed once a GDT
                                        // view renders; the rendered view itself only goes into
                                        // adViews and is not added here.
                                        if (getChildCount() > 0) {
                                            removeAllViews();
                                        }
                                    }
                                    // Render URLs are sent for each successful render callback,
                                    // even one whose getAdView() was null.
                                    sendTrackingUrls(currentAd.renderUrls);
                                    // Deliver once every ad of the batch has ended its render
                                    if (++ended[0] == list.size()) {
                                        if (adViews == null || adViews.isEmpty()) {
                                            dispatched = false;
                                            handleAdFailure(currentAd, "Request error 11017");
                                            return;
                                        }
                                        if (listener != null) {
                                            listener.onLoaded(adViews);
                                        }
                                    }
                                }
                            });
                            adData.render();
                        }
                    }
                } catch (Throwable unused) {
                    if (listener != null) {
                        listener.onError("Request error 11010");
                    }
                }
            }
        }
    };
    HadsNativeAd hadsAd;
    List<NativeExpressADData2> subGdtAds;
    List<KsFeedAd> ksFeedAds;
    List<NativeExpressADData2> firstGdtAds;

    /**
     * Errors found here (11001, 11002, 11000) reach the listener synchronously, during
     * construction; a found AdInfo is only loaded later, when the main looper runs the posted
     * AdLoadTask.
     */
    public NativeFeedView(Context context, String placementId, FeedAdListener feedAdListener) {
        super(context);
        this.placementId = placementId;
        this.listener = feedAdListener;
        this.contextRef = new WeakReference<>(context);
        this.adModelMap = AdConfigLoader.loadConfig(context);
        // A missing or empty config ends construction with 11001 and no load.
        if (this.adModelMap == null || this.adModelMap.size() <= 0) {
            if (this.listener != null) {
                this.listener.onError("Request error 11001");
                return;
            }
            return;
        }
        try {
            AdInfo adInfo;
            // Example: placementId " 123 " looks up "123_nativeModel". A missing key makes get()
            // return null and reading .adInfo throws, which the outer catch reports as 11000.
            this.adModel = this.adModelMap.get(this.placementId.trim() + "_nativeModel").adInfo;
            if (this.adModel == null) {
                if (this.listener != null) {
                    this.listener.onError("Request error 11002");
                    return;
                }
                return;
            }
            try {
                adInfo = this.adModel;
                if (adInfo == null) {
                    if (this.listener != null) {
                        this.listener.onError("Request error 11003");
                    }
                } else {
                    // Posting means the load starts only after construction returns; destroy
                    // removes the task if it is still queued.
                    handler.post(new AdLoadTask(adInfo));
                }
            } catch (Exception unused) {
                try {
                    post(new Runnable() {
                        @Override
                        public final void run() {
                            if (listener != null) {
                                listener.onError("Request error 11004");
                            }
                        }
                    });
                } catch (Exception unused2) {
                    if (this.listener != null) {
                        this.listener.onError("AD Exception");
                        return;
                    }
                    return;
                }
            }
        } catch (Exception unused3) {
            if (this.listener != null) {
                this.listener.onError("Request error 11000");
            }
        }
    }

    public final void setMediaListener(FeedMediaListener feedMediaListener) {
        this.mediaListener = feedMediaListener;
    }

    /**
     * Passed to HadsNativeAd as the height.
     */
    protected int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * NOFILL ads have no partner source, so their failure goes straight to the listener. Other
     * types mark their status 2 and queue 304, letting the decision fall back to the other source
     * or report that both failed. A type that is neither SUBAD nor FIRSTAD changes no status but
     * still queues 304.
     */
    void handleAdFailure(AdInfo adInfo, String errorMsg) {
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.listener != null) {
                this.listener.onError(errorMsg);
            }
        } else {
            if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
                this.subAdStatus = 2;
            } else if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                this.firstAdStatus = 2;
            }
            handler.sendEmptyMessage(304);
        }
    }

    /**
     * Error reports always go to adModel's trackingUrl with adModel's adId and dspType, even when
     * the failing source is the backup. Nothing is sent unless adModel, its trackingUrl and adId,
     * and both arguments are present, and any exception is swallowed.
     */
    void reportError(String errorCode, String errorMsg) {
        if (this.adModel != null && !TextUtils.isEmpty(this.adModel.trackingUrl) && !TextUtils.isEmpty(this.adModel.adId) && errorCode != null && errorMsg != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("adId", this.adModel.adId);
                json.put("dspType", this.adModel.dspType);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                // The JSON text is encoded by DataEncoder, then URL-encoded so it can be appended
                // as the data query parameter.
                String data = URLEncoder.encode(DataEncoder.encode(json.toString()));
                ArrayList<String> urls = new ArrayList<>();
                urls.add(this.adModel.trackingUrl + "?data=" + data);
                sendTrackingUrls(urls);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Fires one request per URL through TrackingRequester. The loop sits inside a single try, so a
     * null list, or an exception from one request, skips the remaining URLs and only prints the
     * stack trace.
     */
    static void sendTrackingUrls(ArrayList<String> urls) {
        try {
            for (String url : urls) {
                TrackingRequester.request(url, 261, new TrackingRequestParams(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first non-null entry of adModel.candidates and stores it in backupAd. If there is
     * none, the field keeps its earlier value, which is null unless an earlier call set it; a null
     * candidates list throws to the caller.
     */
    private AdInfo findBackupAd() {
        for (AdInfo adInfo : adModel.candidates) {
            if (adInfo != null) {
                backupAd = adInfo;
                break;
            }
        }
        return backupAd;
    }

    public final void destroy() {
        try {
            if (this.listener != null) {
                this.listener = null;
            }
            // Queued loads and results are dropped; after this, contextRef.get() returns null, so
            // loads that still run later fail inside their own catch blocks.
            handler.removeCallbacksAndMessages(null);
            this.contextRef.clear();
            if (this.nativeExpressAd != null) {
                this.nativeExpressAd = null;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Queues the backup load first, as a later handler task, initialises GDT when needed, then
     * requests ads, whose results arrive in loadListener. A throw in the first block is only
     * reported, so the ad request is still attempted.
     */
    private void loadGdtAd(AdInfo adInfo) {
        try {
            if (adInfo.isBackupEnabled() && findBackupAd() != null) {
                handler.post(new AdLoadTask(backupAd));
            }
            // GDTADManager.initWith runs only when SdkVersionUtil.toVersionCode gives 1080 or more
            // for the integrated SDK version; below that, no init is done here.
            if (SdkVersionUtil.toVersionCode(SDKStatus.getIntegrationSDKVersion()) >= 1080) {
                GDTADManager.getInstance().initWith(this.contextRef.get().getApplicationContext(), adInfo.appId);
            }
        } catch (Throwable th) {
            reportError("11008 catch", th.toString());
        }
        try {
            NativeExpressAD2.AdLoadListener loadListener = new NativeExpressAD2.AdLoadListener() {
                public final void onLoadSuccess(List<NativeExpressADData2> list) {
                    try {
                        sendTrackingUrls(adInfo.loadUrls);
                        // An empty result counts as a failure, after the load URLs have already
                        // been sent.
                        if (list == null || list.size() <= 0) {
                            handleAdFailure(adInfo, "ad list is empty");
                            return;
                        }
                        // NOFILL ads skip the 304 decision and render straight away. SUBAD results
                        // are stored for adModel's branch and every other type's for the backup
                        // branch, then updateFillStatus queues the decision.
                        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                            if (list != null) {
                                currentAd = adInfo;
                                Message msg = Message.obtain();
                                msg.what = 258;
                                msg.obj = list;
                                handler.sendMessage(msg);
                            } else {
                                handleAdFailure(adInfo, "Request error 11009");
                            }
                        } else if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
                            subGdtAds = list;
                            updateFillStatus(adInfo);
                        } else {
                            firstGdtAds = list;
                            updateFillStatus(adInfo);
                        }
                    } catch (Throwable unused) {
                    }
                }

                public final void onNoAD(AdError adError) {
                    reportError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    // Code and message are joined with "&&": code 1 and message "no ad" give
                    // "1&&no ad".
                    handleAdFailure(adInfo, adError.getErrorCode() + "&&" + adError.getErrorMsg());
                }
            };
            new ADSize(-1, -2);
            this.nativeExpressAd = new NativeExpressAD2(this.contextRef.get(), adInfo.posId, loadListener);
            VideoOption2 videoOption = new VideoOption2.Builder().setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).setDetailPageMuted(false).build();
            this.nativeExpressAd.setVideoOption2(videoOption);
            // Width is the screen width converted from pixels to dp by SdkVersionUtil.pxToDp, and
            // 0 is passed as the height.
            this.nativeExpressAd.setAdSize(SdkVersionUtil.pxToDp(this.contextRef.get(), this.contextRef.get().getResources().getDisplayMetrics().widthPixels), 0);
            // Asks for five ads; the request URLs are sent once loadAd returns, whether or not ads
            // arrive later.
            this.nativeExpressAd.loadAd(5);
            sendTrackingUrls(adInfo.requestUrls);
        } catch (Throwable th) {
            // Setup failures go to GdtErrorTask, posted to this view's message queue.
            post(new GdtErrorTask(this, th, adInfo));
        }
    }

    /**
     * Same shape as loadGdtAd, except that an SDK init failure ends the load early through
     * handleAdFailure. A throw from findBackupAd or from posting the backup lands in the same
     * catch, so it is also reported as an init failure.
     */
    private void loadKsAd(AdInfo adInfo) {
        boolean initialized;
        try {
            if (adInfo.isBackupEnabled() && findBackupAd() != null) {
                handler.post(new AdLoadTask(backupAd));
            }
            // If init throws or returns false, the failure is reported and recorded, and
            // initialized stays false, so no load is attempted.
            initialized = KsAdSDK.init(this.contextRef.get(), new SdkConfig.Builder().appId(adInfo.appId).showNotification(true).build());
            if (!initialized) {
                throw new IllegalStateException("init ks failure");
            }
        } catch (Throwable unused) {
            reportError("11011", "init ks failure");
            handleAdFailure(adInfo, "2011&&init ks failure");
            initialized = false;
        }
        if (initialized) {
            try {
                // posId must parse as a long; a non-numeric id throws and is handed to
                // KsErrorTask. The scene asks for five ads with width -1.
                KsScene scene = new KsScene.Builder(Long.valueOf(adInfo.posId)).width(-1).adNum(5).build();
                KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedAdLoadListener(this, adInfo));
                sendTrackingUrls(adInfo.requestUrls);
            } catch (Throwable th) {
                post(new KsErrorTask(this, th, adInfo));
            }
        }
    }

    /**
     * Builds a HadsNativeAd from the context, adHeight, the screen width in pixels, -1 and a
     * FeedHadsAdLoadCallback, keeping it in hadsAd for 297, and sends the request URLs once it is
     * built. Any throw, including a null context after destroy, is recorded through
     * handleAdFailure.
     */
    private void loadHadsAd(AdInfo adInfo) {
        try {
            if (adInfo.isBackupEnabled() && findBackupAd() != null) {
                handler.post(new AdLoadTask(backupAd));
            }
            FeedHadsAdLoadCallback feedHadsAdLoadCallback = new FeedHadsAdLoadCallback(this, adInfo);
            this.hadsAd = new HadsNativeAd(this.contextRef.get(), this.adHeight, adInfo, this.contextRef.get().getResources().getDisplayMetrics().widthPixels, -1, feedHadsAdLoadCallback);
            sendTrackingUrls(adInfo.requestUrls);
        } catch (Throwable th) {
            th.printStackTrace();
            handleAdFailure(adInfo, "Request error 2023");
        }
    }

    /**
     * Counterpart of handleAdFailure: marks the AdInfo's type as filled and queues 304. Example:
     * if the backup loads first, firstAdStatus becomes 1 while subAdStatus is still 0, so 304
     * waits; if the primary then fails, subAdStatus 2 with firstAdStatus 1 picks backupAd.
     */
    void updateFillStatus(AdInfo adInfo) {
        if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
            this.subAdStatus = 1;
        } else if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
            this.firstAdStatus = 1;
        }
        handler.sendEmptyMessage(304);
    }

    /**
     * Runs on the main looper and routes one AdInfo to the loader for its dspType; the same class
     * runs both the primary and the backup load. A null AdInfo gives 11006 and an unknown dspType
     * 11005.
     */
    private final class AdLoadTask implements Runnable {
        private AdInfo ad;

        public AdLoadTask(AdInfo adInfo) {
            this.ad = adInfo;
        }

        @Override
        public final void run() {
            if (this.ad != null) {
                if (this.ad.dspType.equals("qa_gdt")) {
                    loadGdtAd(this.ad);
                } else if (this.ad.dspType.equals("qa_ks")) {
                    loadKsAd(this.ad);
                } else if (this.ad.dspType.equals("qa_hads")) {
                    loadHadsAd(this.ad);
                } else if (listener != null) {
                    listener.onError("Request error 11005");
                }
            } else if (listener != null) {
                listener.onError("Request error 11006");
            }
        }
    }
}
