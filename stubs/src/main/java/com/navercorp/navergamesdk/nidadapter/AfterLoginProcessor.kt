/*
 * Stand-in for the sign-in library's hook (not served by any registry): what the SDK runs after a
 * sign-in and a sign-out.
 */
package com.navercorp.navergamesdk.nidadapter

interface AfterLoginProcessor {
    fun executeLoginProcess(callback: (Boolean) -> Unit)

    fun executeLogoutProcess()
}
