/*
 * Checks a call's abilities and requires exactly one each of HttpMethodAbility, SchemeAbility,
 * HostAbility and PathAbility; other ability types pass unchecked. Missing types are reported
 * before duplicates, so a list with two hosts and no path throws MissingAbilitiesException.
 */
package co.cyranex.network

import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility
import co.cyranex.network.abilities.SchemeAbility

internal class NetworkAbilitiesValidator : INetworkAbilitiesValidator {
    private val mandatorySingularAbilities: List<Class<out INetworkCallAbility>> =
        listOf(
            HttpMethodAbility::class.java,
            SchemeAbility::class.java,
            HostAbility::class.java,
            PathAbility::class.java
        )

    override fun validate(abilities: List<INetworkCallAbility>) {
        // Matching compares exact runtime classes, so a subclass of a mandatory ability counts
        // neither as present nor as a duplicate.
        val abilitiesType = abilities.map { it::class.java }

        // Validations
        val requiredMissingAbilities =
            abilitiesType.filter { mandatorySingularAbilities.contains(it) }.let {
                mandatorySingularAbilities.subtract(it).toList()
            }
        if (requiredMissingAbilities.isNotEmpty()) {
            throw MissingAbilitiesException(requiredMissingAbilities)
        }

        val duplicateAbilities =
            abilitiesType.filter { mandatorySingularAbilities.contains(it) }.groupBy { it }
                .filter { it.value.size > 1 }.keys.toList()
        if (duplicateAbilities.isNotEmpty()) {
            throw DuplicateAbilitiesException(duplicateAbilities)
        }
    }
}
