/*
 * Custom toolbar view that shows the selected location as its title and routes the toolbar's
 * clicks. On construction it inflates its layout and builds its own injector. The host then calls
 * bind, which fetches the view model scoped to the fragment, observes the selected-asset weather
 * data for the lifetime of the fragment's view, and wires the title to open search and the
 * settings button to the listener.
 */
package co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.cyranex.hypercast.databinding.ToolbarMainNavigationBinding
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarView
import co.cyranex.hypercast.modules.search.ui.SearchFragment
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.di.IMainNavigationToolbarInjectable
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

class MainNavigationToolbarView : LinearLayout, INavigationToolbarView,
    IMainNavigationToolbarInjectable {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override val view: View
        get() = this

    interface IMainNavigationToolbarViewListener {
        fun onMenuClick()
    }

    /**
     * Property initializers run after whichever constructor's super call, so the layout is
     * inflated and attached before bind can run.
     */
    private val viewBinding = ToolbarMainNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    private val injector = createInjector()
    private val viewModelFactory: IMainNavigationToolbarViewModelFactory by injector.inject()
    var listener: IMainNavigationToolbarViewListener? = null

    fun bind(hostFragment: Fragment) {
        // The view model is keyed on the fragment, so repeated bind calls with the same fragment
        // reuse one instance but register another observer each time.
        ViewModelProviders.of(hostFragment, viewModelFactory)
            .get(MainNavigationToolbarViewModel::class.java)
            .apply {
                observeSelectedLocationWeatherData(this, hostFragment)
            }

        setListeners(hostFragment)
    }

    private fun observeSelectedLocationWeatherData(
        viewModel: MainNavigationToolbarViewModel,
        hostFragment: Fragment
    ) {
        viewModel.selectedAssetWeatherData.observe(
            hostFragment.viewLifecycleOwner,
            Observer {
                // Null emissions are ignored, leaving the previous title in place.
                it ?: return@Observer
                setTitleText(it)
            })
    }

    private fun setTitleText(selectedAssetWeatherData: StatefulData<SelectableAssetWeatherData>) {
        val selectedAsset = getSelectedLocation(selectedAssetWeatherData)
        // An Error state or a null asset or location gives an empty title; an unnamed location at
        // latitude 52.5 and longitude 13.4 shows "52.5, 13.4".
        val selectedLocation = selectedAsset?.location
        // Falls back to the coordinates when the location has no name
        viewBinding.mainNavigationToolbarTitle.text =
            selectedLocation?.let { it.name ?: "${it.coordinate.latitude}, ${it.coordinate.longitude}" } ?: ""
    }

    private fun getSelectedLocation(statefulData: StatefulData<SelectableAssetWeatherData>): ISelectableMapAsset? {
        // Covers each of the three StatefulData cases; while loading, loadingData is used only if
        // it is a selectable asset, so any other loading payload blanks the title.
        return when (statefulData) {
            is StatefulData.Success -> statefulData.data.asset
            is StatefulData.Loading -> statefulData.loadingData as? ISelectableMapAsset
            is StatefulData.Error -> null
        }
    }

    override fun reset() {}

    private fun setListeners(hostFragment: Fragment) {
        viewBinding.mainNavigationToolbarTitle.setOnClickListener {
            // Uses the fragment captured at bind time to launch search.
            SearchFragment.open(hostFragment)
        }
        viewBinding.mainNavigationToolbarSettingsButton.setOnClickListener {
            listener?.onMenuClick()
        }
    }
}
