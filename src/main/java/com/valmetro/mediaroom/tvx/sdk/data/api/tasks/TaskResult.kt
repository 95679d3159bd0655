package com.valmetro.mediaroom.tvx.sdk.data.api.tasks

import com.valmetro.mediaroom.tvx.sdk.data.entity.Response

/**
 * Result of a [Task] REST call.
 *
 * @param response    [Response] received from server.
 * @param url       URL of REST end point.
 */
class TaskResult<T: Any>(
    val response: Response,
    val url : String,
    val responseHeaders: Map<String, List<String>>

) {
    /**
     * Never set by Task.get(). Reading it before the caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var value: T
}
