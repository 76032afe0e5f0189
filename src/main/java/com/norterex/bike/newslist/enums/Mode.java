package com.norterex.bike.newslist.enums;

/**
 * 模式设置
 */
public enum Mode {
    /**
     * 单选
     */
    Single,
    /**
     * 多选
     */
    Multiple
}
