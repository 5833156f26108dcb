/*
 * Shows one user profile, either another member's or the logged-in user's own, and lets the viewer
 * like or report it. onCreate works out which uid to show from the fragment arguments and falls
 * back to the logged-in user. init renders any profile already on hand, then asks the view model
 * for a fresh copy. Results, errors, like clicks and matches arrive through LiveData observers
 * registered in initViewObservable. These observers update the shared userProfile and
 * needReRequest fields that later callbacks read.
 */
package com.peltarel.life.feter.business.account.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.account.profile.view.ProfileDetailView
import com.peltarel.life.feter.business.cardstack.dialog.SuccessfulMatchDialog
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.showRateUsDialog
import com.peltarel.life.feter.databinding.FragmentUserProfileBinding
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ext.fadeIn
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_user_profile.*
import javax.inject.Inject

class UserProfileFragment : MvxFragment<FragmentUserProfileBinding>() {

    override fun getLayoutId(): Int
        = R.layout.fragment_user_profile

    override fun initVariableId(): Int = BR.viewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val userDataManager = UserDataManager.instance

    /**
     * Lazy, so the factory is read only on first use; that first use must come after inject() has
     * set the lateinit viewModelFactory, or it throws.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(UserProfileViewModel::class.java)
    }

    override fun viewModel(): UserProfileViewModel = viewModel

    private var profileUid = ""

    private var userProfile: UserProfile? = null

    private var isLoginUserProfile: Boolean = false

    /**
     * Set by the render observer; when true, onSupportVisible fetches the profile again.
     */
    private var needReRequest = false

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun canHideStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A profile passed in the arguments is shown at once, then replaced by the fetched
            // one.
            userProfile = it.getParcelable("profile")
            val uid = it.getString(Navigator.FRAGMENT_ARG_PROFILEID, "")
            profileUid = uid
            // no id given or own id: show the logged-in user's profile
            if (profileUid.isNullOrEmpty() || profileUid == userDataManager.userStore.usrId) {
                // Built from the local user store, so the own profile can render before any
                // request returns; profileUid then ends as that profile's usrId.
                val ownProfile = userDataManager.userStore.converProfile()
                userProfile = ownProfile
                profileUid = ownProfile.usrId
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        profileView.mProfileListener = object : ProfileDetailView.ProfileListener {

            override fun report(profile: UserProfile, reason: String, tag: Int) {
                viewModel.report(profileUid, reason, tag)
            }

            override fun clickMore(profile: UserProfile) {
                Navigator.openMoreFriends(this@UserProfileFragment, profile.mutualFriends!!)
            }

            override fun clickAvatar(friends: MutualFriends) {
                Navigator.openUserProfile(this@UserProfileFragment, profileId = friends.usrId)
            }
        }

        // With a profile on hand the status view is hidden at once; otherwise it spins until
        // renderUserProfile or requestError fires. The fetch below runs in both cases.
        if (userProfile != null) {
            profileView.setUserProfile(userProfile!!)
            profileView.fadeIn(checkVisible = false)
            statusView.hide(false)
        } else {
            statusView.showLoading()
        }

        // Computed after onCreate may have swapped in the own uid, so an empty argument still
        // counts as the own profile.
        isLoginUserProfile = profileUid == userDataManager.userStore.usrId
        viewModel.getUserProfile(profileUid)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.renderUserProfile.observe(this, Observer { userProfile ->
            statusView.hide()
            this.userProfile = userProfile
            // reload when returning if the own profile still has no photos
            needReRequest = userProfile.privatePhotos.isNullOrEmpty() && userProfile.publicPhotos.isNullOrEmpty()
                    && userProfile.usrId == userDataManager.userStore.usrId

            profileView.setUserProfile(userProfile)
            profileView.fadeIn(checkVisible = false)

            // The like button shows only when the viewer has not liked this profile and it is not
            // their own; for example, iLiked 1 sets likeButtonShow to false instead.
            if (userProfile.iLiked == 0 && !isLoginUserProfile) {

                btnLike.fadeIn()
                // Posting waits for layout, so btnLike.height is measured before it pads the
                // profile view; the null check covers the view being gone by then.
                btnLike.post{

                    if (btnLike != null)
                        profileView.addPaddingBottom(btnLike.height)
                }

            } else
                viewModel.likeButtonShow.value = false
        })

        viewModel.uc.clickViewEvent.observe(this, Observer {
            // Likes whichever profile was last stored, by onCreate or the render observer.
            viewModel.likeUser(userProfile!!)
        })

        viewModel.requestError.observe(this, Observer {
            // The profile view is hidden only when nothing was shown yet, so a failed refresh
            // keeps earlier data visible; the retry refetches the same uid.
            if (userProfile == null) {
                profileView.visibility = View.GONE
            }
            statusView.setEmptyMessage(R.string.network_error, R.string.try_again) {
                statusView.showLoading()
                viewModel.getUserProfile(profileUid)
            }
        })


        viewModel.userMatched.observe(this, Observer {
            userMatched(it)
        })
    }

    /**
     * Opens the match dialog and the rate-us prompt, and both share the fragment's dialog dismiss
     * listener.
     */
    private fun userMatched(userProfile: UserProfile) {

        SuccessfulMatchDialog.showDialog(childFragmentManager, userProfile) {
            setOnDismissListener(getDialogOnDismissListener())
        }

        mActivity.showRateUsDialog(R.string.love_app_when_match, getDialogOnDismissListener())
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        if (needReRequest) {
            viewModel.getUserProfile(profileUid)
        }
    }
}
