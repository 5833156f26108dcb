/*
 * Checks the MVVM layer under Robolectric in three parts. The first is a layout inflated through
 * data binding. The second is click commands attached by the view binding adapter. The third is
 * events the view model sends to observers, each delivered once and not replayed to an observer
 * added later.
 */
package com.quavimex.mvvm

import com.peltarel.life.feter.AppTest

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.databinding.FragmentChatlistBinding
import com.peltarel.life.feter.databinding.FragmentChatlistBindingImpl
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand
import com.quavimex.mvvm.binding.command.BindingConsumer
import com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MvxBindingTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    private class Owner : LifecycleOwner {
        // The owner is RESUMED from construction, so observers tied to it are active as soon as
        // they are added, with no lifecycle events needed first.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test fun boundLayoutInflatesThroughDataBindingUtilToItsBinding() {
        val binding = DataBindingUtil.inflate<FragmentChatlistBinding>(LayoutInflater.from(app), R.layout.fragment_chatlist, null, false)
        assertTrue(binding is FragmentChatlistBindingImpl)
        assertSame(binding.refreshLayout, binding.root)
        assertEquals(R.id.recyclerView, binding.recyclerView.id)
        // The mapper resolves the root tag back to the layout, so bind() gives the same kind of binding.
        assertTrue(DataBindingUtil.bind<FragmentChatlistBinding>(LayoutInflater.from(app).inflate(R.layout.fragment_chatlist, null)) is FragmentChatlistBindingImpl)
        // BR ids map back to their variable names, so the layout's viewModel variable is known to
        // the binding.
        assertEquals("viewModel", DataBindingUtil.convertBrIdToString(BR.viewModel))
    }

    @Test fun clickOnBoundViewRunsTheCommandWithTheClickedView() {
        val view = View(app)
        val clicked = mutableListOf<Int>()
        view.id = R.id.recyclerView
        // A third argument of false means no throttling, so both back-to-back clicks reach the
        // consumer, each passing the clicked view, whose id is recorded.
        ViewAdapter.onClickCommand(view, BindingCommand(BindingConsumer<View> { clicked += it.id }), false)
        view.performClick()
        view.performClick()
        assertEquals(listOf(R.id.recyclerView, R.id.recyclerView), clicked)

        // Throttled: the second click within the interval is dropped.
        var actions = 0
        val throttled = View(app)
        // BindingAction takes no argument, so the command is typed Any. With throttling on, the
        // two clicks come with no time passing between them.
        ViewAdapter.onClickCommand(throttled, BindingCommand<Any>(BindingAction { actions++ }), true)
        throttled.performClick()
        throttled.performClick()
        assertEquals(1, actions)
    }

    @Test fun viewModelCallsReachTheObserverOnceEach() {
        val vm = MvxViewModel(app)
        val owner = Owner()
        val toasts = mutableListOf<String>()
        val dialogs = mutableListOf<String>()
        val loading = mutableListOf<Boolean>()
        val clicks = mutableListOf<Int>()
        vm.uc.toastEvent.observe(owner) { toasts += it }
        vm.uc.toastDialogEvent.observe(owner) { dialogs += it }
        vm.uc.dialogStateEvent.observe(owner) { loading += it }
        vm.uc.clickViewEvent.observe(owner) { clicks += it.viewId }

        // Each call yields exactly one event on its own stream, and the loading stream gets true,
        // then false, in call order.
        vm.showDialog(true)
        vm.toast("failed")
        vm.showMessageDialog("blocked")
        vm.showDialog(false)
        // copy replaces the event's first property. The observer reads viewId, and the assertion
        // shows that this is the property set here.
        vm.clickView(vm.fragmentEvent.copy(R.id.recyclerView))
        assertEquals(listOf("failed"), toasts)
        assertEquals(listOf("blocked"), dialogs)
        assertEquals(listOf(true, false), loading)
        assertEquals(listOf(R.id.recyclerView), clicks)

        // An observer that comes later (a recreated view) does not get the old event again.
        val late = mutableListOf<String>()
        vm.uc.toastEvent.observe(Owner()) { late += it }
        assertEquals(emptyList<String>(), late)
    }
}
