/*
 * Lets the user pick a phone country code from a searchable list and hands the choice back to the
 * phone-number screen. newInstance stores the current code in the arguments. init builds the
 * adapter from the activity's country list and wires search text to the adapter's filter. A tap
 * passes the chosen item to EnterPhoneNumberFragment and navigates back. The list is scrolled so
 * the preselected code is visible.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.phonelogin.internal.Utility
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener

class SelectCountryFragment : PhotoLoginFragmentBase() {

    companion object {
        private const val Country_Code = "Country_code"
        /**
         * The code is stored under Country_Code and read back in init to decide the initial scroll
         * position.
         */
        fun newInstance(code: String = ""): SelectCountryFragment {
            val fragment = SelectCountryFragment()
            fragment.arguments = bundleOf(Country_Code to code)
            return fragment
        }
    }

    /**
     * Created in init because requireContext() only works once the fragment is attached.
     */
    private lateinit var countryCodeAdapter: PhoneCountryCodeAdapter

    override fun init(savedInstanceState: Bundle?) {
        countryCodeAdapter = PhoneCountryCodeAdapter(requireContext(), baseActivity.phoneCountryCodeList)
        // A missing arguments bundle or absent key falls back to an empty string.
        val country_Code = arguments?.getString(Country_Code) ?: ""
        baseActivity.findViewById<TextView>(R.id.tvTitle).setText(R.string.phone_login_select)
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit re-runs the adapter's filter with the whole current search text.
                countryCodeAdapter.filter.filter(s?.toString())
            }
        })
        countryCodeAdapter.onItemClickListener =
            object : SimpleOnItemClickListener() {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    // If no EnterPhoneNumberFragment is in the activity's fragment manager, the
                    // safe call skips the update, but the screen still navigates back.
                    Utility.findFragment(
                        baseActivity.supportFragmentManager,
                        EnterPhoneNumberFragment::class.java
                    )?.setSelectedCountryCode(
                        countryCodeAdapter.getItem(position)
                    )
                    baseActivity.onBackPressed()
                }
            }
        requireView().findViewById<RecyclerView>(R.id.rvCountry).adapter = countryCodeAdapter
        // Stays 0 when no entry in datas has a matching countryCode, so the list then starts at
        // the top.
        var selectIndex: Int = 0
        countryCodeAdapter.datas.find {
            return@find it.countryCode == country_Code
        }?.let {
            // indexOf returns the first element equal to the match, which locates the entry that
            // find returned.
            selectIndex = countryCodeAdapter.datas.indexOf(it)
        }
        requireView().findViewById<RecyclerView>(R.id.rvCountry).isVerticalScrollBarEnabled = true
        // Scroll to the preselected country once the list has been laid out
        requireView().findViewById<RecyclerView>(R.id.rvCountry).post {
            requireView().findViewById<RecyclerView>(R.id.rvCountry)?.scrollToPosition(selectIndex)
        }
    }
    override val layoutId: Int
        get() = R.layout.phone_login_fragment_select_country
}
