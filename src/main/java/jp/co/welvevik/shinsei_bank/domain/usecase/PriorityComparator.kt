/*
 * Orders notices by ascending priority; compareValues places a null priority before every non-null
 * one.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse

class PriorityComparator: Comparator<InformationResponse> {
    override fun compare(lhs: InformationResponse, rhs: InformationResponse): Int {
        return compareValues(lhs.priority, rhs.priority)
    }
}
