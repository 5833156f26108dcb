// Stand-in for the Facebook Login SDK (com.facebook), as manager/facebook/FBManager.kt and
// common/Navigator.kt call it. It signs in one local account, with no network and no Facebook app;
// see com.facebook.login.LoginManager for where that account comes from.
package com.facebook;

public enum HttpMethod {
    GET
}
