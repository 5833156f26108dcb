/*
 * Shows one URL in a web view under a top bar with a back button. A status view shows loading,
 * hides once the main page finishes, and offers a retry message if the main frame fails. init
 * builds the views and starts the load. The chrome client sets the bar title from the current URL.
 * The web view client sends valid mailto links to the feedback screen and tracks main-frame errors
 * in a flag that its callbacks share.
 */
package com.peltarel.life.feter.business.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.web.view.SimpleWebView
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.checkEmail
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.StatusView
import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.ext.toast
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer
import java.util.concurrent.TimeUnit

class WebFragment : BaseFragment() {
    companion object {
        /**
         * The URL travels in the arguments bundle under webUrl, which onCreate reads back, so it
         * is still there when the fragment is recreated.
         */
        fun newInstance(url: String): WebFragment {
            val args = Bundle()
            args.putString("webUrl", url)
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mUrl: String

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key leave mUrl empty, which init rejects instead of
        // throwing.
        mUrl = arguments?.getString("webUrl") ?: ""
    }

    override fun init(savedInstanceState: Bundle?) {
        val vBack = requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .addLeftBackImageButton()
        // throttleFirst passes only the first tap in each 500 ms window, so a double tap calls
        // finish once.
        vBack.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            finish()
        }

        // An empty URL shows a toast and closes the screen before any web view is created.
        if (mUrl.isEmpty()) {
            mActivity.toast("Url cannot be empty")
            finish()
            return
        }

        val webView = SimpleWebView(mActivity)
        requireView().findViewById<QMUIWebViewContainer>(R.id.web_container)
            .addWebView(webView, false)

        webView.webChromeClient = KWebViewChromeClient()

        webView.webViewClient = KWebViewClient()

        webView.requestFocus(View.FOCUS_DOWN)
        setZoomControlGone(webView)

        // Loading stays visible until onPageFinished hides it or onReceivedError replaces it with
        // the retry message.
        requireView().findViewById<StatusView>(R.id.statusView).showLoading()
        webView.loadUrl(mUrl)
    }

    // 去除缩放按钮
    private fun setZoomControlGone(webView: WebView) {
        val settings = webView.settings
        // Built-in zoom stays on from SimpleWebView, so pinch zoom still works and only the
        // on-screen buttons are hidden.
        settings.displayZoomControls = false
    }

    private inner class KWebViewChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The callback can arrive after the fragment view is destroyed, and then the title is
            // skipped.
            val root = this@WebFragment.view ?: return
            val url = view.url!!
            // Checks run in order, so a URL holding both terms and privacy is titled Terms of Use,
            // and the page's own title is never shown.
            val pageTitle = when {
                url.contains("terms") -> "Terms of Use"
                url.contains("privacy") -> "Privacy Policy"
                url.contains("faq") -> "FAQ"
                else -> getString(R.string.app_name)
            }
            root.findViewById<QMUITopBarLayout>(R.id.topbar)?.setTitle(pageTitle)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Reporting the custom view hidden right away declines every custom view request, so
            // content such as fullscreen video stays inline.
            callback.onCustomViewHidden()
        }

        override fun onHideCustomView() {}

    }

    inner class KWebViewClient : QMUIWebViewClient(false, true) {
        /**
         * Set by a main-frame error and cleared only by the retry action, it stops onPageFinished,
         * which still fires after an error, from hiding the error message.
         */
        private var mMainFrameError = false

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url?.toString() ?: ""
            // Only mailto links whose address passes checkEmail open the feedback screen and are
            // consumed, and all others fall through to the default handling.
            if (url.startsWith("mailto:") && url.replace("mailto:", "").checkEmail()) {
                Navigator.feedback(mActivity, UserDataManager.instance.userStore)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (mMainFrameError) return
            this@WebFragment.view?.findViewById<StatusView>(R.id.statusView)?.hide()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Errors for images, scripts and other subresources are ignored, so one failed asset
            // does not replace the page with an error.
            if (!request.isForMainFrame) return
            mMainFrameError = true
            this@WebFragment.view?.findViewById<StatusView>(R.id.statusView)?.apply {
                setEmptyMessage(R.string.network_error, R.string.try_again) {
                    // Retry clears the flag first so the next finish can hide the status view,
                    // then reloads the URL the fragment was opened with rather than the page that
                    // failed.
                    mMainFrameError = false
                    showLoading()
                    view.loadUrl(mUrl)
                }
            }
        }
    }
}
