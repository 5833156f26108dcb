/*
 * Holds the state of the email screen. The init block seeds the address and a verified tip from
 * the user store. textChangeCommand recomputes the delete icon, the send button and the tip on
 * each edit. The send click enforces a per-day limit kept in LoginCacheStore and then calls
 * updateEmail. updateEmail either changes the stored address and finishes the screen, or requests
 * a verification mail and stays on the screen.
 */
package com.peltarel.life.feter.business.account.email

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.appexts.checkEmail
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.binding.command.BindingCommand
import com.quavimex.mvvm.binding.command.BindingConsumer
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class EmailViewModel @Inject constructor(private val repositoryManager: RepositoryManager, application: Application) : MvxViewModel(application) {

    private val userDataManager = UserDataManager.instance

    val email = MutableLiveData<String>("")
    val emailTips = MutableLiveData<String>("")

    val showDel = MutableLiveData<Boolean>(false)

    val buttonEnabled = MutableLiveData<Boolean>(true)

    /**
     * This is set only after a verification request succeeds. textChangeCommand compares the typed
     * text against it, so resending to the same address stays disabled until the text changes.
     */
    private val sentEmail = MutableLiveData<String>("")

    init {
        val store = userDataManager.userStore
        email.value = store.email
        if (store.emailVerified == 1) {
            emailTips.value = context().getString(R.string.email_verified)
        }
    }

    val textChangeCommand = BindingCommand(object : BindingConsumer<String> {
        override fun call(s: String) {
            val readyEnable = s.checkEmail()
            showDel.value = s.isNotEmpty()
            val emailVer = userDataManager.userStore.emailVerified
            buttonEnabled.value = readyEnable && s != sentEmail.value && (s != userDataManager.userStore.email || emailVer != 1)
            // The verified tip is checked first, so it wins over the sent tip when both could
            // apply. Any other input clears the tip.
            emailTips.value = if (s == userDataManager.userStore.email && emailVer == 1) {
                context().getString(R.string.email_verified)
            } else if (readyEnable && s == sentEmail.value) {
                context().getString(R.string.verification_email_sent_tips)
            } else {
                ""
            }

        }
    })

    val emailClickCommand = BindingCommand(object : BindingConsumer<View> {
        override fun call(t: View) {
            when (t.id) {
                R.id.btnDel -> {
                    email.value = ""
                }
                R.id.btnSend -> {


                    val now = Date()
                    val simpleDate = SimpleDateFormat("yyyy-MM-dd").format(now)

                    // the send counter is kept per day
                    if (LoginCacheStore.maxSendEmailDate != simpleDate) {
                        LoginCacheStore.sendEmailCount = 0
                        LoginCacheStore.maxSendEmailDate = simpleDate
                    }
                    if (LoginCacheStore.sendEmailCount < 2) {
                        updateEmail()
                    } else {
                        toast(R.string.max_send_email_error_tips)
                    }

                }
            }
        }
    })

    private fun updateEmail() {

        // The trimmed text is compared with the stored address. A different address calls
        // updateEmail on the service, and the same address calls emailVerify.
        val emailStr = email.value!!.trim()
        val update = userDataManager.userStore.email != emailStr
        // The progress dialog shown here is hidden again in the third handleResult callback.
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(UserService::class.java)
                .run {
                    if (update) {
                        updateEmail(emailStr)
                    } else {
                        emailVerify()
                    }
                }
                .schedulersTransformer()
                .handleResult(
                        {
                            // The counter grows only in the success callback, so failed requests
                            // do not use up the daily limit.
                            LoginCacheStore.sendEmailCount += 1

                            val now = Date()
                            val simpleDate = SimpleDateFormat("yyyy-MM-dd").format(now)

                            LoginCacheStore.maxSendEmailDate = simpleDate
                            if (update) {
                                // After an address change, the new address is stored as unverified
                                // (0), and the screen closes with an empty bundle.
                                userDataManager.userStore.email = emailStr
                                userDataManager.userStore.emailVerified = 0
                                finishWithBundle(Bundle.EMPTY)
                            } else {
                                // On the verification path the screen stays open. The button is
                                // disabled and the sent address is remembered for
                                // textChangeCommand.
                                sentEmail.value = emailStr
                                emailTips.value = context().getString(R.string.verification_email_sent_tips)
                                buttonEnabled.value = false
                            }
                        },
                        {
                            toast(it.errorMessage())
                        },
                        {
                            showDialog(false)
                        }
                )
        )
    }

}
