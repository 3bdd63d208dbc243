package co.cyranex.hypmap.google

/**
 * Interface of a view that can be shown over a Google Map object and that can be selected and
 * deselected, changing its appearance.
 */
interface ISelectableGoogleMapAssetView : IGoogleMapAssetView {

  /**
   * Marks the view as selected on its Google Map.
   */
  fun select()

  /**
   * Marks the view as deselected on its Google Map.
   */
  fun deselect()
}
