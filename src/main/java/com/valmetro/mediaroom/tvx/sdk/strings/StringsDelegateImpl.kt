/*
 * Fulfils the key lookup by handing each key straight to the injected Strings repository's get.
 */
package com.valmetro.mediaroom.tvx.sdk.strings

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings

class StringsDelegateImpl(private val stringRepository: Strings) : StringsDelegate {
    override fun getString(key: String): String {
        return stringRepository.get(key)
    }
}
