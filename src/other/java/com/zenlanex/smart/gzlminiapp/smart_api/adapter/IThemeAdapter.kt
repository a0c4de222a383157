/*
 * Abstracts theme state for callers: a dark-mode flag, a theme id, an optional config map, and
 * ColorInt values for accent, text, status bar, navigation bar and title. It also offers a
 * dark-colour check and builds a colour string from an AlphaType and a background colour.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.ColorInt

interface IThemeAdapter {
    /**
     * 是否是深色模式
     */
    fun isDarkTheme(): Boolean

    /**
     * 主题色
     */
    @ColorInt
    fun getThemeColor(): Int

    /**
     * 获取主题属性
     */
    fun getThemeConfig(): Map<String, Any>?

    /**
     * 判断颜色是否是深色
     */
    fun isDarkColor(@ColorInt color: Int): Boolean

    /**
     * 强调色
     */
    @ColorInt
    fun getAccentColor(): Int

    /**
     * 主文字颜色
     */
    @ColorInt
    fun getTextColor(): Int

    /**
     * 状态栏颜色
     */
    @ColorInt
    fun getStatusBarColor(): Int

    /**
     * 导航栏颜色
     */
    @ColorInt
    fun getNavigationBarColor(): Int

    /**
     * Title栏文字颜色
     */
    @ColorInt
    fun getTitleColor(): Int

    /**
     * Registers an OnThemeChangeListener; when and how it is called is left to the implementation.
     */
    fun addOnThemeChangeListener(listener: OnThemeChangeListener)

    /**
     * 根据透明度类型和背景色构建颜色字符串
     */
    fun buildColorString(alphaType: AlphaType, @ColorInt bgColor:Int):String

    /**
     * 获取主题类型
     */
    fun getThemeId():Int
}
