/*
 * Lets the user pick roles from a chip list loaded from "Role.mustache" and stores the choice as a
 * bitmask in which each role's key is a bit position. init decodes the incoming "value" into
 * mSelectData, keyed by chip index, and the chip listener keeps that map in step with user taps.
 * With hasTest set, the top-bar button opens a role test whose result adds to the selection, and
 * the result is returned when the view is destroyed. Without it, the button returns the result and
 * pops the fragment.
 */
package com.peltarel.life.feter.business.account.role

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.business.cardstack.view.ChipCloud
import com.peltarel.life.feter.business.cardstack.view.ChipListener
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.google.android.flexbox.FlexboxLayout
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIViewHelper
import kotlin.math.pow

class RoleFragment : BaseFragment() {
    private var chipCloud: ChipCloud? = null
    private val mData: List<MustacheModel> by lazy {
        MustacheUtil.getDataList(mActivity, "Role.mustache")
    }
    /**
     * Maps chip index to its model; init, the chip listener and the role-test result write it, and
     * returnData reads it.
     */
    private var mSelectData: MutableMap<Int, MustacheModel> = mutableMapOf()
    private var hasTest = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_role
    }

    override fun init(savedInstanceState: Bundle?) {
        var value = 0L
        arguments?.apply {
            // Defaults to true when the argument is absent, so a caller must pass false explicitly
            // to get the done button.
            hasTest = getBoolean("hasTest", hasTest)
            value = getLong("value")
        }
        initTopbar(R.string.role, hasTest)!!.addRightTextButton(
            if (hasTest) R.string.topbar_test else R.string.topbar_done,
            QMUIViewHelper.generateViewId()
        ).setOnClickListener {
            // Ignores rapid repeat taps so the test screen is not opened, or the result returned,
            // twice.
            if (AndroidUtils.checkFastClick()) {
                if (hasTest) {
                    Navigator.openRoleTest(this)
                } else {
                    returnData()
                    pop()
                }
            }
        }

        chipCloud = ChipCloud(mActivity, view!!.findViewById<FlexboxLayout>(R.id.roleBox))
        chipCloud!!.addChips(mData)

        // Each role key is a bit position in the stored value
        mData.forEachIndexed { index, mustacheModel ->
            if ((2.0.pow(mustacheModel.key.toDouble()).toLong() and value) != 0L) {
                mSelectData[index] = mustacheModel
            }
        }

        if (mSelectData.isNotEmpty()) {
            // Pre-checks the chips decoded from value; with no match, the chips are left
            // untouched.
            chipCloud!!.selectedIndexes = mSelectData.keys.toIntArray()
        }

        chipCloud!!.setListener(object : ChipListener {
            override fun chipCheckedChange(index: Int, isChecked: Boolean, fromUser: Boolean) {
                if (isChecked) {
                    mSelectData[index] = mData[index]
                } else {
                    mSelectData.remove(index)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // In test mode the button opens the test instead of returning, so the selection is
        // returned here as the view goes away.
        if (hasTest) returnData()
    }

    private fun returnData() {
        // With nothing selected no result is set at all.
        if (mSelectData.isNotEmpty()) {
            var key: Long = 0L
            val result = StringBuffer()

            mSelectData.forEach {
                // Rebuilds the mask by summing 2^key: keys 0 and 3 give 1 + 8 = 9, the same
                // encoding init decodes.
                key += 2.0.pow(it.value.key.toDouble()).toLong()
                if (result.isNotEmpty()) result.append(", ")
                result.append(it.value.value)
            }
            setFragmentResult(
                Activity.RESULT_OK, bundleOf(
                    "key" to key,
                    "value" to result.toString()
                )
            )
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (RoleTestFragment.REQUESTCODE_ROLE_TEST == requestCode && Activity.RESULT_OK == resultCode) {
            // A missing extra reads as 0, which selects nothing.
            val result = data?.getInt("role_test") ?: 0

            val binaryString = Integer.toBinaryString(result).padStart(mData.size, '0')
            var count = 0
            val size = mData.size

            // One bit per role, first role in the highest of mData.size bits: with 5 roles, 6 is
            // "00110" and selects indexes 2 and 3. Bits past mData.size are ignored.
            binaryString.forEach { bit ->
                if (bit == '1' && count < size) {
                    mSelectData[count] = mData[count]
                }
                count++
            }

            if (mSelectData.isNotEmpty()) {
                // Safe call because the result may arrive after chipCloud is gone.
                chipCloud?.selectedIndexes = mSelectData.keys.toIntArray()
            }
        }
    }

    companion object {
        const val REQUESTCODE_SELECT_ROLE = 10
    }

    override fun onBackPressedSupport(): Boolean {
        return !hasTest
    }
}
