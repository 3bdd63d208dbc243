// Stand-in for org.rewedigital.katana.KatanaTrait (Katana DI): a class that owns a component.
package org.rewedigital.katana

interface KatanaTrait {
    val component: Component
}
