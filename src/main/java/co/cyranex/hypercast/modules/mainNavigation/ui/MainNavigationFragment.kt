/*
 * Hosts the main screen: a bottom navigation bar that switches tab fragments, a start-side drawer
 * menu, and a toolbar frame whose content child fragments request. The NavigationFragmentsManager
 * is built in onCreate, bound to the container and bottom bar in onViewCreated, and asked in
 * onResume to show the saved or default tab. Taps and programmatic switches both go through
 * BottomNavigationItemSelectedListener. The selected tab id is kept in this fragment's arguments
 * across pause and resume, and those arguments are then handed on to the tab being shown.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.FragmentMainNavigationBinding
import co.cyranex.hypercast.infra.CyraNexFragment
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarView
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment.NavigationToolbarType
import co.cyranex.hypercast.modules.oldSettings.contact.ContactActivity
import co.cyranex.hypercast.modules.settings.ui.SettingsFragment
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.MainNavigationToolbarView
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.MainNavigationToolbarView.IMainNavigationToolbarViewListener
import co.cyranex.hypercast.modules.toolbars.titleToolbarView.ui.TitleToolbarView
import co.cyranex.hypercast.utils.extensions.checkItem
import co.cyranex.hypercast.utils.helpers.SessionHelper

/**
 * Bundle key under which onPause stores the selected bottom-navigation item id.
 */
private const val SELECTED_TAB_MENU_ID_KEY = "SelectedTabId"
/**
 * Readable names for the boolean that setMainMenu takes.
 */
private const val MENU_CLOSE = false
private const val MENU_OPEN = true
/**
 * This tab is used when no saved tab id exists and when showDefaultNavigationFragment is called.
 */
private val DEFAULT_PRIMARY_TAB_MENU_ID = R.id.bottomNavigationMenu_map

class MainNavigationFragment : CyraNexFragment(), IMainNavigationFragment,
    INavigationToolbarableFragment, IMainNavigationToolbarViewListener,
    IBackPressableNavigationFragment {
    companion object {

        /**
         * This map lives in the companion object, so every instance shares it and its toolbar
         * views. There is at most one view per toolbar type.
         */
        private val navigationToolbarViews: MutableMap<NavigationToolbarType, INavigationToolbarView> =
            mutableMapOf()

        fun clearCachedToolbars() {
            navigationToolbarViews.clear()
        }
    }

    private lateinit var bottomNavigationItemSelectedListener: BottomNavigationItemSelectedListener
    private lateinit var navigationFragmentsManager: NavigationFragmentsManager
    private lateinit var viewBinding: FragmentMainNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The manager has to exist before onViewCreated, which binds it to views, and before
        // onResume, which uses it.
        initNavigationFragmentsManager()
    }

    @Suppress("DuplicatedCode")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentMainNavigationBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    @Suppress("DuplicatedCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            setupDrawers()
            initNavigationContent()
            // The shared toolbar cache is emptied for each new view, so the next toolbar request
            // builds fresh views for this fragment.
            clearCachedToolbars()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. With no saved id, the map tab is shown; otherwise the id written
        // by the last onPause is used.
        showNavigationFragmentForMenuId(selectedTabMenuIdOrDefault)
    }

    override fun onPause() {
        super.onPause()

        (arguments ?: Bundle()).apply {
            val selectedTabMenuId = viewBinding.mainNavigationFragmentBottomNavigation.selectedItemId
            putInt(SELECTED_TAB_MENU_ID_KEY, selectedTabMenuId)
            arguments = this
        }
    }

    override fun onDestroyView() {
        // The drawer is closed while the binding is still valid, which is before super tears the
        // view down.
        setMainMenu(MENU_CLOSE)

        super.onDestroyView()
    }

    override fun showDefaultNavigationFragment() {
        showNavigationFragmentForMenuId(DEFAULT_PRIMARY_TAB_MENU_ID)
    }

    override fun askForAnyToolbar(navigationToolbarType: NavigationToolbarType): INavigationToolbarView {
        // Each request resets the toolbar of the requested type, puts it into the frame, and
        // returns it. A cached view is reused when one exists.
        val toolbar: INavigationToolbarView = when (navigationToolbarType) {
            NavigationToolbarType.MainNavigation -> mainNavigationToolbar
            NavigationToolbarType.Title -> titleToolbar
        }
        toolbar.reset()
        changeToolbar(toolbar.view)
        return toolbar
    }

    override fun handleContainerBackPress(): Boolean {
        // Returning true consumes the back press, so an open drawer closes instead of the screen
        // going back.
        return if (isMainMenuOpen) {
            setMainMenu(MENU_CLOSE)
            true
        } else {
            false
        }
    }

    override fun onMenuClick() {
        if (!isMainMenuOpen) {
            setMainMenu(MENU_OPEN)
        }
    }

    private fun setMainMenu(shouldOpen: Boolean) {
        if (shouldOpen) {
            // The drawer opens by gravity but closes by the menu view. Both calls act on the same
            // start-side drawer.
            viewBinding.mainNavigationFragmentDrawerLayout.openDrawer(Gravity.START)
        } else {
            viewBinding.mainNavigationFragmentDrawerLayout.closeDrawer(viewBinding.mainNavigationFragmentMainMenu)
        }
    }

    private val isMainMenuOpen: Boolean
        get() = viewBinding.mainNavigationFragmentDrawerLayout.isDrawerOpen(viewBinding.mainNavigationFragmentMainMenu)

    private fun setupDrawers() {
        setupMainMenu()
    }

    private fun setupMainMenu() {
        // The listener returns true for every item, including ids that match no branch, so the
        // tapped item is always shown as selected.
        viewBinding.mainNavigationFragmentMainMenu.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_item_contact -> openContact()
                R.id.nav_item_logout -> CyraNexApplication.logout()
                R.id.nav_item_settings -> openSettings()
            }
            true
        }
        // The profile fields live in the drawer's first header view. The email is null when there
        // is no user session.
        val header = viewBinding.mainNavigationFragmentMainMenu.getHeaderView(0)
        val name = header.findViewById<TextView>(R.id.mainMenuHeader_profileName)
        name.text = SessionHelper.fullName
        val email = header.findViewById<TextView>(R.id.mainMenuHeader_profileEmail)
        email.text = SessionHelper.userSession?.email
        viewBinding.mainNavigationFragmentMainMenu.show()
    }

    private fun openSettings() {
        SettingsFragment.open(this)
    }

    private fun openContact() {
        context?.let { context -> startActivity(Intent(context, ContactActivity::class.java)) }
    }

    private val mainNavigationToolbar: MainNavigationToolbarView
        get() {
            // Lazily creates the toolbar and caches it. The listener is set only on creation, so a
            // cached view keeps the listener from the instance that created it until
            // clearCachedToolbars runs.
            var toolbarView = navigationToolbarViews[NavigationToolbarType.MainNavigation]
                    as? MainNavigationToolbarView
            if (toolbarView == null) {
                toolbarView = createMainNavigationToolbarView()
                navigationToolbarViews[NavigationToolbarType.MainNavigation] = toolbarView
                toolbarView.listener = this
            }
            return toolbarView
        }

    private fun createMainNavigationToolbarView(): MainNavigationToolbarView {
        return MainNavigationToolbarView(context).apply {
            bind(this@MainNavigationFragment)
        }
    }

    private val titleToolbar: TitleToolbarView
        get() {
            // Same caching as mainNavigationToolbar, but no listener is attached.
            var toolbarView = navigationToolbarViews[NavigationToolbarType.Title] as? TitleToolbarView
            if (toolbarView == null) {
                toolbarView = TitleToolbarView(requireContext())
                navigationToolbarViews[NavigationToolbarType.Title] = toolbarView
            }
            return toolbarView
        }

    override fun hideToolbar() {
        changeToolbar(null)
    }

    private fun changeToolbar(toolbarView: View?) {
        // A null view hides the frame but leaves its current child in place. A non-null view
        // replaces every existing child and fills the frame.
        if (toolbarView == null) {
            viewBinding.mainNavigationFragmentToolbarFrame.hide()
        } else {
            viewBinding.mainNavigationFragmentToolbarFrame.apply {
                removeAllViews()
                addView(
                    toolbarView,
                    FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT).apply{
                            gravity = Gravity.CENTER
                        })
                show()
            }
        }
    }

    private fun initNavigationContent() {
        // Hands the tab container and the bottom bar to the manager before the item listener is
        // installed.
        navigationFragmentsManager.onViewCreated(
            viewBinding.mainNavigationFragmentNavigationFragmentsContainer,
            viewBinding.mainNavigationFragmentBottomNavigation
        )

        setBottomNavigation()
    }

    private fun initNavigationFragmentsManager() {
        navigationFragmentsManager = NavigationFragmentsManager(containerFragment = this)
    }

    private val selectedTabMenuIdOrDefault: Int
        get() = arguments?.run {
            if (containsKey(SELECTED_TAB_MENU_ID_KEY)) {
                getInt(SELECTED_TAB_MENU_ID_KEY)
            } else {
                DEFAULT_PRIMARY_TAB_MENU_ID
            }
        } ?: DEFAULT_PRIMARY_TAB_MENU_ID

    private fun setBottomNavigation() {
        // This lateinit field must be set before onResume, because showNavigationFragmentForMenuId
        // calls it directly.
        bottomNavigationItemSelectedListener =
            BottomNavigationItemSelectedListener(navigationFragmentsManager)
        viewBinding.mainNavigationFragmentBottomNavigation.setOnNavigationItemSelectedListener(
            bottomNavigationItemSelectedListener
        )
    }

    private fun showNavigationFragmentForMenuId(selectedItemMenuId: Int, extraArguments: Bundle? = null) {
        // The bottom bar is checked even when the manager has no data for this id. In that case no
        // fragment change follows.
        viewBinding.mainNavigationFragmentBottomNavigation.checkItem(selectedItemMenuId)
        val navigationFragmentData = navigationFragmentsManager.getNavigationFragmentData(selectedItemMenuId)
        navigationFragmentData?.let {
            passArgumentsToNavigationFragment(navigationFragmentData, extraArguments)
            // This goes through the listener's show path rather than its tap handler, so no
            // analytics event is reported.
            bottomNavigationItemSelectedListener.showNavigationFragment(navigationFragmentData)
        }
    }

    private fun passArgumentsToNavigationFragment(navigationFragmentData: NavigationFragmentData<*>, extraArguments: Bundle? = null ){
        val fragment = navigationFragmentData.fragment

        //Combine the 2 arguments, first the passed arguments and then the extra arguments we
        //would like to pass to the current fragment
        arguments?.let { fragmentArguments ->
            (fragment.arguments ?: Bundle()).apply {
                // This copies everything in the container's arguments, including the saved tab id,
                // into the tab fragment's arguments. Existing keys are overwritten.
                putAll(fragmentArguments)
                fragment.arguments = this
            }
            // Emptying the container's arguments means each set is passed on only once. The saved
            // tab id then survives only until the next onPause writes it again.
            fragmentArguments.clear()
        }
        extraArguments?.let { fragmentArguments ->
            (fragment.arguments ?: Bundle()).apply {
                // Extra arguments are applied last, so they win over keys of the same name copied
                // from the container.
                putAll(fragmentArguments)
                fragment.arguments = this
            }
        }

    }
}
