/*
 * Kinds of share content; UMShareHelper acts only on IMAGE.
 */
package com.zendera.module_base.listener.umeng;

/**
 * 分享内容类型
 */
public enum ShareContentType {
    IMAGE
}
