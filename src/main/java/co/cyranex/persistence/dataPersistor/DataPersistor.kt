/*
 * Stores values as JSON in a single private SharedPreferences file. DataPersistor builds the inner
 * persistor with a Gson made from the given adapters, migrates during construction, then hands
 * that persistor out. Reads, writes and removals switch to the IO dispatcher and commit
 * synchronously there, while migration runs on the constructing thread.
 */
package co.cyranex.persistence.dataPersistor

import android.content.Context
import android.content.SharedPreferences
import co.cyranex.core.serialization.GsonProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps data in the app's private SharedPreferences as JSON. When the stored version is older
 * than [version], the migrations run once over their keys.
 */
class DataPersistor(
    context: Context,
    version: Int,
    typeAdapters: Array<GsonProvider.TypeToAdapter>,
    migrations: List<DataMigrationProvider<*, *>>
) : IDataPersistor {

    /**
     * The application context keeps the preferences from holding a reference to a shorter-lived
     * context such as an activity.
     */
    private val persistor = SharedPreferencesPersistor(
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE),
        GsonProvider.get(typeAdapters)
    )

    init {
        // Runs before the persistor can be handed out, so every later read sees migrated values.
        persistor.migrate(version, migrations)
    }

    override fun getDefaultPersistor(): IPersistor = persistor
}

private class SharedPreferencesPersistor(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : IPersistor {

    override suspend fun <T> get(dataType: Class<T>, persistenceKey: String): T? =
        read(persistenceKey)?.let { gson.fromJson(it, dataType) }

    override suspend fun save(data: Any, persistenceKey: String) =
        write(persistenceKey, gson.toJson(data))

    /**
     * Reads the envelope that saveInterface writes; Class.forName throws if the stored class name
     * can't be loaded, and cast throws if that class isn't dataType.
     */
    override suspend fun <T> getInterface(dataType: Class<T>, persistenceKey: String): T? {
        val json = read(persistenceKey) ?: return null
        val envelope = gson.fromJson(json, JsonObject::class.java)
        val concreteClass = Class.forName(envelope.get(CLASS_FIELD).asString)
        return dataType.cast(gson.fromJson(envelope.get(DATA_FIELD), concreteClass))
    }

    override suspend fun saveInterface(data: Any, persistenceKey: String) {
        val envelope = JsonObject().apply {
            addProperty(CLASS_FIELD, data.javaClass.name)
            add(DATA_FIELD, gson.toJsonTree(data))
        }
        write(persistenceKey, gson.toJson(envelope))
    }

    override suspend fun remove(persistenceKey: String) = withContext(Dispatchers.IO) {
        preferences.edit().remove(persistenceKey).commit()
        Unit
    }

    fun migrate(version: Int, migrations: List<DataMigrationProvider<*, *>>) {
        // Defaulting to the current version skips migration when no version is stored, e.g. a
        // fresh install; a stored 2 with version 3 migrates.
        val storedVersion = preferences.getInt(VERSION_KEY, version)
        if (storedVersion < version) {
            val editor = preferences.edit()
            migrations.forEach { migration ->
                preferences.getString(migration.persistenceKey, null)?.let {
                    // Keys with no stored string are left alone; migrated values are written with
                    // plain toJson, without an envelope.
                    editor.putString(migration.persistenceKey, gson.toJson(migrateValue(migration, it)))
                }
            }
            editor.commit()
        }
        // Written even when nothing migrated, so the next start compares against this version.
        preferences.edit().putInt(VERSION_KEY, version).commit()
    }

    private fun <From> migrateValue(migration: DataMigrationProvider<From, *>, json: String): Any =
        migration.migrate(gson.fromJson(json, migration.fromType))

    private suspend fun read(persistenceKey: String): String? = withContext(Dispatchers.IO) {
        preferences.getString(persistenceKey, null)
    }

    private suspend fun write(persistenceKey: String, json: String) = withContext(Dispatchers.IO) {
        preferences.edit().putString(persistenceKey, json).commit()
        Unit
    }
}

private const val PREFERENCES_NAME = "co.cyranex.persistence.dataPersistor"
private const val VERSION_KEY = "co.cyranex.persistence.dataPersistor.version"
private const val CLASS_FIELD = "class"
private const val DATA_FIELD = "data"
