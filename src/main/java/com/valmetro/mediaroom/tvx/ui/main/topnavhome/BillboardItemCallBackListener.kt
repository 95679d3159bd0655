/*
 * A single callback that receives the Container of a clicked view, leaving the response to the
 * implementer.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

interface BillboardItemCallBackListener {
    fun onViewClicked(program: Container)
}
