/*
 * Gives activities a lazy view binding inflated from their layoutInflater on first read, and gives
 * fragments a delegate that binds the fragment's existing view on first read and caches it. When
 * the fragment is created, the delegate starts watching for each new view lifecycle and clears the
 * cache when that view is destroyed, so the first read after the view is recreated binds the new
 * view.
 */
package me.dravezo.core.presentation.global

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) = FragmentViewBindingDelegate(this, viewBindingFactory)

/**
 * Binds the fragment's view on first read and drops the binding when the view is destroyed, so
 * it must only be read between onViewCreated and onDestroyView.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment is the owner of this observation; null values, sent while no view
                // exists, are skipped by the safe calls below.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView() throws IllegalStateException when the fragment has no view, so reading
        // before onCreateView returns fails rather than caching.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
