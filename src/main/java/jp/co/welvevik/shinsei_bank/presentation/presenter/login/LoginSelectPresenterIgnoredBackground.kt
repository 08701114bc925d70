/*
 * Shared no-op handler for background setting data that ignores whatever value it receives.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.login

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData

object LoginSelectPresenterIgnoredBackground : (BackgroundSettingData) -> Unit {
    override fun invoke(it: BackgroundSettingData) {
        //DO NOTHING
    }
}
