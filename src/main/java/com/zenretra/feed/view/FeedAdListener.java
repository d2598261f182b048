/*
 * Callbacks a native feed view uses to report loaded ad views, errors, closes, clicks and
 * exposures to its host.
 */
package com.zenretra.feed.view;

import android.view.View;

import java.util.List;

public interface FeedAdListener {
    void onLoaded(List<View> list);

    void onError(String msg);

    void onClosed(Integer viewHash);

    void onClicked();

    void onExposed();
}
