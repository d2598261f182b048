/*
 * Contract that CBarrageView applies to each item: isViewFromObject picks a reusable cached view,
 * createView builds or rebinds the view, and destroyView runs once the view has left the screen.
 */
package com.dranero.ncklxy.view.barrage;

import android.view.View;
import android.view.ViewGroup;

/**
 * 弹幕数据适配器：cacheView 为可复用的已移出屏幕的 View（可能为 null）
 */
public abstract class CBarrageDataAdapter<T> {

    public abstract View createView(ViewGroup parent, View cacheView, T item);

    public abstract void destroyView(ViewGroup parent, T item, View view);

    public abstract boolean isViewFromObject(View view, T item);
}
