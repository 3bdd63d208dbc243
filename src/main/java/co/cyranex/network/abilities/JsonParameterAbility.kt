/*
 * Parameter whose value goes through toJSONObject first; a null value stays null.
 */
package co.cyranex.network.abilities

import co.cyranex.core.extensions.toJSONObject

class JsonParameterAbility(key: String, value: Any?) :
    ParameterAbility(key, value?.toJSONObject())
