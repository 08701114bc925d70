/*
 * Looks up the branches of one bank and returns them without duplicates. invoke hands this whole
 * request to fetchBranchDetails on Dispatchers.Default and classifies the result. On SUCCESS it
 * removes repeated branch numbers and passes the list to completion. Any other type sends the
 * error body to error.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BranchDetailsRequest(
    private val impl: TransferUseCaseImpl,
    val bankDetail: BankResponse.BankDetail,
    val searchChar: String,
    private val completion: (branchDetails: List<BranchResponse.BranchDetail>) -> Unit,
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit
) {
    suspend operator fun invoke() {
        // The caller resumes only after fetchBranchDetails returns on Dispatchers.Default.
        val bankResponse = withContext(Dispatchers.Default) {
            // The request object itself is passed in, so fetchBranchDetails can read the public
            // bankDetail and searchChar from it.
            impl.fetchBranchDetails(this@BranchDetailsRequest)
        }
        val type = CommonResponse.classify(bankResponse)
        when (type) {
            CommonResponse.ErrorType.SUCCESS -> {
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
