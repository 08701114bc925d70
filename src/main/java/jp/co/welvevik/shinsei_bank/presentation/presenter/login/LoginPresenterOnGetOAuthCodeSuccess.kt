/*
 * Success callback that runs the presenter's version check, passing true, and requests initial
 * communication inside its completion block.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.login

import app.presenter.screen.login.LoginPresenter

class LoginPresenterOnGetOAuthCodeSuccess (private val presenter: LoginPresenter) : () -> Unit {
    override fun invoke() {
        presenter.executeVersionCheck(true) {
            presenter.requestInitialCommunication()
        }
    }
}
