package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

internal class RegisteredBeneficiaryBranchErrorReport(
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit,
    private val errorType: CommonResponse.ErrorType,
    private val branchResponse: CommonResponse<*>?
) : () -> Unit {
    /**
     * Invoking it reports the stored type; the error body is null when branchResponse is null.
     */
    override fun invoke() = error(errorType, branchResponse?.errorResponse)
}
