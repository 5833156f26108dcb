// Stand-in for Facebook Account Kit (com.facebook.accountkit; the service was shut down), as
// business/splash/SplashViewModel.kt and SplashFragment.kt call it. No Account Kit account is ever
// signed in here (the app signs in by phone number through its own PhoneLoginActivity), so
// getCurrentAccount answers with an error and there is no current access token.
package com.facebook.accountkit;

public final class AccountKit {
    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        callback.onError(new AccountKitError("No Account Kit account is signed in"));
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
