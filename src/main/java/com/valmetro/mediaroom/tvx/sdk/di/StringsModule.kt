/*
 * Registers a single StringsDelegate, built once by wrapping sdk.forStrings in
 * StringsDelegateImpl.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegateImpl
import org.koin.dsl.module

val stringsModule = module {
    single<StringsDelegate> {
        StringsDelegateImpl(sdk.forStrings)
    }
}
