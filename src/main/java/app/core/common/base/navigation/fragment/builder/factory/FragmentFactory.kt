package app.core.common.base.navigation.fragment.builder.factory

import androidx.fragment.app.Fragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder

/**
 * Builds a screen from its builder, with no target fragment.
 */
object FragmentFactory {
    fun <T : Fragment> build(builder: FragmentBuilder<T>): T = builder.build(null)
}
