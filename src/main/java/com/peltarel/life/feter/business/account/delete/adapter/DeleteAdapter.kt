/*
 * Shows a fixed list of leaving reasons between a header prompt and a footer button, for either
 * deleting or deactivating the account, chosen by the delete flag. Tapping a reason with a
 * non-zero id stores it as the selection, redraws the rows so convert can mark it, and enables the
 * button. Tapping the id 0 "Others" row never selects it; it opens DeleteOthersFragment and passes
 * the same flag on. The footer button hands the stored selection to the listener's
 * showDeleteDialog.
 */
package com.peltarel.life.feter.business.account.delete.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.delete.DeleteOthersFragment
import com.peltarel.life.feter.business.account.delete.model.DeleteModel
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class DeleteAdapter(
    context: Context,
    private val delete: Boolean,
    private val listener: DeleteActionListener
) : CommonAdapter<DeleteModel>(
    context, R.layout.item_delete,
    arrayListOf(
        DeleteModel(1, "I met someone on ${context.getString(R.string.app_name)}"),
        DeleteModel(2, "I met someone somewhere else"),
        DeleteModel(3, "Not enough people"),
        DeleteModel(4, "I'm not getting any matches"),
        DeleteModel(5, "Too many messages"),
        DeleteModel(6, "Harassing messages"),
        DeleteModel(7, "App crashes too often"),
        DeleteModel(8, "Personal Privacy"),
        DeleteModel(9, "Matches are too far away"),
        DeleteModel(10, "Too difficult to use"),
        DeleteModel(11, "Fake Profiles"),
        DeleteModel(12, "Spammer / Scammer"),
        DeleteModel(13, "Underage"),
        DeleteModel(14, "Need a break"),
        DeleteModel(0, "Others")
    )
) {

    /**
     * Stays null until a non-zero reason is tapped, then holds the last one tapped. Matching in
     * convert uses DeleteModel.equals, which compares ids only.
     */
    private var selectModel: DeleteModel? = null

    /**
     * Assigned later in init than the item click listener that uses it, which is only a problem if
     * a click could run before init finishes.
     */
    private lateinit var footerView: QMUIRoundButton

    init {
        val headerView = TextView(context)
        headerView.textSize = 18f
        headerView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        headerView.gravity = Gravity.CENTER
        if (delete) headerView.text = "Before deleting, please tell us why you’re leaving"
        else headerView.text = "Before deactivating, please tell us why you’re leaving"
        val space = QMUIDisplayHelper.dp2px(context, 20)
        headerView.setPadding(0, space, 0, space)
        addHeaderView(headerView)

        setOnItemClickListener(object : SimpleOnItemClickListener(false) {
            override fun onItemClick(holder: ViewHolder, position: Int) {
                val model = getItem(position)
                // Id 0 is the "Others" entry, the only one that navigates instead of selecting.
                if (model.id == 0) {
                    // "Others" opens a page for a free-text reason
                    (context as BaseActivity).start(DeleteOthersFragment().apply {
                        arguments = bundleOf("delete" to delete)
                    }, 2)
                } else {
                    selectModel = model
                    notifyDataSetChanged()
                    // The button starts disabled, so a reason must be picked before it can be
                    // pressed.
                    footerView.isEnabled = true
                }
            }
        })

        val view = mLayoutInflater.inflate(R.layout.layout_delete_footer, null)
        footerView = view.findViewById(R.id.btnDelete)
        footerView.setChangeAlphaWhenDisable(true)
        footerView.isEnabled = false

        if (delete) footerView.setText(R.string.delete_account)
        else footerView.setText(R.string.deactivate_account)
        addFooterView(view)
        footerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AndroidUtils.checkFastClick()) {
                    // The null check also covers the case where the button gets enabled some other
                    // way before any selection exists.
                    if (selectModel != null) listener.showDeleteDialog(selectModel!!)
                }
            }
        })
    }

    override fun convert(holder: ViewHolder, data: DeleteModel, position: Int) {
        // The "Others" row never shows a selection mark because it can never become the selection.
        if (data.id == 0) holder.setVisible(R.id.ivSelect, false)
        else {
            holder.setVisible(R.id.ivSelect, true)
            // For example, after tapping "Not enough people" (id 3), only the id 3 row is
            // selected, and every other non-zero row is cleared by the redraw.
            holder.itemView.isSelected = data == selectModel
        }
        holder.setText(R.id.tvMessage, data.reason)
    }

    interface DeleteActionListener {
        fun showDeleteDialog(model: DeleteModel)
    }
}
