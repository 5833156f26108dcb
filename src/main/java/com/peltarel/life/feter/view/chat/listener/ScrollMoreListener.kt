/*
 * A RecyclerView scroll listener that keeps its LinearLayoutManager as a public property and takes
 * a MessageListAdapter as a plain constructor argument.
 */
package com.peltarel.life.feter.view.chat.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.view.chat.adapter.MessageListAdapter

class ScrollMoreListener(val layoutManager: LinearLayoutManager, adapter: MessageListAdapter) :
        RecyclerView.OnScrollListener()
