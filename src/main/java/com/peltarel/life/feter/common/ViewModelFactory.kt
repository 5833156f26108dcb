/*
 * Creates ViewModels by looking up the requested class in an injected map of providers, so each
 * ViewModel gets its dependencies from the injection graph.
 */
package com.peltarel.life.feter.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 *
 * 通用ViewModelFactory
* */
class ViewModelFactory @Inject constructor(
    private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup needs the exact class as key; a subclass or superclass of a bound ViewModel
        // does not match.
        return viewModels[modelClass]?.get() as T
    }

}
