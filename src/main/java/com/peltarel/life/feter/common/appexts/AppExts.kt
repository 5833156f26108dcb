/*
 * Top-level extension functions used across screens, grouped by the banner comments: string
 * encryption, Fresco cache eviction and blurred image loading, QMUI top bar setup, bottom-sheet
 * picker builders, input checks, date and age text, distance text, view animations and a rate-us
 * dialog. The functions keep no state of their own. Shared values are read or written through
 * CacheStore (cached location, rate-us flag and last-shown time) and UserDataManager (current
 * user). Age is worked out the same way in several functions: the year difference, minus one if
 * this year's birthday is still ahead. Calendar fields are read in the default time zone, and
 * their 0-based months index the month-name arrays.
 */
package com.peltarel.life.feter.common.appexts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.phonelogin.internal.AES
import com.peltarel.life.feter.business.phonelogin.internal.RSA
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSelectAgeRangeBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.KSelectDateBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.KSelectRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnSelectDoneListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.drawee.ScalingBlurPostprocessor
import com.quavimex.base.util.AndroidUtils
import com.quavimex.base.util.MD5Util
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.math.roundToInt

/*-----------------------------------------------------------------------------------------*
*                                       加密相关                                          *
*-----------------------------------------------------------------------------------------*/
/**
 * 字符串加密
 */
@Throws(UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class)
/**
 * Returns a two-element array: index 0 is the key and index 1 is what AES.encrypt returns for this
 * string under that key. The key is derived from a new random seed on every call, so the same
 * string encrypted twice gives different pairs. Callers have to keep both elements together. Any
 * of the declared exceptions thrown inside propagates to the caller.
 */
fun String.encrypt(): Array<String> {
    // Sixteen random bytes become 32 hex characters. "%02x" prints a negative Byte as its unsigned
    // value, so byte -1 becomes "ff" and byte 10 becomes "0a".
    val seed = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    val key = MD5Util.get32MD5String(seed)
    val value = AES.encrypt(this, key)
    return arrayOf(key, value)
}

/**
 * Passes the receiver and the fixed public key text to RSA.encrypt and returns its result
 * unchanged. Unlike encrypt, it creates no random seed and returns only one value.
 */
fun String.encrypt2(): String {
    val publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvZppopoT+7nn76HoAmDi" +
            "F9XS0n8/0kDH5aUfaLV89jQWzBmxtk6IRNwHAzHetwczrRzSHJ2qrOCRf4uzGORL" +
            "pst6C02sAr2Kiho2ptYuacZB70mfoeO8u4FdJitW8XNXRGsnvyBSE4YfzOiSJWyu" +
            "sEbxrkbwpSAzIWxBkMAChmoezBc9UKWrHvH02zLerrS9Pkw7YBZkCj4CHgJdO1xT" +
            "tYmZ4n/9F0X/ir7tZ5N2jslIIsR1CmE6SvdT/vh1x0zeYSbaQ6hD3wnHY6KD2xdi" +
            "0NTeF66rTy2os8n0W2ZSsNMvffrTwqEQpT6o8MFT3aU0QwaTPg1wE7OCQ7mbEce5" +
            "LQIDAQAB"
    return RSA.encrypt(publicKey, this)
}
/*-----------------------------------------------------------------------------------------*
 *                                       Fresco相关                                        *
 *-----------------------------------------------------------------------------------------*/

fun Any.frescoEvictFromCache(uri: Uri) {
    // The receiver is never read. The Any receiver only lets this be called from inside any class.
    // The next load of uri must go back through the image pipeline instead of using a cached copy.
    Fresco.getImagePipeline().evictFromCache(uri)
}

fun Any.frescoEvictFromCache(model: PhotoModel) {
    // Icon and photo are evicted independently. A null or empty field is skipped, so a model with
    // only a photo still has that photo evicted.
    model.icon.takeIf { it.isNullOrEmpty().not() }?.let {
        val uri = Uri.parse(model.icon)
        Fresco.getImagePipeline().evictFromCache(uri)
    }
    model.photo.takeIf { it.isNullOrEmpty().not() }?.let {
        val uri = Uri.parse(model.photo)
        Fresco.getImagePipeline().evictFromCache(uri)
    }
}

/*-----------------------------------------------------------------------------------------*
 *                                       初始化Topbar                                      *
 *-----------------------------------------------------------------------------------------*/
fun BaseFragment.initTopbar(title: Int = 0, hasLeft: Boolean = true, hasDivider: Boolean = false): QMUITopBarLayout? {
    // Returns null when the fragment's view does not exist yet or has no topbar view. Otherwise it
    // returns the configured bar. This means it has to be called once the view has been created.
    view?.findViewById<QMUITopBarLayout>(com.quavimex.mvvm.R.id.topbar)?.let { tb ->
        if (hasLeft) {
            // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
            // quick double tap calls finish() once.
            tb.addLeftBackImageButton().clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        finish()
                    }
        }
        // title is a string resource id. The default 0 leaves the bar's title untouched.
        if (title != 0) {
            val titleText = getString(title)
            val textView = tb.setTitle(titleText)
            // Before layout the view's width is still 0, so running the loop then would keep
            // shrinking the text. The shrink is therefore deferred to the first layout change
            // unless the view already has its size.
            if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested) {
                while (textView.width < textView.paint.measureText(titleText)) {
                    //循环调整字体尺寸，使其变小到标题可以正常显示
                    textView.setTextSize(textView.textSize - 1)
                }
            } else {
                textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the shrink runs only on the first
                        // layout change. Re-layouts caused by the smaller text do not start it
                        // again.
                        view.removeOnLayoutChangeListener(this)
                        while (textView.width < textView.paint.measureText(titleText)) {
                            //循环调整字体尺寸，使其变小到标题可以正常显示
                            textView.setTextSize(textView.textSize - 1)
                        }
                    }
                })
            }
        }

        // 255 shows the bottom divider fully; 0 makes it invisible while it stays in the layout.
        tb.setBottomDividerAlpha(if (hasDivider) 255 else 0)

        return tb
    }
    return null
}

/*-----------------------------------------------------------------------------------------*
 *                                       BottomSheet相关                                  *
 *-----------------------------------------------------------------------------------------*/
fun Context.buildSelectOrientationDialog(adapter: RecyclerView.Adapter<*>,
                                         listener: View.OnClickListener): BottomSheetDialog {
    // The rows are separated by white lines that are divider_height pixels tall, inset 15 dp on
    // the left and 0 on the right.
    val decoration = HorizontalDividerItemDecoration.Builder(this)
            .color(ContextCompat.getColor(this, R.color.white))
            .size(resources.getDimensionPixelSize(R.dimen.divider_height))
            .margin(QMUIDisplayHelper.dp2px(this, 15), 0)
            .build()
    // The dialog is built but not shown; the caller decides when to show it.
    return KSelectRecyclerBottomSheetBuilder(this)
            .setAdapter(adapter)
            .addItemDecoration(decoration)
            .setOnDoneClickListener(listener)
            .build()
}

fun Context.buildSelectAgeDialog(date: Calendar, listener: OnSelectDoneListener<Date>): KSelectDateBottomSheetBuilder {
    // The selectable range runs from today minus 80 years to today minus 18 years, on the same
    // month and day. These are the same 18 and 80 bounds that checkBirthday tests.
    val start: Calendar = Calendar.getInstance()
    start.time = Date()
    start.set(start.get(Calendar.YEAR) - 80, start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
    val end: Calendar = Calendar.getInstance()
    end.time = Date()
    end.set(end.get(Calendar.YEAR) - 18, end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
    // Returns the builder rather than a dialog, so the caller still has to build and show it. date
    // is passed as the initially selected value.
    return KSelectDateBottomSheetBuilder(this)
            .isCyclic(true)
            .setDividerColor(ContextCompat.getColor(this, R.color.white))
            .setRangDate(start, end)
            .setDate(date)
            .setOnDoneClickListener(listener)
}

fun Context.buildSelectAgeRangeDialog(startAge : Int, endAge : Int, listener: OnSelectDoneListener<IntArray> ) : KSelectAgeRangeBottomSheetBuilder{
    // Returns the unbuilt builder, with startAge and endAge as the initial range.
    return KSelectAgeRangeBottomSheetBuilder(this)
            .setDividerColor(ContextCompat.getColor(this, R.color.white))
            .setAgeRange(startAge,endAge)
            .setOnDoneClickListener(listener)
}

/*-----------------------------------------------------------------------------------------*
 *                                       工具类                                            *
 *-----------------------------------------------------------------------------------------*/
/** 邮箱 */
fun String.checkEmail(): Boolean {
    val pattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$"
    return Regex(pattern).matches(this)
}

/** 用户名 */
fun String.checkUserName(): Boolean {
    // Counts every character of the untrimmed string, 3 to 12 inclusive. Spaces count like
    // letters, so "  ab" has length 4 and passes.
    return length in 3..12
}

/** aboutme  去掉首尾空白后至少10个字符，且包含空格或换行 */
fun String.checkAboutme(): Boolean {
    // Trimming first means leading and trailing spaces or newlines neither count toward the 10
    // characters nor act as separators. For example, "   hello  " trims to 5 characters and fails.
    val str = this.trim()
    // Only the plain space splits words. Tabs alone do not count, but a newline does, through
    // hasNewline.
    val words = str.split(" ")
    val hasNewline = str.contains("\n")
    // "hello world" has 11 characters and 2 pieces, so it passes. "helloworld!" has 11 characters
    // but one piece and no newline, so it fails. "hi there" splits but has only 8 characters, so
    // it fails. Double spaces add empty pieces, which still count.
    if (str.length >= 10 && (words.size >= 2 || hasNewline)) {
        return true
    } else {
        return false
    }
}

fun String.getMeesageId(): String {
    // The result is whole seconds since the epoch, then the receiver, then a random number.
    // Math.random() is in [0,1), so (r*9+1)*100000 lies in [100000,1000000) and truncates to six
    // digits, 100000..999999. For receiver "42" the result looks like "<seconds>42<six digits>".
    return (System.currentTimeMillis() / 1000).toString() + this + ((Math.random() * 9 + 1) * 100000).toInt()
}

/** String转Date */
fun String.getDate(date: String, func: (Date) -> Unit) {
    // func is called only when parsing succeeds. A bad pattern or unparsable text is printed and
    // swallowed, so the caller gets no callback and no error.
    try {
        val format = SimpleDateFormat(date)
        func(format.parse(this))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** 获取用户年龄 */
fun getAge(bean: UserProfile): String {
    // A nonzero stored age is used as is. The birthday, in yyyy-MM-dd form, is consulted only when
    // age is 0.
    var userAge = bean.age
    if (userAge == 0) {
        if (bean.birthday.isNotEmpty()) {
            val birth = bean.birthday
            try {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val date = format.parse(birth)
                val cal: Calendar = Calendar.getInstance()
                cal.time = Date()
                val currentYear = cal.get(Calendar.YEAR)
                val currentMonth = cal.get(Calendar.MONTH)
                val currentDay = cal.get(Calendar.DAY_OF_MONTH)
                cal.time = date
                val birthYear = cal.get(Calendar.YEAR)
                val birthMonth = cal.get(Calendar.MONTH)
                val birthDay = cal.get(Calendar.DAY_OF_MONTH)
                userAge = currentYear - birthYear
                // Subtracts one when the birthday has not yet come this year, meaning an earlier
                // month, or the same month with an earlier day. Example: born on day 15 of a
                // month, checked on day 14 of that month, gives the year difference minus 1;
                // checked on day 15, the age stays at the year difference.
                if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
                    --userAge
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // An age of 0, including an empty birthday or a failed parse that left it at 0, is returned as
    // "" instead of "0".
    return if (userAge == 0) "" else userAge.toString()
}

fun Date.getTimestamp(format: String): String {
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(this)
}

fun Date.isSameDay(date: Date): Boolean {
    // Only the calendar year, month and day in the default zone are compared, so times of day are
    // ignored. Two instants a minute apart on either side of midnight are different days. The
    // birth* names simply hold the argument's fields.
    val cal: Calendar = Calendar.getInstance()
    cal.time = this
    val currentYear = cal.get(Calendar.YEAR)
    val currentMonth = cal.get(Calendar.MONTH)
    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
    cal.time = date
    val birthYear = cal.get(Calendar.YEAR)
    val birthMonth = cal.get(Calendar.MONTH)
    val birthDay = cal.get(Calendar.DAY_OF_MONTH)
    return currentYear == birthYear
            && currentMonth == birthMonth
            && currentDay == birthDay
}

fun Date.getAge(): Int {
    // Uses the same birthday rule as getAge(UserProfile) but returns the raw Int, including 0.
    val cal: Calendar = Calendar.getInstance()
    cal.time = Date()
    val currentYear = cal.get(Calendar.YEAR)
    val currentMonth = cal.get(Calendar.MONTH)
    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
    cal.time = this
    val birthYear = cal.get(Calendar.YEAR)
    val birthMonth = cal.get(Calendar.MONTH)
    val birthDay = cal.get(Calendar.DAY_OF_MONTH)
    var userAge = currentYear - birthYear
    if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
        --userAge
    }
    return userAge
}

fun Date.getDateString(): String {
    val birthCal: Calendar = Calendar.getInstance()
    birthCal.time = this
    val birthYear = birthCal.get(Calendar.YEAR)
    val birthMonth = birthCal.get(Calendar.MONTH)
    val birthDay = birthCal.get(Calendar.DAY_OF_MONTH)
    val todayCal: Calendar = Calendar.getInstance()
    todayCal.time = Date()
    val todayYear = todayCal.get(Calendar.YEAR)
    val todayMonth = todayCal.get(Calendar.MONTH)
    val todayDay = todayCal.get(Calendar.DAY_OF_MONTH)
    var ret = ""
    // A date on the current calendar day prints as "Today", whatever its time.
    if (birthYear == todayYear && birthMonth == todayMonth && birthDay == todayDay) {
        ret = "Today"
    } else {
        // Calendar.MONTH is 0-based, so index 0 is "Jan". DecimalFormat("00") pads the day, so day
        // 5 of month index 2 in the current year gives "Mar 05". In any other year, a space and
        // the year are appended.
        val array = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        if (birthYear == todayYear) {
            val decimalFormat = DecimalFormat("00")
            ret = "${array[birthMonth]} ${decimalFormat.format(birthDay)}"
        } else {
            val decimalFormat = DecimalFormat("00")
            ret = "${array[birthMonth]} ${decimalFormat.format(birthDay)} $birthYear"
        }
    }
    return ret
}

fun Date.getDateString2(): String {
    val birthCal: Calendar = Calendar.getInstance()
    birthCal.time = this
    val birthYear = birthCal.get(Calendar.YEAR)
    val birthMonth = birthCal.get(Calendar.MONTH)
    val birthDay = birthCal.get(Calendar.DAY_OF_MONTH)
    val todayCal: Calendar = Calendar.getInstance()
    todayCal.time = Date()
    val todayYear = todayCal.get(Calendar.YEAR)
    val todayMonth = todayCal.get(Calendar.MONTH)
    val todayDay = todayCal.get(Calendar.DAY_OF_MONTH)
    var ret = ""
    // For today, the date's own time is shown in 24-hour "HH:mm" form, for example "09:07". Other
    // days use the same month-day text as getDateString.
    if (birthYear == todayYear && birthMonth == todayMonth && birthDay == todayDay) {
        val dateFormat = SimpleDateFormat("HH:mm")
        ret = dateFormat.format(this)
    } else {
        val array = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        if (birthYear == todayYear) {
            val decimalFormat = DecimalFormat("00")
            ret = "${array[birthMonth]} ${decimalFormat.format(birthDay)}"
        } else {
            val decimalFormat = DecimalFormat("00")
            ret = "${array[birthMonth]} ${decimalFormat.format(birthDay)} $birthYear"
        }
    }
    return ret
}

fun Context.bulidCurrentProfileTitle(): CharSequence {
    // Reads the current user from UserDataManager.instance.userStore on every call, so the title
    // reflects the store at that moment.
    val bean = UserDataManager.instance.userStore
    val builder = StringBuffer()
    builder.append(bean.username)
    val birth = bean.birthday
    if (birth.isNullOrEmpty().not()) {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val date = format.parse(birth)
            // The separator is appended only after the parse succeeds, so a bad birthday leaves
            // just the username, with no trailing comma. A good one gives text like "name,  25".
            builder.append(",  ")
            val cal: Calendar = Calendar.getInstance()
            cal.time = Date()
            val currentYear = cal.get(Calendar.YEAR)
            val currentMonth = cal.get(Calendar.MONTH)
            val currentDay = cal.get(Calendar.DAY_OF_MONTH)
            cal.time = date
            val birthYear = cal.get(Calendar.YEAR)
            val birthMonth = cal.get(Calendar.MONTH)
            val birthDay = cal.get(Calendar.DAY_OF_MONTH)
            var userAge = currentYear - birthYear
            if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
                --userAge
            }
            builder.append(userAge)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The StringBuffer itself is returned as the CharSequence.
    return builder
}

fun Context.getMustacheItem(key: Int, fileName: String): MustacheModel? {
    // Reloads the whole list from fileName on every call and returns the first item whose key text
    // equals key's decimal text. Because the comparison is on strings, an item key of "07" would
    // not match 7. Returns null when nothing matches.
    val list: List<MustacheModel> = MustacheUtil.getDataList(this, fileName)
    list.forEach {
        if (it.key == key.toString()) {
            return it
        }
    }
    return null
}

fun Context.getMustacheItems(key: String, fileName: String): ArrayList<MustacheModel> {
    val resultList = ArrayList<MustacheModel>()
    // key must be decimal integer text; anything else throws NumberFormatException here, and it is
    // not caught.
    val k = key.toLong()
    val list: List<MustacheModel> = MustacheUtil.getDataList(this, fileName)
    list.forEach {
        if (fileName == "Role.mustache") {
            // For Role.mustache, each item's key is a bit position. An item matches when that bit
            // of k is set. With k = 10 (binary 1010), items with keys 1 and 3 match, and keys 0
            // and 2 do not.
            val mul = Math.pow(2.0, it.key.toDouble()).toLong() and k
            if (mul != 0L) {
                resultList.add(it)
            }
        } else {
            // For every other file, an item's key is itself a mask, and any shared bit with k
            // selects it. With k = 10, keys 2, 8, 10 and 6 match (6 & 10 = 2), and key 4 does not.
            if (it.key.toLong() and k != 0L) {
                resultList.add(it)
            }
        }
    }
    return resultList
}

fun Context.calLastLoginInfo(lastLogin: String, status: Int): String {
    var content = ""
    // Only status 1 gets a text; every other status returns "".
    if (1 == status) {
        try {
            val birthDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val birthdayDate = birthDateFormat.parse(lastLogin)
            val cal = Calendar.getInstance()
            // Moves the current time back by the zone plus daylight offset before the difference
            // is taken. At UTC+8 with no daylight saving, that is 8 hours, or 28,800,000 ms.
            val zoneOffset = cal[Calendar.ZONE_OFFSET]
            val dstOffset = cal[Calendar.DST_OFFSET]
            cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset))
            // Whole minutes, with integer division dropping the remainder, so a 119-second gap
            // gives 1.
            val num = (cal.timeInMillis - birthdayDate.time) / 60000
            if (num < 30) {
                content = getString(R.string.online)
            } else if (num in 31..59) {
                // Here num itself fills the string, so 45 minutes gives the active-within text for
                // 45.
                content = getString(R.string.active_within_mins, num)
            } else {
                // Hours are also truncated: 150 minutes gives 2. Gaps longer than 48 hours leave
                // the text empty. A parse failure is printed, and "" is returned.
                val hours = num / 60
                if (hours in 2..48) {
                    content = String.format(getString(R.string.active_within_today), hours)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return content
}

fun getDistance(bean: UserProfile): String {
    val dis: Int
    // A positive server distance is used directly. Values under 1 show as 1, and others are
    // rounded, so 2.6 gives 3.
    if (bean.distance > 0) {
        dis = if (bean.distance < 1) 1 else bean.distance.roundToInt()
    } else {
        // With no latitude on the profile, the text is always "1 mi".
        if (bean.latitude.isNullOrEmpty()) {
            dis = 1
        } else {
            val latitude1 = CacheStore.latitude
            val longitude1 = CacheStore.longitude
            // If any of the four coordinates is missing, the function returns "", not a distance
            // text.
            if (bean.latitude.isNullOrEmpty() || latitude1.isNullOrEmpty() || bean.longitude.isNullOrEmpty() || longitude1.isNullOrEmpty()) return ""
            val results = FloatArray(1)
            try {
                // Location.distanceBetween writes meters into results[0]. If a coordinate is not a
                // number or the call throws, results[0] stays 0 and ends up as 1 mi below.
                Location.distanceBetween(bean.latitude.toDouble(), bean.longitude.toDouble(),
                        latitude1.toDouble(), longitude1.toDouble(), results)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Meters are multiplied by 0.0006214 to get miles, then truncated. For example, 5000 m
            // becomes 3.107 and then 3. Anything under 1 mile shows as 1.
            val distance = (results[0] * 0.0006214).toInt()
            dis = if (distance >= 1) {
                distance
            } else {
                1
            }
        }
    }
    // ",###" adds grouping separators, so 12345 becomes "12,345 mi" in a locale that uses commas.
    return "${DecimalFormat(",###").format(dis)} mi"
}

fun buildLocationInfo(bean: UserProfile): String {
    var dis: Int
    var hideDistance = false
    // Distance is hidden only when settings exist and showDistance is anything other than 1. Null
    // settings show the distance.
    if (bean.settings != null) {
        hideDistance = bean.settings?.showDistance != 1
    }
    return if (hideDistance) ""
    else {
        // From here on, the distance is worked out exactly as in getDistance, including the ""
        // return when a coordinate is missing.
        if (bean.distance > 0) {
            dis = if (bean.distance < 1) 1 else bean.distance.roundToInt()
        } else {
            if (bean.latitude.isNullOrEmpty()) {
                dis = 1
            } else {
                val latitude1 = CacheStore.latitude
                val longitude1 = CacheStore.longitude
                if (bean.latitude.isNullOrEmpty() || latitude1.isNullOrEmpty() || bean.longitude.isNullOrEmpty() || longitude1.isNullOrEmpty()) return ""
                val results = FloatArray(1)
                try {
                    Location.distanceBetween(bean.latitude.toDouble(), bean.longitude.toDouble(),
                            latitude1.toDouble(), longitude1.toDouble(), results)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val distance = (results[0] * 0.0006214).toInt()
                dis = if (distance >= 1) {
                    distance
                } else {
                    1
                }
            }
        }
        "${DecimalFormat(",###").format(dis)} mi"
    }
}

/*-----------------------------------------------------------------------------------------*
 *                                       View动画                                          *
 *-----------------------------------------------------------------------------------------*/

/**
 * 渐变隐藏
 */
fun View.fadeOutAndHide() {
    animate()
            .alpha(0f)  // 同时改变视图的透明度
            .setDuration(300)  // 过渡动画的时长
            .setListener(object : AnimatorListenerAdapter() { // 结束后隐藏视图并恢复透明度
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // When the fade ends, the view is removed from layout and alpha is restored to
                    // 1. Later code that only sets VISIBLE then shows it fully opaque.
                    visibility = View.GONE
                    alpha = 1f
                }
            })
            .start()
}

/**
 * 渐变出现
 */
fun View.fadeInAndShow() {
    // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity.
    // Clearing the listener matters because animate() reuses the view's animator: the hide
    // listener left by fadeOutAndHide would otherwise make the view GONE when this fade ends.
    alpha = 0f
    visibility = View.VISIBLE
    animate()
            .alpha(1f)  // 同时改变视图的透明度
            .setDuration(300)  // 过渡动画的时长
            .setListener(null)  // 清除之前的监听
            .start()
}

/**
 * 缩放显示
 */
fun View.scaleInAndShow() {
    visibility = View.VISIBLE
    // Starts at 80% size and grows to full size. OvershootInterpolator briefly goes past 1 before
    // settling.
    scaleX = 0.8f
    scaleY = 0.8f
    animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setInterpolator(OvershootInterpolator())
            .setListener(null)  // 清除之前的监听
            .start()
}

/**
 * 显示Rateus提示
 */
fun Context.showRateUsDialog(title: Int, listener: DialogInterface.OnDismissListener? = null) {
    // The receiver must be a BaseActivity, or this cast throws. If the window or its decor view is
    // null, nothing is scheduled.
    val decoView = (this as BaseActivity).window?.decorView
    decoView?.postDelayed({
        // Both conditions are checked when the 300 ms delayed action runs, not when
        // showRateUsDialog is called.
        if (CacheStore.rateEnable == 1) {
            val cur = System.currentTimeMillis()
            // 10 * 60 * 1000 = 600000 ms, or 10 minutes. The time is saved before the dialog
            // shows, so any call within the next 10 minutes is skipped, even if the user tapped
            // "No".
            if (cur - CacheStore.rateLastTime > (10 * 60 * 1000)) {
                CacheStore.rateLastTime = cur
                val builder = QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(title)
                        .setMessage(R.string.give_us_5_stars_in_message)
                        .addAutoDismissAction("No")
                        .addAutoDismissAction(getString(R.string.rate_us)) {
                            // "Rate us" sets rateEnable to 0, so later calls never show the
                            // dialog, and then opens the store page. "No" only dismisses and
                            // leaves rateEnable at 1.
                            CacheStore.rateEnable = 0
                            Navigator.gotoMarket(this@showRateUsDialog)
                        }
                val dialog = builder.show()
                // The !! throws if the QMUI dialog layout id is not found in the shown dialog.
                val dialogView = dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)!!

                // Child heights are only known after layout, so the window is resized in the first
                // global-layout pass. The listener then removes itself, so the resize happens
                // once.
                dialogView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val viewGroup = dialogView as ViewGroup
                        var needHeight = QMUIDisplayHelper.dp2px(dialog.context, 48)
                        needHeight += viewGroup.getChildAt(0).height
                        needHeight += viewGroup.getChildAt(1).height
                        val viewParams = dialog.window.attributes
                        // The window height becomes the first two children's heights plus 48 dp
                        // plus 40 dp, an extra 88 dp. At density 2 that is 96 + 80 = 176 px.
                        viewParams.height = needHeight + QMUIDisplayHelper.dp2px(dialog.context, 40)
                        dialog.window.attributes = viewParams

                        //移除监听
                        dialogView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

                // Set after show(). A null listener passes null to setOnDismissListener.
                dialog.setOnDismissListener(listener)
            }
        }
    }, 300)
}
/*-----------------------------------------------------------------------------------------*
 *                                       Other                                             *
 *-----------------------------------------------------------------------------------------*/
/**
 * 修复输入框密码显示的字体
 */
fun EditText.passwordFix() {
    // Sets the default typeface first, then masks the characters with
    // PasswordTransformationMethod.
    typeface = Typeface.DEFAULT
    transformationMethod = PasswordTransformationMethod()
}

fun String?.isEnglish(): Boolean {

    // A null receiver gives false. An empty string gives true, because * allows zero letters.
    // "Hello" passes, while "Hello world" fails on the space and "é" fails as a non-ASCII letter.
    return this?.matches("^[a-zA-Z]*".toRegex()) ?: false
}

/**
 * 快速点击监听
 */
fun View.setOnFastClickListener(block: (View) -> Unit) {
    setOnClickListener {
        // block runs only when AndroidUtils.checkFastClick() returns true for that click; that
        // function decides which clicks get through.
        if (AndroidUtils.checkFastClick()) {
            block(it)
        }
    }
}

fun SimpleDraweeView.setBlurImage(path: String?, iterations: Int = 10, radius: Int = 0,
                                  scale: Int = 4, shadowColor: Int = 0) {
    // A null or empty path returns at once, leaving the current image and color filter untouched.
    if (path.isNullOrEmpty()) return
    val uri = Uri.parse(path)
    // A radius of 0 means 25. iterations and scale are passed to ScalingBlurPostprocessor
    // unchanged.
    val request = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setPostprocessor(
                    ScalingBlurPostprocessor(iterations, if (radius == 0) 25 else radius, scale))
            .build()
    val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build()
    setController(controller)
    // A shadowColor of 0 leaves any earlier color filter in place. Any other value multiplies the
    // image's pixels by that color.
    if (shadowColor != 0) {
        setColorFilter(shadowColor, PorterDuff.Mode.MULTIPLY)
    }
}

fun SimpleDraweeView.setBlurImage(blurUri: Uri, iterations: Int = 10, radius: Int = 0,
                                  scale: Int = 4, shadowColor: Int = 0) {
    // Same as the path overload, but with no empty-input check, since blurUri cannot be null.
    val request = ImageRequestBuilder
            .newBuilderWithSource(blurUri)
            .setPostprocessor(
                    ScalingBlurPostprocessor(iterations, if (radius == 0) 25 else radius, scale))
            .build()
    val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build()
    setController(controller)
    if (shadowColor != 0) {
        setColorFilter(shadowColor, PorterDuff.Mode.MULTIPLY)
    }
}


/** 生日 */
fun String.checkBirthday(): Boolean {
    val age: Int
    // A parse failure returns false. Otherwise the age uses the same birthday rule as the other
    // age functions. Someone turning 18 today gives 18 and passes; someone turning 18 tomorrow
    // gives 17 and fails. 80 is still accepted.
    try {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date = format.parse(this)
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date()
        val currentYear = cal.get(Calendar.YEAR)
        val currentMonth = cal.get(Calendar.MONTH)
        val currentDay = cal.get(Calendar.DAY_OF_MONTH)
        cal.time = date
        val birthYear = cal.get(Calendar.YEAR)
        val birthMonth = cal.get(Calendar.MONTH)
        val birthDay = cal.get(Calendar.DAY_OF_MONTH)
        var userAge = currentYear - birthYear
        if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
            --userAge
        }
        age = userAge
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }

    return age in 18..80
}

fun Context.buildTime(date: String): String {
    try {
        val birthDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Input must be "yyyy-MM-dd HH:mm:ss". The output matches getDateString: "Today", "Mar
        // 05", or "Mar 05" followed by the year. A parse failure is printed, and "" is returned.
        val birthdayDate = birthDateFormat.parse(date)
        val birthCal: Calendar = Calendar.getInstance()
        birthCal.time = birthdayDate
        val birthYear = birthCal.get(Calendar.YEAR)
        val birthMonth = birthCal.get(Calendar.MONTH)
        val birthDay = birthCal.get(Calendar.DAY_OF_MONTH)
        val todayCal: Calendar = Calendar.getInstance()
        todayCal.time = Date()
        val todayYear = todayCal.get(Calendar.YEAR)
        val todayMonth = todayCal.get(Calendar.MONTH)
        val todayDay = todayCal.get(Calendar.DAY_OF_MONTH)
        return if (birthYear == todayYear && birthMonth == todayMonth && birthDay == todayDay) {
            "Today"
        } else {
            val array = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
            if (birthYear == todayYear) {
                val decimalFormat = DecimalFormat("00")
                "${array[birthMonth]} ${decimalFormat.format(birthDay)}"
            } else {
                val decimalFormat = DecimalFormat("00")
                "${array[birthMonth]} ${decimalFormat.format(birthDay)} $birthYear"
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

fun Context.buildTime2(date: String): String {
    try {
        val birthDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val birthdayDate = birthDateFormat.parse(date)
        val birthCal: Calendar = Calendar.getInstance()
        birthCal.time = birthdayDate
        val birthYear = birthCal.get(Calendar.YEAR)
        val birthMonth = birthCal.get(Calendar.MONTH)
        val birthDay = birthCal.get(Calendar.DAY_OF_MONTH)
        val todayCal: Calendar = Calendar.getInstance()
        todayCal.time = Date()
        val todayYear = todayCal.get(Calendar.YEAR)
        val todayMonth = todayCal.get(Calendar.MONTH)
        val todayDay = todayCal.get(Calendar.DAY_OF_MONTH)
        // For today, the parsed time is shown as "HH:mm". Other days fall back to the month-day
        // text, and a parse failure gives "".
        return if (birthYear == todayYear && birthMonth == todayMonth && birthDay == todayDay) {
            val dateFormat = SimpleDateFormat("HH:mm")
            dateFormat.format(birthdayDate)
        } else {
            val array = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
            if (birthYear == todayYear) {
                val decimalFormat = DecimalFormat("00")
                "${array[birthMonth]} ${decimalFormat.format(birthDay)}"
            } else {
                val decimalFormat = DecimalFormat("00")
                "${array[birthMonth]} ${decimalFormat.format(birthDay)} $birthYear"
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Every Int receiver gives the same placeholder drawable.
 */
fun Int.getGenderDefResId(): Int = R.drawable.icon_user_placeholder

/**
 * true maps to 1 and false to 0.
 */
fun Boolean.toInt() = if (this) 1 else 0
