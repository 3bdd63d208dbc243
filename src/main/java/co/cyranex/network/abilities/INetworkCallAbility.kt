package co.cyranex.network.abilities

fun List<INetworkCallAbility>.obfuscate() = this.map { ability ->
    return@map if (ability is ISensitiveNetworkCallAbility) {
        ability.obfuscate()
    } else {
        ability
    }
}
