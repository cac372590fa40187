/*
 * How a log is dispatched: directly, or collected.
 */
package jackpot

enum class LogDispatchType { DIRECT, COLLECT }
