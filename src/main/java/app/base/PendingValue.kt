package app.base

/**
 * What a transaction's actions fill in: the attached page, then its stack record.
 */
interface PendingValue {
    var page: BaseStackView?
    var record: StackRecord?
}
