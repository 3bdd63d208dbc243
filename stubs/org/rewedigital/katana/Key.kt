// Stand-in for org.rewedigital.katana.Key (Katana DI): identifies a binding by type and optional name.
package org.rewedigital.katana

data class Key(val type: Class<*>, val name: Any? = null) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun of(type: Class<*>, name: Any? = null) = Key(type, name)
    }
}
