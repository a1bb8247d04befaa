/*
 * Binds push messages to rows for the message screen. setMessages stores the list without
 * redrawing, so the caller notifies afterwards, and a null list counts as no rows. Each bind
 * writes the title and content, shows the new marker for unvisited messages, and tags the row so
 * one shared click listener can find the message and its position.
 */
package com.selvatix.video.minecraft.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;

import java.util.List;

/**
 * 消息列表，未读消息显示标记；每行带上消息（list_item_data）和位置（list_item_position）
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

    private final Activity activity;
    private List<JPushMsgBean> messages;
    private View.OnClickListener onItemClickListener;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setMessages(List<JPushMsgBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.message_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        JPushMsgBean msg = messages.get(position);
        holder.titleView.setText(msg.getTitle());
        holder.contentView.setText(msg.getContent());
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        holder.newView.setVisibility(msg.isVisit() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setTag(R.id.list_item_data, msg);
        // The position is stored as a String, so a listener has to parse it. It is the position at
        // bind time.
        holder.itemView.setTag(R.id.list_item_position, String.valueOf(position));
        // Set on every bind, so a listener set after rows are drawn reaches each row on its next
        // bind.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        View newView;

        MessageHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.message_title);
            contentView = (TextView) view.findViewById(R.id.message_content);
            newView = view.findViewById(R.id.message_new);
        }
    }
}
