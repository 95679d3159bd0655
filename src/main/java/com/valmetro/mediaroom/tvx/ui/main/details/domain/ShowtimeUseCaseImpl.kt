/*
 * Loads showtimes through PageUseCases on the injected dispatcher and turns the API result into a
 * Kotlin Result. A success carries result.value, which may be null. A failure becomes an
 * IOException that holds the response message.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.domain

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.isSuccess
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ShowtimeUseCaseImpl(
    private val pageUseCase: PageUseCases,
    private val ioDispatcher: CoroutineDispatcher
) : ShowtimeUseCase {

    override suspend fun loadShowtimes(uaId: String): Result<List<Container>?> {
        // withContext runs the call on ioDispatcher and hands its Result back to the caller's
        // context.
        return withContext(ioDispatcher) {
            pageUseCase.getShowtimes(uaId)
                .let { result ->
                    if (result.isSuccess()) {
                        Result.success(result.value)
                    } else {
                        Result.failure(IOException(result.response.message))
                    }
                }
        }
    }
}
