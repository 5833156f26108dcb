// Stand-in for the Facebook Login SDK (com.facebook), as manager/facebook/FBManager.kt and
// common/Navigator.kt call it. It signs in one local account, with no network and no Facebook app;
// see com.facebook.login.LoginManager for where that account comes from.
// Sign-in results reach the callbacks without an activity result, so onActivityResult has nothing
// to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
