/*
 * Lets data objects be copied through this type; implementers return the copy as Object, so
 * callers cast it back.
 */
package com.pribevan.xsb_news_common.i;

/**
 * 可复制的数据对象：clone() 公开为 public
 */
public interface XSBCloneable extends Cloneable {
    Object clone();
}
