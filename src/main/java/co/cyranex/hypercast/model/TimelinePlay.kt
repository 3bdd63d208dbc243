/*
 * Tracks timeline playback over a fixed 25 tiles: counter steps playback, loadedTilesCounter
 * counts loaded tiles, and clear resets both but not isErrorState.
 */
package co.cyranex.hypercast.model

class TimelinePlay(
    var startIndex: Int,
    var endIndex: Int,
    var counter: Int = 0,
    var loadedTilesCounter : Int = 0,
    var isErrorState: Boolean = false,
) {
    private val totalTiles = 25
    fun onTileLoaded(){
        this.loadedTilesCounter += 1
    }

    fun increaseCounter(){
        counter++
    }

    fun getCurrentIndex(): Int {
        // Each step moves the index by 5, so startIndex 10 with counter 3 gives 25.
        return (startIndex + counter * 5)
    }

    fun clear() {
        counter = 0
        loadedTilesCounter = 0
    }
    fun hasLoadedAllTiles(): Boolean{
        return loadedTilesCounter == totalTiles
    }
    fun hasFinishedPlay(): Boolean {
        return counter == totalTiles
    }

    fun getProgressIndicator() : Int{
         // Capped at 99: 10 loaded gives 40, while 25 loaded gives 99.
         var value = ((loadedTilesCounter.toFloat() / totalTiles ) *100f)
        if (value > 99f) value = 99f
        return value.toInt()
    }
}
