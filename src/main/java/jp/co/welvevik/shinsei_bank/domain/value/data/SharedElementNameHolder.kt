/*
 * Builds a shared-element transition map for a fragment: each view found by a tag in names gets a
 * transitionName of that tag plus id, and the views are returned keyed by those new names.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import android.view.View

import androidx.fragment.app.Fragment

import java.io.Serializable

data class SharedElementNameHolder(
        var names: List<String> = emptyList(),
        var id: Int = 1
) : Serializable {

    private fun getSharedElements(fragment: Fragment?): Map<String, View> {
        return names
                .mapNotNull { name -> fragment?.view?.findViewWithTag<View>(name) }
                .map { newSharedElement -> newSharedElement.tag.toString() to newSharedElement }
                .toMap()
    }

    fun updateTransitionName(fragment: Fragment?): Map<String?, View> {
        val newSharedElements = getSharedElements(fragment)
        // Mutates the found views; for example, tag "card" with id 2 becomes "card2".
        newSharedElements.forEach { entry ->
            entry.value.transitionName =
                    StringBuilder(entry.key)
                            .append(id)
                            .toString()
        }
        return newSharedElements
                .map { entry -> entry.value.transitionName to entry.value }
                .toMap()
    }
}
