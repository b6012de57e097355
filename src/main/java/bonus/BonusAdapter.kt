/*
 * Shows BonusReport items in a RecyclerView. onCreateItemHolder inflates list_item_bonus into a
 * BonusViewHolder, and onBindItem casts both the holder and the item at that position before
 * handing the report to the row view's own bind.
 */
package bonus

import adapter.BaseListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.bonuses.BonusReport
import com.norneno.presentation.feature.bonus.view.BonusItemView
import ru.NorneNo.MskTemaki.R

class BonusAdapter : BaseListAdapter() {

    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) =
        bindHolder(holder as BonusViewHolder, position)

    fun bindHolder(holder: BonusAdapter.BonusViewHolder, position: Int) =
        holder.bind(getItem(position) as BonusReport)

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int) =
        BonusViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_bonus, parent, false))

    class BonusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The root of list_item_bonus must be a BonusItemView, or this cast throws as soon as a
        // holder is created.
        private val bonusItemView = itemView as BonusItemView

        fun bind(model: BonusReport) {
            bonusItemView.bind(model)
        }
    }
}
