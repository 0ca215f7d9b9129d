/*
 * Delivers each sent value once to a single observer: the wrapper forwards non-null values and
 * then resets the value to null, so a redelivery finds null and is skipped.
 */
package me.dravezo.core.presentation.global

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleEventLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            // A second observe call while an observer is active throws.
            throw IllegalAccessException("Only one observer at a time may observe to a SingleEventLiveData")
        }

        super.observe(owner, Observer {
            if (it == null) return@Observer
            observer.onChanged(it)
            value = null
        })
    }

    fun sendAction(data: T) {
        value = data
    }
}
