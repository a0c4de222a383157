/*
 * Exposes relation-change listener registration, login-event dispatch, and a user uid that may be
 * null.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IUserAdapter {
    /**
     * 增加用户关系变化监听器
     */
    fun addOnRelationChangeListener(listener: OnRelationChangeListener)

    /**
     * 通知登录事件
     */
    fun dispatchLoginEvent(event: OnLoginEvent)

    /**
     * 获取用户uid
     */
    fun getUid():String?
}
