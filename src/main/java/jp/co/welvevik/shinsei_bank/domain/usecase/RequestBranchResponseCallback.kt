/*
 * Resumes the coroutine waiting on a branch lookup with the response it is handed, passing null
 * through, via parent.parent.continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBranchResponseCallback(
    val parent: RequestBranchResponseLambda,
) : (CommonResponse<BranchResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<BranchResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
