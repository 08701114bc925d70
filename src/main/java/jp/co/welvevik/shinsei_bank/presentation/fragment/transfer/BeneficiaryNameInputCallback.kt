/*
 * Handles finished beneficiary-name input. The text is first converted with ApiParamConverter,
 * then written back into the name field through the fragment's max-length setter. Finally the
 * presenter is told that input is finished.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.EditText
import app.greeting.ApiParamConverter
import com.shinseibank.powerdirect.R

internal class BeneficiaryNameInputCallback(private val action: ShowBeneficiaryNameEditAction) : (String) -> Unit {

    override fun invoke(input: String) {
        // The converted value, not the raw input, is both shown and reported, so the field and the
        // presenter see the same text.
        val convertedComment = ApiParamConverter.toApiRequestParam(input)

        val fragment = action.fragment
        val editText = fragment.requireView().findViewById<EditText>(R.id.edit_beneficiary_name)
        fragment.setTextWithMaxLength(editText, convertedComment)

        fragment.presenter.onFinishedInputBeneficiaryName(convertedComment, true)
    }
}
