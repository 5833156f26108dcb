/*
 * Collects a free-text reason for the delete or deactivate flow and hands it to the DeleteFragment
 * already on the stack. The "delete" argument picks the button and hint wording. The button stays
 * disabled until the text reaches ten characters, and a click builds a DeleteModel from the text
 * so that DeleteFragment shows its usual confirmation sheet.
 */
package com.peltarel.life.feter.business.account.delete

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.delete.model.DeleteModel
import com.peltarel.life.feter.common.appexts.initTopbar
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class DeleteOthersFragment : BaseFragment() {
    private var delete: Boolean = false

    override fun editMode(): Int {
        // The window resizes when the soft keyboard opens instead of panning.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_delete_other
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delete = arguments?.getBoolean("delete", false) ?: false
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.others)

        requireView().findViewById<QMUIRoundButton>(R.id.btnDelete)
            .setText(if (delete) R.string.delete_account else R.string.deactivate_account)
        requireView().findViewById<QMUIRoundButton>(R.id.btnDelete)
            .setChangeAlphaWhenDisable(true)
        // Starts disabled because the field begins empty; setChangeAlphaWhenDisable above lets the
        // disabled state show through alpha.
        requireView().findViewById<QMUIRoundButton>(R.id.btnDelete).isEnabled = false
        requireView().findViewById<EditText>(R.id.etOther)
            .setHint(
                getString(
                    R.string.delete_other_hit_format,
                    getString(if (delete) R.string.delete else R.string.deactivate)
                )
            )
        requireView().findViewById<EditText>(R.id.etOther).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val value = editable?.toString() ?: ""

                // Rechecked after every edit: 9 characters keeps the button off and 10 turns it
                // on; a null Editable counts as empty.
                requireView().findViewById<QMUIRoundButton>(R.id.btnDelete).isEnabled = value.length >= 10
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<QMUIRoundButton>(R.id.btnDelete)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The tap is acted on only when checkFastClick returns true.
                    if (AndroidUtils.checkFastClick()) {
                        val fragment = findFragment(DeleteFragment::class.java)

                        // If no DeleteFragment is found, the tap does nothing.
                        if (fragment != null) {
                            val other = requireView().findViewById<EditText>(R.id.etOther).text.toString()

                            // The typed text goes into a DeleteModel together with 0, and
                            // DeleteFragment then chooses and shows the matching confirmation
                            // sheet.
                            fragment.showDeleteDialog(DeleteModel(0, other))
                        }
                    }
                }
            })
    }
}
