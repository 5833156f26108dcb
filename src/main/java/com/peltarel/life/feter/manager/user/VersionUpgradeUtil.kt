/*
 * Migrates a user record kept in the USERPROFILE preferences: the stored string is decrypted with
 * DesUtil and then parsed into UserDataManager.
 */
package com.peltarel.life.feter.manager.user

import android.content.Context
import com.quavimex.base.ext.getSharedPreference
import com.quavimex.base.util.DesUtil

object VersionUpgradeUtil {


    private val SPKEY_USER_DATA = "USER_DATA"
    private val SPKEY_USER_TYPE = "USER_TYPE"
    private val SPKEY_USER_NAME = "USER_NAME"
    private val USERDESKEY = "@x%wilddataing#@@11"
    private val USERPROFILE = "USERPROFILE"

    fun upgradeUser(context : Context){
        val sp = USERPROFILE.getSharedPreference(context)
        if(sp.contains(SPKEY_USER_DATA)){
            val userData = sp.getString(SPKEY_USER_DATA, "")
            // A key that is present but holds an empty value returns early, and the preferences
            // are left uncleared.
            if(userData.isNullOrEmpty()){
                return
            }
            try{
                val json1 = DesUtil.decrypt(userData, USERDESKEY)
                UserDataManager.instance.parseSaveUser(json1)
            }catch (e : Exception){
                e.printStackTrace()
            }finally {
                // This runs even when decryption or parsing throws, so the old preferences are
                // wiped and the migration is attempted only once.
                sp.edit().clear().commit()
            }
        }
    }

}
