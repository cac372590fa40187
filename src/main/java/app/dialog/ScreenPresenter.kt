package app.dialog

/** What a dialog screen reports its actions to. */
interface ScreenPresenter
