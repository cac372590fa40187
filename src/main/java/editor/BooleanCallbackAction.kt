/*
 * Runs the wrapped fetch action whatever Boolean result it receives.
 */
package editor

class BooleanCallbackAction (private var callback: FetchBoardsAction): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback()
    }

}
