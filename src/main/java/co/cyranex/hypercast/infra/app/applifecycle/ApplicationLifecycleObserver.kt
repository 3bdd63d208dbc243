/*
 * Reacts to the app moving between foreground and background. Each start reports an open event
 * and, only while the session is logged in, reloads the selected asset's weather data and the user
 * data. Each stop reports a background event. The repository and use case come in through the
 * constructor and are used only on start.
 */
package co.cyranex.hypercast.infra.app.applifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.utils.helpers.SessionHelper

class ApplicationLifecycleObserver(
    private val selectedAssetWeatherDataRepository: ISelectedAssetWeatherDataRepository,
    private val userDataUseCase: IUserDataUseCase,
): IApplicationLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onForeground() {
        MixpanelReporter.applicationOpened.report()
        if (SessionHelper.isLoggedIn) {
            selectedAssetWeatherDataRepository.loadSelectedAssetWeatherData()
            userDataUseCase.loadUserData()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onBackground() {
        MixpanelReporter.applicationBackground.report()
    }
}
