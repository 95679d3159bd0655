/*
 * Maps a ChannelType to its value as text, yielding empty text when the value is null.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import com.valmetro.mediaroom.tvx.sdk.data.entity.ChannelType

internal object ChannelTypeToValue : Function1<ChannelType, CharSequence> {
    override fun invoke(it: ChannelType): CharSequence = it.value.orEmpty()
}
