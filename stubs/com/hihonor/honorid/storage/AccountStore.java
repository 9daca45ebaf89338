/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the account store; removing an account signs it out.
 */
package com.hihonor.honorid.storage;

import android.content.Context;

import com.hihonor.honorid.standin.SignInStandIn;

public final class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance(Context context) {
        return INSTANCE;
    }

    public void removeAccount(Context context, String accountName) {
        SignInStandIn.signedIn = false;
    }
}
