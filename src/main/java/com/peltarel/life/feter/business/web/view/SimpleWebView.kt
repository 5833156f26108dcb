/*
 * A QMUI web view preset for app pages, with JavaScript and DOM storage on, no cache, zoom
 * allowed, the page fitted to screen width and a fixed text scale. It appends an app, OS and
 * screen tag to the user agent and offers exec to run script across API levels.
 */
package com.peltarel.life.feter.business.web.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import com.peltarel.life.feter.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.widget.webview.QMUIWebView

class SimpleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : QMUIWebView(context, attrs, defStyleAttr) {

    override fun getExtraInsetTop(density: Float): Int {
        // Converts the top bar height from pixels to dp and truncates it, so 168 px at density 3.0
        // gives 56.
        return (QMUIResHelper.getAttrDimen(context, R.attr.qmui_topbar_height) / density).toInt()
    }

    init {
        val settings = settings
        // 支持JavaScript脚本
        settings.javaScriptEnabled = true
        // 支持手势缩放
        settings.setSupportZoom(true)
        // 显示缩放控件
        settings.builtInZoomControls = true
        // 设置默认字符编码
        settings.defaultTextEncodingName = "GBK"
        // 网页自适应屏幕宽度
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // 打开Dom存储功能
        settings.domStorageEnabled = true
        //不使用缓存：
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.textZoom = 100 // 防止网页字体随着系统的字体增大而增大
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上允许加载http和https混合的页面(兼容模式)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val screenSize = "${QMUIDisplayHelper.getScreenWidth(context)}x${QMUIDisplayHelper.getScreenHeight(context)}"
        // The tag reads name/version (Android; sdk; Screen/widthxheight; Scale/density), for
        // example Screen/1080x1920 with Scale/3.0.
        val extraAgent = "${context.getString(R.string.app_name)}/${QMUIPackageHelper.getAppVersion(
            context
        )} (Android; ${Build.VERSION.SDK_INT}; Screen/$screenSize; Scale/${QMUIDisplayHelper.getDensity(context)})"
        val ua = settings.userAgentString
        // The contains check keeps the tag from being appended a second time.
        if (null == ua || !ua.contains(extraAgent)) {
            settings.userAgentString = "$ua $extraAgent"
        }
    }

    fun exec(jsCode: String) {
        // Below KitKat the string goes to loadUrl, so it runs only when passed as a javascript:
        // URL, and evaluateJavascript here discards the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(jsCode, null)
        } else {
            loadUrl(jsCode)
        }
    }
}
