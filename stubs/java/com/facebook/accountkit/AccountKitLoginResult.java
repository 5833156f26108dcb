// Stand-in for Facebook Account Kit (com.facebook.accountkit; the service was shut down), as
// business/splash/SplashViewModel.kt and SplashFragment.kt call it. No Account Kit account is ever
// signed in here (the app signs in by phone number through its own PhoneLoginActivity), so
// getCurrentAccount answers with an error and there is no current access token.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {
    AccountKitError getError();

    boolean wasCancelled();
}
