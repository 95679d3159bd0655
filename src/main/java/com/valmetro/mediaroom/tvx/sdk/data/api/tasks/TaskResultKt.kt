package com.valmetro.mediaroom.tvx.sdk.data.api.tasks

/**
 * Convenience method to check if delivery of the Task's result from the server was successful or whether an error
 * occurred.
 */
internal fun <T: Any> TaskResult<T>.isSuccess() : Boolean {
    // Only the API result code counts here. The HTTP status is not checked, and a default Response
    // from a failed get() counts only if its resultCode equals "OK".
    return response.resultCode == "OK"
}
