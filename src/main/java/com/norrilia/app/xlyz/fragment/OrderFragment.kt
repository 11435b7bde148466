/*
 * Shows one list of orders for the type named in its arguments. The fragment wires an OrderAdapter
 * and an OrdersPresenterImpl to its RecyclerView and refresh layout. It asks the presenter for
 * data once at setup, and again on each Login.Status bus event until it is destroyed.
 */
package com.norrilia.app.xlyz.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrilia.app.xlyz.adapters.OrderAdapter
import com.norrilia.app.xlyz.databinding.FragmentOrderBinding
import com.norrilia.app.xlyz.presenter.OrdersPresenter
import com.norrilia.app.xlyz.presenter.impl.OrdersPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import rx.Observable

class OrderFragment : BaseFragment() {
    lateinit var binding: FragmentOrderBinding
    val adapter: OrderAdapter by lazy { OrderAdapter(context!!) }

    /**
     * This is lazy because it reads binding, so it must not be touched before initView has set
     * binding.
     */
    val presenter: OrdersPresenter by lazy { OrdersPresenterImpl(layoutInflater, adapter, binding.recyclerView, this) }

    val loginStatusObservable: Observable<Any> by lazy {
        RxBus.get().register("Login.Status", Any::class.java)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context!!)
        // This throws if the fragment has no arguments; a missing type key falls back to an empty
        // string.
        val type = arguments!!.getString("type", "")

        binding.recyclerView.adapter = adapter
        // The adapter and presenter reference each other, and the presenter gets its refresh
        // layout and type before the first getData call.
        adapter.presenter = presenter
        presenter.setRefreshLayout(binding.refreshLayout)
        presenter.setType(type)
        presenter.getData()
        loginStatusObservable.subscribe { presenter.getData() }
    }

    override fun onDestroy() {
        // Unregisters the bus stream subscribed above, so login events no longer trigger a
        // re-fetch after destruction.
        RxBus.get().unregister("Login.Status", loginStatusObservable)
        super.onDestroy()
    }
}
