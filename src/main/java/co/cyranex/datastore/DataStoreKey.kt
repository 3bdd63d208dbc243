/*
 * Wraps the string that names a data store entry; equal strings give equal keys.
 */
package co.cyranex.datastore

data class DataStoreKey(val value: String)
