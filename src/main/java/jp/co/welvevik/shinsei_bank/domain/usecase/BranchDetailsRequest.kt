package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import kotlinx.coroutines.withContext
import o.a.i0

internal class BranchDetailsRequest(
    private val impl: TransferUseCaseImpl,
    private val bankDetail: BankResponse.BankDetail,
    private val searchChar: String,
    private val completion: (branchDetails: List<BranchResponse.BranchDetail>) -> Unit,
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit
) {
    suspend operator fun invoke() {
        // The caller resumes only after fetchBranchDetails returns on context i0.a_4.
        val bankResponse = withContext(i0.a_4) {
            impl.fetchBranchDetails(this@BranchDetailsRequest)
        }
        val type = CommonResponse.errorType(bankResponse)
        when (type) {
            CommonResponse.ErrorType.SUCCESS -> {
                // A SUCCESS type with a null successResponse calls neither completion nor error.
                bankResponse?.successResponse?.let { response ->
                    val branchDetails = response.branchDetails.distinctBy(BranchResponse.BranchDetail::branchNumber)
                    completion(branchDetails)
                }
            }
            else -> {
                error(type, bankResponse?.errorResponse)
            }
        }
    }
}
