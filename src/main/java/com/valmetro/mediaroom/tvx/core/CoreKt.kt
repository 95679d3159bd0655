/*
 * Holds the single process-wide Core instance, reachable from Java through CoreKt.
 */
@file:JvmName("CoreKt")

package com.valmetro.mediaroom.tvx.core

val core: Core = CoreImpl()
