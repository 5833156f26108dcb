/*
 * Centralises screen navigation. Each function builds an Intent, or a fragment with a Bundle of
 * arguments keyed by the constants below, and launches it from the caller's fragment, activity or
 * context. Fragment screens go through BaseFragment.start or startForResult, and callers match the
 * request code passed with startForResult in their result handlers. Activity launches either clear
 * the task (logout, home), open HostActivity with a fragment class to host, or hand off to other
 * apps through startActivityExternal. If the support-mail intent fails, a dialog is shown and
 * resized to fit its content.
 */
package com.peltarel.life.feter.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.delete.DeleteFragment
import com.peltarel.life.feter.business.account.edit.EditFragment
import com.peltarel.life.feter.business.account.edit.SelectDataFragment
import com.peltarel.life.feter.business.account.email.EmailFragment
import com.peltarel.life.feter.business.account.invite.InviteFragment
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.account.perfect.PerfectFragment
import com.peltarel.life.feter.business.account.profile.MutualFriendsFragment
import com.peltarel.life.feter.business.account.profile.UserProfileFragment
import com.peltarel.life.feter.business.account.role.RoleFragment
import com.peltarel.life.feter.business.account.role.RoleTestFragment
import com.peltarel.life.feter.business.feed.AddFeedFragment
import com.peltarel.life.feter.business.feed.ViewAbleFragment
import com.peltarel.life.feter.business.feed.model.FeedNoticeModel
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.permission.PermissionActivity
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.business.setting.SettingFragment
import com.peltarel.life.feter.business.splash.SplashActivity
import com.peltarel.life.feter.business.web.WebActivity
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.AppManager
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserStore
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.util.AndroidUtils
import com.quavimex.base.util.PermissionPageUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * 页面跳转类
 **/
object Navigator {

    /**
     * Request code for accountKitLogin; the login result reaches the calling fragment's
     * onActivityResult under this value.
     */
    const val ACCOUNT_KIT_REQUEST_CODE: Int = 1

    /**
     * Request code used by openPerfectFragment when it starts HostActivity for a result.
     */
    const val FRAGMENT_RESULT_PERFECT: Int = 2

    /**
     * Result code for openDeleteFragment; its argument is stored under FRAGMENT_ARG_DELETE.
     */
    const val FRAGMENT_RESULT_DELETE: Int = 9

    const val FRAGMENT_ARG_DELETE = "delete"
    const val FRAGMENT_ARG_PROFILEID = "profileId"

    const val FRAGMENT_ARG_PROFILE = "profile"

    /**
     * Bundle keys shared between the launchers below and the fragments that read them.
     */
    const val FRAGMENT_ARGS_IDS = "MATCHED_IDS"
    const val FRAGMENT_ARGS_PHOTO = "photo_path"

    const val FRAGMENT_ARGS_FRIENDS = "mutual_friends"

    const val FRAGMENT_ARGS_HAS_TEST = "hasTest"

    const val FRAGMENT_ARG_WEBURL = "webUrl" //传递Fragment链接参数名

    const val FRAGMENT_ARG_PLUS_INDEX = "plus_index"

    /**
     * Unlike the neighbouring Int request codes, this one is a String key.
     */
    const val FRAGMENT_RESULT_ROLE_TEST = "role_test"

    const val FRAGMENT_RESULT_PLUS = 16

    const val FRAGMENT_EDIT_EMAIL = 17

    /**
     * Intent extra key naming the fragment class HostActivity should host. A Class object is
     * Serializable, so it fits in the extra.
     */
    const val ACTIVITY_ARGS_CLASS = "args_class"

    fun accountKitLogin(fragment: BaseFragment) {
        // Starts the phone login screen for a result rather than by start(), so the fragment can
        // react when login finishes.
        fragment.startActivityForResult(
            Intent(
                fragment.requireActivity(),
                PhoneLoginActivity::class.java
            ), ACCOUNT_KIT_REQUEST_CODE
        )
    }

    fun accountLogout(context: Context){
        // Clears the Facebook token and the cached login before restarting at the splash screen.
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // signed-in screens.
        AccessToken.setCurrentAccessToken(null)
        LoginCacheStore.clear()
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        (context as Activity).startActivity(intent)
    }

    fun openWebUrl(fragment: Fragment,url:String) {
       fragment.requireContext().run {
           val intent = Intent(this, WebActivity::class.java)
           // The literal "webUrl" has the same value as FRAGMENT_ARG_WEBURL.
           intent.putExtra("webUrl",url)
           this.startActivity(intent)
       }
    }

    fun openHomePage(act: Activity) {
        val intent = Intent(act, MainActivity::class.java)
        // Clearing the task leaves MainActivity as the only activity, so Back exits the app
        // instead of returning to login or splash.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        act.startActivity(intent)
    }

    fun openPerfectFragment(fragment: BaseFragment) {
        val intent = Intent(fragment.requireContext(), HostActivity::class.java)
        intent.putExtra(ACTIVITY_ARGS_CLASS, PerfectFragment::class.java)
        fragment.startActivityForResult(intent, FRAGMENT_RESULT_PERFECT)
    }

    /**
     * profileId defaults to the profile's usrId, or "" when the profile or its id is null. For
     * example, a profile with usrId "42" puts both the parcel and "42". With neither argument, the
     * bundle holds a null profile and an empty id.
     */
    fun openUserProfile(fragment: BaseFragment, profile: UserProfile? = null, profileId: String = profile?.usrId.orEmpty()) {
        val userProfileFragment = UserProfileFragment()
        val bundle = Bundle()
        bundle.putParcelable(FRAGMENT_ARG_PROFILE, profile)
        bundle.putString(FRAGMENT_ARG_PROFILEID, profileId)
        userProfileFragment.arguments = bundle
        fragment.start(userProfileFragment)
    }

    fun viewUserProfile(fragment: BaseFragment) {
        // Unlike openUserProfile, this sets no arguments on the fragment.
        fragment.start(UserProfileFragment())
    }

    fun openEdit(fragment: BaseFragment) {
        fragment.start(EditFragment())
    }

    fun addFeed(fragment: BaseFragment, path: String? = null) {
        val addFeedFragment = AddFeedFragment()
        // Arguments are set only for a non-empty path, so without a photo AddFeedFragment gets
        // null arguments instead of an empty bundle.
        if (path.isNullOrEmpty().not()) {
            addFeedFragment.arguments = bundleOf(FRAGMENT_ARGS_PHOTO to path)
        }
        fragment.startForResult(addFeedFragment, AddFeedFragment.REQUESTCODE_ADD_FEED)
    }

    fun viewAble(fragment: BaseFragment, ids: String = "") {
        val viewAbleFragment = ViewAbleFragment()
        // ids defaults to "", so the MATCHED_IDS key is always present.
        viewAbleFragment.arguments = bundleOf(FRAGMENT_ARGS_IDS to ids)
        fragment.startForResult(viewAbleFragment, ViewAbleFragment.REQUESTCODE_VIEWABLE_TO)
    }

    fun openMoreFriends(fragment: BaseFragment, data: List<MutualFriends>) {
        val moreFriendsFragment = MutualFriendsFragment()
        // The friends list goes into the bundle through bundleOf, which accepts it only if the
        // runtime list is Serializable.
        moreFriendsFragment.arguments = bundleOf(FRAGMENT_ARGS_FRIENDS to data)
        fragment.start(moreFriendsFragment)
    }

    fun openNotice(fragment: BaseFragment) {
        fragment.start(NoticeFragment())
    }

    fun openFeedNotice(fragment: BaseFragment,model: FeedNoticeModel) {
        // Currently a no-op.
    }

    fun selectData(fragment: BaseFragment, key: String, value: String) {
        val selectDataFragment = SelectDataFragment()
        // The current key/value pair is passed in, and the result returns under
        // REQUESTCODE_SELECT_DATA.
        selectDataFragment.arguments = bundleOf("key" to key, "value" to value)
        fragment.startForResult(selectDataFragment, SelectDataFragment.REQUESTCODE_SELECT_DATA)
    }

    fun openRole(fragment: BaseFragment, status: Long, hasTest: Boolean = true) {
        val roleFragment = RoleFragment()
        // The status is passed as a Long under "value". hasTest defaults to true.
        roleFragment.arguments = bundleOf("value" to status,FRAGMENT_ARGS_HAS_TEST to hasTest)
        fragment.startForResult(roleFragment, RoleFragment.REQUESTCODE_SELECT_ROLE)
    }

    fun openRoleTest(fragment: BaseFragment) {
        fragment.startForResult(RoleTestFragment(),
            RoleTestFragment.REQUESTCODE_ROLE_TEST
        )
    }

    fun openSetting(fragment: BaseFragment) {
        fragment.start(SettingFragment())
    }

    fun inviteFriends(fragment: BaseFragment) {
        fragment.start(InviteFragment())
    }

    fun openDeleteFragment(fragment: BaseFragment,delete:Boolean) {
        val deleteFragment = DeleteFragment()
        deleteFragment.arguments = bundleOf(FRAGMENT_ARG_DELETE to delete)
        fragment.startForResult(deleteFragment, FRAGMENT_RESULT_DELETE)
    }

    fun openPlusFragment(fragment: BaseFragment,position: Int) {
        val plusFragment = PlusFragment()
        // The tab or page position goes under FRAGMENT_ARG_PLUS_INDEX. The result returns with
        // FRAGMENT_RESULT_PLUS.
        plusFragment.arguments = bundleOf(FRAGMENT_ARG_PLUS_INDEX to position)
        fragment.startForResult(plusFragment,FRAGMENT_RESULT_PLUS)
    }

    /**
     * Request code for openLocationSetting's system settings screen.
     */
    const val ACTIVITY_RESULT_LOCATION_SETTING = 8

    fun toPermissionActivity(context: Context) {
        // Does nothing when AppManager already tracks a PermissionActivity, so repeated calls do
        // not stack duplicate permission screens.
        if (AppManager.getAppManager().findActivity(PermissionActivity::class.java) == null) {
            context.startActivity(Intent(context, PermissionActivity::class.java))
        }
    }

    fun updateEmail(fragment: BaseFragment) {
        fragment.startForResult(EmailFragment(),FRAGMENT_EDIT_EMAIL)
    }

    fun gotoMarket(context: Context, url: String? = null){
        try {
            // A null or empty url falls back to the store details page for this app's own package
            // name.
            val uri = if (url.isNullOrEmpty()) {
                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())
            } else {
                Uri.parse(url)
            }
            // Uses the private startActivity below, which adds FLAG_ACTIVITY_NEW_TASK so a
            // non-Activity context can launch.
            startActivity(
                context, Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
            )
        } catch (e: ActivityNotFoundException) {
            // When no app handles the view intent, the exception is only logged and nothing is
            // shown to the user.
            e.printStackTrace()
        }
    }


    fun feedback(context: Context, userStore: UserStore) {
        // Loads the gender key/value list so the numeric gender can be shown as its label.
        val genders = MustacheUtil.getDataList(context, "Gender.mustache")
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:support@app.example")
        // The subject joins username, gender label and email with slashes. If no gender entry's
        // key equals userStore.gender as a string, the label prints as "null".
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Feedback from ${userStore.username}/${genders.find {it.key == userStore.gender.toString()}?.value}/${userStore.email}"
        )

        // The body holds device and app details so support can reproduce reported problems.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "We highly appreciate it if you could upload some screenshots about the problems or questions.\n\n\n" +
                    "os: Android\n" +
                    "app version: ${AndroidUtils.getVersionName(context)}\n" +
                    "system version: ${AndroidUtils.getSystemVersion()}\n" +
                    "android board:${Build.BOARD}\n" +
                    "android model:${Build.MODEL}\n" +
                    "user id:${userStore.usrId}\n"
        )

        sendSupportEmail(context, intent)
    }

    /**
     * Any exception from launching the mail intent is logged and replaced by a dialog telling the
     * user to set up a mail account.
     */
    fun sendSupportEmail(context: Context, emailIntent: Intent) {
        try {
            startActivityExternal(context, emailIntent)
        } catch (e: Exception) {
            e.printStackTrace()

            QMUIDialog.MessageDialogBuilder(context)
                .setTitle(R.string.no_mail_accounts)
                .setMessage(R.string.enable_send_email)
                .addAutoDismissAction("Ok")
                .show()
                .run {
                    // The listener runs after the dialog's first layout, when its children have
                    // real heights to measure.
                    val dialog = findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)!!
                    dialog.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val container = dialog as ViewGroup
                            // Height = 48dp + first child + second child + 40dp. For example, at
                            // density 2 with children of 100px and 200px: 96 + 100 + 200 + 80 =
                            // 476px window height.
                            var dialogHeight = QMUIDisplayHelper.dp2px(this@run.context, 48)
                            dialogHeight = container.getChildAt(0).height + dialogHeight
                            dialogHeight = container.getChildAt(1).height + dialogHeight
                            val window: Window? = this@run.window
                            val attributes = window!!.attributes
                            attributes.height = dialogHeight + QMUIDisplayHelper.dp2px(this@run.context, 40)
                            window.attributes = attributes
                            // Removing the listener makes the resize run once. Otherwise every
                            // later layout pass would set the window attributes again.
                            dialog.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        }
                    })
                }
        }
    }

    fun invite(context: Context, shareContent: String? = null) {
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
        // Always wraps the send intent in a chooser so the user picks the sharing app. An empty
        // shareContent falls back to the default invitation text.
        val share = Intent.createChooser(
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                if (shareContent.isNullOrEmpty()) "Try out this totally fun App. https://www.app.example" else shareContent
            ), null
        )
        startActivityExternal(context, share)
    }

    /**
     * Adds NEW_TASK so callers can pass an application or service context, not just an Activity.
     */
    private fun startActivity(context: Context,intent: Intent){
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun startActivityExternal(context: Context, intent: Intent){
        // When no activity resolves the intent directly, it is wrapped in a chooser before
        // launching.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            context.startActivity(Intent.createChooser(intent, null))
        }
    }

    fun jumpPermissionSettings(context: Context) {
        PermissionPageUtils.jumpPermissionPage(context)
    }

    fun openLocationSetting(act: Activity){
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult with
        // ACTIVITY_RESULT_LOCATION_SETTING, which lets the caller check location again on return.
        act.startActivityForResult(intent,ACTIVITY_RESULT_LOCATION_SETTING)
    }



}
