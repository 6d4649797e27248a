package app.wallpaper

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A store feed row (a card or the trailing "more" row) that keeps the binding it was made from. */
class ThemeMoreViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
