package com.zendera.module_base.base;

/**
 * 用户信息接口
 */
public interface IUser {
}
