/*
 * Receives an ad-cache status as a bare int that carries no ad place id.
 */
package com.zendera.module_base.config;

/**
 * 广告缓存状态通知
 */
public interface NotifyCallBack {
    void notifyCacheAdStatus(int status);
}
