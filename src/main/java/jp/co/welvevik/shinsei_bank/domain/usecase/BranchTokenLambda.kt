/*
 * Once an access token is supplied, requests the branch list using the stored request and hands
 * the reply to a handler built from this object.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import app.api.request.BranchRequest
import kotlin.coroutines.Continuation

/**
 * continuation and useCase stay public so that a handler holding this object can reach them.
 */
internal class BranchTokenLambda(
    val continuation: Continuation<CommonResponse<BranchResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    private val request: BranchRequest
) : (String) -> Unit {

    override fun invoke(accessToken: String) {
        val api = useCase.publicApiRepository
        api.fetchBranches(
            request,
            accessToken,
            RequestBranchResponseLambda(this)
        )
    }

}
