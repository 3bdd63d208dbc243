/*
 * Deletes a file, or a directory together with everything inside it, and reports whether it all
 * went.
 */
package co.cyranex.hypercast.utils.extensions

import java.io.File

fun File?.deleteFileOrDir() : Boolean = if (this == null) {
    false
} else if(this.isDirectory) {
    val children = this.list()
    var childrenDeleted = true
    // The && short-circuits, so after the first child fails the remaining children are not tried.
    // If list() returns null, the loop is skipped and only the directory itself is deleted.
    children?.forEach {
        it?.let {
            childrenDeleted =  childrenDeleted && File(this, it).deleteFileOrDir()
        }
    }
    childrenDeleted && this.delete()
} else {
    this.delete()
}
