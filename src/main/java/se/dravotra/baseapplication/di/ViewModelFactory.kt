/*
 * A ViewModelProvider factory whose create ignores modelClass and returns the instance from the
 * injected Provider. getViewModel goes through ViewModelProviders, so the Provider runs only when
 * the activity has no stored model of that class.
 */
package se.dravotra.baseapplication.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory<T : ViewModel> @Inject constructor(private val viewModel: Provider<T>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModel.get() as T


    fun <T : ViewModel> getViewModel(activity: FragmentActivity, clazz: Class<T>): T {
        return ViewModelProviders.of(activity, this).get(clazz)
    }
}
