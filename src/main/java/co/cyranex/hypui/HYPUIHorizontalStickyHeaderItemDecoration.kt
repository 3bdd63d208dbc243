package co.cyranex.hypui

import android.graphics.Canvas
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * HYPUIHorizontalStickyHeaderItemDecoration allows to create section header view recyclerview
 * items. The header stays on the edge of the screen and the next section moves it when reaches it
 * to change it with its own header
 *
 * It is for horizontal orientation only
 */
class HYPUIHorizontalStickyHeaderItemDecoration(private val dataProvider: IDataProvider) : RecyclerView.ItemDecoration()
{

    // region Header Data Holder

    private class HeaderDataHolder(val point: PointF, val view: View)

    // endregion Header Data Holder

    // region Data Provider

    interface IDataProvider
    {
        // Headers are inflated, bound and measured anew on every draw pass, at most one per
        // section.
        fun getLayoutForHeaderView(itemDecoration: RecyclerView.ItemDecoration): Int
        fun getSectionForItem(itemDecoration: RecyclerView.ItemDecoration, itemPosition: Int): Int
        fun onBindSectionHeaderView(itemDecoration: RecyclerView.ItemDecoration, headerView: View, section: Int)
    }

    // endregion Data Provider

    // region Item Decoration

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State)
    {
        super.onDrawOver(c, parent, state)
        val headerResLayout = dataProvider.getLayoutForHeaderView(this)
        val numOfChildren = parent.childCount
        if (numOfChildren == 0) return
        val drawnSections = HashMap<Int, Boolean>()
        val previousHeaderDataHolder: ArrayList<HeaderDataHolder> = ArrayList()

        // Add first header manually
        val firstVisibleChildSectionData = getSectionForChildAt(parent, 0)
        val firstVisibleChildSectionIndex = firstVisibleChildSectionData.first
        // The header of the first visible child's section is pinned at x 0.
        val firstSectionHeaderView = getHeaderViewForSection(parent, headerResLayout, firstVisibleChildSectionIndex)
        drawnSections[firstVisibleChildSectionIndex] = true
        val shownSectionHeader = HeaderDataHolder(PointF(0f, 0f), firstSectionHeaderView)

        for (i in 1 until numOfChildren)
        {
            val childSectionData = getSectionForChildAt(parent, i)
            val childSectionIndex = childSectionData.first
            val child = childSectionData.second

            // Children of the pinned section are skipped. Every other section gets one header,
            // placed at the x of the first of its children reached in child order.
            if (childSectionIndex != firstVisibleChildSectionIndex) // if is exact same section that is already displayed as the header - we do nothing
            {
                if (drawnSections[childSectionIndex] == null) // Means new section, we create a section header for it
                {
                    val headerView = getHeaderViewForSection(parent, headerResLayout, childSectionIndex)
                    drawnSections[childSectionIndex] = true
                    previousHeaderDataHolder.add(HeaderDataHolder(PointF(child.x, 0f), headerView))
                }
            }
        }

        // Now adjust the shown section header position
        if (previousHeaderDataHolder.isNotEmpty())
        {
            // Only the first added header can push the pinned one. When the pinned header's right
            // edge passes that header's x, the pinned header moves left to meet it. Width 100
            // against a next header at 60 puts it at -40.
            val shownSectionRightXes = shownSectionHeader.point.x + shownSectionHeader.view.width

            // Check if need to push away header view to the left
            if (shownSectionRightXes > previousHeaderDataHolder[0].point.x) // Pulling away to the left
            {
                // before drawing, we check if adjusing is needed so that current section will be on the left of the new section and create a conflict
                shownSectionHeader.point.x =  previousHeaderDataHolder[0].point.x - shownSectionHeader.view.width
            }
        }

        // In the end - we draw the headers
        drawHeaderView(shownSectionHeader, c)

        // Section headers are drawn after the pinned one, so they overlap it.
        for (header in previousHeaderDataHolder)
        {
            drawHeaderView(header, c)
        }
    }

    private fun getSectionForChildAt(parent: RecyclerView, childIndex: Int): Pair<Int, View>
    {
        val child = parent.getChildAt(childIndex)
        val adapterPosition = parent.getChildAdapterPosition(child)
        return Pair(dataProvider.getSectionForItem(this, adapterPosition), child)
    }

    private fun drawHeaderView(dataHolder: HeaderDataHolder, canvas: Canvas)
    {
        // save and restore keep each header's translation from carrying over to the next one
        // drawn.
        canvas.save()
        canvas.translate(dataHolder.point.x, dataHolder.point.y)
        dataHolder.view.draw(canvas)
        canvas.restore()
    }

    private fun getHeaderViewForSection(parent: RecyclerView, headerResLayout: Int, sectionIndex: Int): View
    {
        val headerView = LayoutInflater.from(parent.context).inflate(headerResLayout, parent, false)
        dataProvider.onBindSectionHeaderView(this, headerView, sectionIndex)
        layoutHeaderView(headerView, parent)

        return headerView
    }

    private fun layoutHeaderView(headerView: View, parent: RecyclerView)
    {
        // Measure the view
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // Width is fixed to the RecyclerView, while height is left for the header's own layout
        // params to decide. Layout is done at the origin, and the position is applied by
        // translating at draw time.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)

        headerView.measure(childWidth, childHeight)

        // Layout the view
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    // endregion Item Decoration
}
