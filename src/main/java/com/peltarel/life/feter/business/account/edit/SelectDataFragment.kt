/*
 * Shows a list of options loaded by MustacheUtil for the type passed in the "key" argument, and
 * lets the user pick from it. The type named "MatchGender.mustache" allows several picks; every
 * other type allows one. The "value" argument preselects entries, and the Done button sends the
 * choice back through setFragmentResult. In multi mode, values are handled as bit flags: the
 * incoming number is decoded with a bitwise AND, and the outgoing keys are added together. The
 * adapter's convert reads the selection fields, and the click listener changes them and then
 * redraws the rows.
 */
package com.peltarel.life.feter.business.account.edit

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SelectDataFragment : BaseFragment() {

    /**
     * Holds the choice in single mode; it stays null until the user taps a row or the passed value
     * matches an entry's key.
     */
    private var selectEntry: MustacheModel? = null
    private var singleModel = true
    private var selectType: String = ""
    /**
     * Holds the choices in multi mode in the order they were added, so the joined result text
     * follows tap order.
     */
    private var selectEntrys = mutableListOf<MustacheModel>()


    /**
     * Lazy, so the layout is picked only on first use at the RecyclerView assignment in init,
     * after selectType has been read from the arguments.
     */
    private val adapter: CommonAdapter<MustacheModel> by lazy {

        object : CommonAdapter<MustacheModel>(
            mActivity,
            if (selectType == "KinkyType.mustache") R.layout.item_select_data_kinky_for else R.layout.item_select_data,
            mutableListOf<MustacheModel>()
        ) {
            override fun convert(holder: ViewHolder, data: MustacheModel, position: Int) {
                if (selectType == "KinkyType.mustache") {
                    holder.setText(R.id.tvCellTitle, "${position + 1}. ${data.value}")
                    // Kinky rows show selection through the row view's selected state instead of
                    // the check icon.
                    holder.itemView.isSelected = selectEntry == data
                } else {
                    holder.setText(R.id.tvCellTitle, data.value)
                    if (singleModel) {
                        holder.setVisible(R.id.ivCellSelect, selectEntry == data)
                    } else {
                        holder.setVisible(R.id.ivCellSelect, selectEntrys.contains(data))
                    }
                }
            }
        }.apply {
            setOnItemClickListener(object : SimpleOnItemClickListener(false) {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    val item = adapter.getItem(position)
                    if (singleModel) {
                        // Tapping the current choice again does nothing; the whole list is
                        // refreshed so the previously chosen row clears its mark.
                        if (selectEntry != item) {
                            selectEntry = item
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        if (selectEntrys.contains(item)) {
                            // At least one entry must stay selected, so tapping the only remaining
                            // one is ignored.
                            if (selectEntrys.size == 1) {
                                //最后一个不去掉
                                return
                            }
                            selectEntrys.remove(item)
                        } else {
                            selectEntrys.add(item)
                        }
                        // Only the tapped row changes in multi mode, so only that row is redrawn.
                        adapter.notifyItemChanged(position)
                    }
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_data
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without arguments, init returns early and no list or top bar is set up.
        val bundle = arguments ?: return
        selectType = bundle.getString("key", "")

        if (selectType == "KinkyType.mustache") {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mActivity)
                    .size(mActivity.resources.getDimensionPixelSize(R.dimen.config_view_padding))
                    .color(Color.TRANSPARENT)
                    .build()
            )
        }


        // Only the match-gender type is multi-select.
        singleModel = selectType != "MatchGender.mustache"

        val value = bundle.getString("value", "")

        val dataList = MustacheUtil.getDataList(mActivity, selectType)

        if (!value.isNullOrEmpty()) {
            if (singleModel) {
                selectEntry = dataList.find { it.key == value }
            } else {
                // Parsed as a Long, so a non-numeric value throws NumberFormatException. For
                // example, with value "5" and keys "1", "2" and "4", only 5 and 1 and 5 and 4 are
                // nonzero, so the first and third entries are selected.
                var valueInt = value.toLong()
                dataList.forEach {
                    if (valueInt and it.key.toLong() != 0L) {
                        selectEntrys.add(it)
                    }
                }
            }
        } else {
            // With no value in multi mode, the first two entries are preselected, so the list must
            // hold at least two items.
            if (!singleModel) {
                selectEntrys.add(dataList[0])
                selectEntrys.add(dataList[1])
            }
        }


        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@SelectDataFragment.adapter
            this@SelectDataFragment.adapter.setNewData(dataList)
        }

        // Any type not listed here falls back to the orientation title.
        val title = when (selectType) {
            "MatchGender.mustache" -> R.string.interested_in
            "KinkyType.mustache" -> R.string.kinky_for
            "Gender.mustache" -> R.string.gender
            "TimeLine.mustache" -> R.string.timeline
            else -> R.string.orientation
        }
        initTopbar(title, false)!!.apply {
            addRightTextButton(R.string.topbar_done, QMUIViewHelper.generateViewId()).setOnClickListener {
                // Done only acts when AndroidUtils.checkFastClick returns true.
                if (AndroidUtils.checkFastClick()) {
                    // If neither field holds a selection, no result is set, but the fragment still
                    // finishes.
                    if (selectEntry != null) {
                        setFragmentResult(Activity.RESULT_OK, Bundle().apply {
                            putString("key", selectType)
                            putParcelable("value", selectEntry)
                        })
                    } else if (selectEntrys.isNotEmpty()) {
                        // The keys are added as Ints. When each key is a distinct bit, the sum
                        // equals their bitwise OR, which mirrors the decoding in init. For
                        // example, keys "1" then "4" give value "5" with the labels joined by ", "
                        // in tap order.
                        var value = 0
                        var valueTxt = StringBuffer()

                        selectEntrys.forEachIndexed { index, mustacheModel ->
                            value += mustacheModel.key.toInt()
                            if (index != 0) {
                                valueTxt.append(", ")
                            }
                            valueTxt.append(mustacheModel.value)
                        }
                        setFragmentResult(Activity.RESULT_OK, Bundle().apply {
                            putString("key", selectType)
                            putParcelable("value", MustacheModel(value.toString(), valueTxt.toString()))
                        })
                    }
                    finish()
                }
            }
        }
    }

    companion object {
        const val REQUESTCODE_SELECT_DATA = 11
    }
}
