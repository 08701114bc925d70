package app.client.shared.core.presentation.presenter.account_status

/** The deposit/withdrawal history presenter, imported here under this name by its callbacks. */
typealias DepositWithdrawalPresenter = app.presenter.screen.account.AccountPresenter
