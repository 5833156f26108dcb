/*
 * Adapter for a filterable list of country codes, where each row shows a symbol and a "name
 * (+code)" label. sourceList always holds the full list, and mDatas holds the rows on screen. The
 * filter matches the query against code or name, ignoring case, and publishResults swaps the
 * result into mDatas and refreshes the list.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.content.Context
import android.widget.Filter
import android.widget.Filterable
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.phonelogin.model.PhoneCountryCode
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder

class PhoneCountryCodeAdapter(context: Context, data: List<PhoneCountryCode>) :
    CommonAdapter<PhoneCountryCode>(context, R.layout.phone_login_item_selete_country, arrayListOf()),
    Filterable {
    private var sourceList: List<PhoneCountryCode> = emptyList()

    init {
        sourceList = data
        mDatas = data
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(query: CharSequence?): FilterResults {
                // A null or empty query restores the full list. Otherwise a row matches when its
                // code or name contains the query. For example, "4" matches code "44" and "ger"
                // matches any name containing it in any case.
                val newValues: List<PhoneCountryCode> = if (query.isNullOrEmpty()) {
                    sourceList
                } else {
                    val newValues = arrayListOf<PhoneCountryCode>()
                    sourceList.forEach {
                        if (it.countryCode.contains(query!!, true)
                            ||
                            it.countryName.contains(query, true)
                        ) {
                            newValues.add(it)
                        }
                    }
                    newValues
                }

                val results = FilterResults()
                results.values = newValues
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                results?.let {
                    // Results arrive as an untyped object and are cast back to the list built in
                    // performFiltering.
                    mDatas = results.values as List<PhoneCountryCode>
                    notifyDataSetChanged()
                }
            }

        }
    }

    override fun convert(holder: ViewHolder, data: PhoneCountryCode, position: Int) {
        holder.run {
            setText(R.id.tvFlag, data.countrySymbol)
            setText(R.id.tvLabel, getCountryLabel(data))
        }
    }


    private fun getCountryLabel(phoneCountryCode: PhoneCountryCode): String {
        // For name "Canada" and code "1", this gives "Canada (+1)".
        return phoneCountryCode.countryName + " (+${phoneCountryCode.countryCode})"
    }

}
