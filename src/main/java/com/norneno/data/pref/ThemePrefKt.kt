/*
 * Theme preference keys, private to this file; JvmName names its class ThemePrefKt.
 */
@file:JvmName("ThemePrefKt")

package com.norneno.data.pref

private const val KEY_THEME_NAME = "KEY_THEME_NAME"
private const val KEY_DEV_THEME_NAME = "KEY_DEV_THEME_NAME"
private const val KEY_AUTO_CHANGE_THEME = "KEY_AUTO_CHANGE_THEME"
