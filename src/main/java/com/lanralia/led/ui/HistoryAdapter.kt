/*
 * Binds each saved marquee into a history row: a live MarqueeView preview, its text and its
 * relative save time. The full-screen button opens MarqueeActivity with that marquee. The more
 * button hands its view and current position to onItemClickListener.
 */
package com.lanralia.led.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.led.ext.setMarqueeInfo
import app.date.formatRelativeTime
import app.ui.binding.ItemHistoryBinding
import com.lanralia.led.beans.MarqueeInfo
import common.base.adapter.BaseRecyclerAdapter

/**
 * Rows of saved marquees: each plays its marquee; more_menu_iv goes to onItemClickListener.
 */
class HistoryAdapter(context: Context, list: List<MarqueeInfo>) :
    BaseRecyclerAdapter<MarqueeInfo, HistoryAdapter.ViewHolder>(context, list) {

    class ViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemHistoryBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getItem(position)
        val binding = holder.binding
        /**
         * Every bind applies the whole MarqueeInfo, so a recycled row never keeps the previous
         * marquee's text, colours, size or speed.
         */
        binding.marqueeView.setMarqueeInfo(info)
        binding.contentTv.text = info.content
        binding.timeTv.text = formatRelativeTime(info.updateTime)
        binding.fullScreenIv.setOnClickListener { MarqueeActivity.launch(context, info) }
        binding.moreMenuIv.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }
}
