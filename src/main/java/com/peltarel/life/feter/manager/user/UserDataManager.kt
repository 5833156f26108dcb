/*
 * Process-wide holder of the signed-in user's state, created lazily under a lock and reached
 * through instance or obtainInstance. Login and membership checks read the shared UserStore, and
 * JSON, whether an object or a string, is passed to ParseUserDataUtil together with this manager.
 */
package com.peltarel.life.feter.manager.user

import com.peltarel.life.feter.manager.JsonManager
import org.json.JSONObject

class UserDataManager private constructor(){

    companion object {
        val instance : UserDataManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserDataManager()
        }

        // Callers written against a Java-style singleton accessor.
        @JvmName("obtainInstance")
        fun getInstance(): UserDataManager = instance
    }

    val userStore = UserStore()


    fun isLogin() : Boolean{
        // A null id and an empty id both count as logged out.
        return userStore.usrId.isNullOrEmpty().not()
    }

    fun isVip() : Boolean{
        return userStore.membership != 0
    }

    fun logout(){
        userStore.clear()
    }

    fun parseSaveUser(json : JSONObject){
        ParseUserDataUtil.parseUserData(this, json)
    }

    fun parseSaveUser(json : String){
        ParseUserDataUtil.parseUserData(this, JsonManager.parseObject(json))
    }


}
