package com.valmetro.mediaroom.tvx

import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateTimeFormattedMMMddhhmmAM

/** The airing's start in local time, e.g. "Mar 05, 7:30 PM". */
fun Container.getStartTimeFormattedMMMddhhmmAM(): String =
    DateUtil.getLocalDateTime(metadata.airingStartTime).getDateTimeFormattedMMMddhhmmAM()
