package co.cyranex.persistence.dataPersistor

/**
 * Turns the value stored under [persistenceKey] by an older persistence version into the current
 * form.
 */
interface DataMigrationProvider<From, To : Any> {
    val persistenceKey: String
    val fromType: Class<From>
    fun migrate(data: From): To
}
