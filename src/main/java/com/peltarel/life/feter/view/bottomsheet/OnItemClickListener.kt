package com.peltarel.life.feter.view.bottomsheet

import android.app.Dialog

/**
 * A class rather than an interface, so overrides can call super and keep the auto-dismiss. A null
 * dialog is ignored.
 */
open class OnItemClickListener {
    /**
     * button点击回调，默认自动执行dismiss
     *
     * @param dialog 所在的dialog
     * @param position button索引值
     */
    open fun onItemClick(dialog: Dialog?, position: Int) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
