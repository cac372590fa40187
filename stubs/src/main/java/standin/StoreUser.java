package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for the player at the sign-in and pay screens of the store SDKs whose stand-ins lie in
 * stubs/ (no store account or payment service can be reached here). A sign-in screen signs in with
 * the device account of the store's type (AccountManager: its name is the user id, its password
 * the session token); with none, the player cancels. A pay screen is closed unpaid.
 */
public final class StoreUser {
    /** Whether the player pays at the pay screens: false (cancelled, unpaid) unless a test sets it. */
    public static boolean pays;

    private StoreUser() {
    }

    /** The account of this store type on the device, or null when there is none. */
    public static Account account(Context context, String type) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(type);
        return accounts.length == 0 ? null : accounts[0];
    }

    /** The session token of a signed-in account. */
    public static String token(Context context, Account account) {
        return AccountManager.get(context).getPassword(account);
    }
}
