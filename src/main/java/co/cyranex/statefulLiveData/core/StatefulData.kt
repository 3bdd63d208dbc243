package co.cyranex.statefulLiveData.core

/**
 * The state of a value that is loaded asynchronously: still loading (optionally with data to show
 * meanwhile), loaded, or failed.
 */
sealed class StatefulData<out T> {
    data class Success<T>(val data: T) : StatefulData<T>()
    data class Loading<T>(val loadingData: Any? = null) : StatefulData<T>()
    data class Error<T>(val throwable: Throwable) : StatefulData<T>()
}

/**
 * Raised when the stored data is not of the type that the observer asked for.
 */
class StatefulLiveDataTypeMismatchException(expected: Class<*>, actual: Any?) :
    Exception("Expected data of type [${expected.name}] but got [${actual?.javaClass?.name}]: $actual")
