/*
 * Binds an allergy vote card: it sets the title and turns each vote option into a VoteVo shown in
 * a vertical list. Each option is matched to its entry in mVoteDetails by option code to get its
 * ratio and voted value. bindItem forwards only when the item is an AllergyVoteBean and the holder
 * is this type, so other data is ignored. The first bind creates a VoteRecyclerAdapter. Later
 * binds reuse that adapter, replace its list and refresh all rows.
 */
package com.hihonor.android.totemweather.secondpage.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.SecondItemData
import com.hihonor.android.totemweather.entity.vo.VoteVo
import com.hihonor.android.totemweather.secondpage.adapter.VoteRecyclerAdapter
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

class AllergyVoteViewHolder(private val context: Context, itemView: View) : BasicViewHolder(itemView) {
    companion object {
        const val DEFAULT_VALUE = 0;

        /**
         * Fallback voted value of 0, used when an option has no matching detail entry.
         */
        private const val mVoteDetailsRatio = DEFAULT_VALUE;
    }

    private val recyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.allergy_vote_recyclerview)!! }

    private val titleView by lazy { itemView.findViewById<HwTextView>(R.id.allergy_vote_title)!! }


    private val layoutManager by lazy { LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) }

    override fun bindItem(viewHolder: BasicViewHolder, position: Int, itemData: SecondItemData) {
        if (itemData is AllergyVoteBean && viewHolder is AllergyVoteViewHolder) {
            bindVoteData(itemData)
        }
    }

    public fun bindVoteData(itemData: AllergyVoteBean) {
        titleView.text = itemData.mVoteActivityTitles
        recyclerView.layoutManager = layoutManager
        val voteList = arrayListOf<VoteVo>()
        // find returns null when mVoteDetails is null or no detail shares the option's code; the
        // ratio is then null and voted falls back to 0.
        itemData.voteOptions.forEach { voteOptions ->
            val suitableOptions =
                itemData.mVoteDetails?.find { voteRatioDetail ->
                    TextUtils.equals(voteRatioDetail.optionCode, voteOptions.optionCode)
                }
            // TextUtils.isEmpty counts null as empty, so optionName is non-null past this check.
            // An option is dropped when it has no name or the item has no city code, so the list
            // can be shorter than voteOptions, or empty.
            if (!TextUtils.isEmpty(voteOptions.optionName) && !TextUtils.isEmpty(itemData.cityCodeDc)) {
                val voteVo = VoteVo(
                    voteOptions.optionCode,
                    voteOptions.optionName!!,
                    suitableOptions?.ratio,
                    itemData.voteItemListener,
                    itemData.isNeedAnimation,
                    itemData.subAllergyType,
                    itemData.cityCodeDc,
                    suitableOptions?.voted ?: mVoteDetailsRatio
                )
                voteList.add(voteVo)
            }
        }
        // 判空
        if (recyclerView.adapter == null) {
            // An adapter of any other type is left as it is, and the new list is not shown.
            recyclerView.adapter = VoteRecyclerAdapter(voteList)
        } else if (recyclerView.adapter is VoteRecyclerAdapter) {
            (recyclerView.adapter as VoteRecyclerAdapter).setVoteList(voteList)
            (recyclerView.adapter as VoteRecyclerAdapter).notifyDataSetChanged()
        }
    }
}
