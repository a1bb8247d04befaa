/*
 * Lists the push messages held in MessageCache and lets the user open them or clear them all.
 * onCreate gets the UserManager and cache singletons, builds the list and title bar, then hands
 * the cache's message Vector to the adapter, so the screen and the adapter share one list and
 * refreshList only has to notify the adapter. Tapping a message marks it visited, saves the cache
 * and redraws that row; the right title button opens a confirm dialog. A JPushNotifyEvent, or
 * needsRefresh() on resume, redraws the whole list, and the cache is saved again on destroy.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;
import com.selvatix.video.minecraft.bussiness.event.JPushNotifyEvent;
import com.selvatix.video.minecraft.bussiness.message.MessageCache;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.adapters.MessageListAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.squareup.otto.Subscribe;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

import java.util.Vector;

/**
 * 用户消息中心
 *
 */
public class UserMessageActivity extends BaseActivity {

    private RecyclerView messageList;
    private MessageListAdapter messageAdapter;
    // 获取消息缓存的实例
    private MessageCache messageCache;
    private Vector<JPushMsgBean> messages;
    /**
     * Views tagged with list_item_data are messages; the same listener is also set on the right
     * title button, which asks to clear the messages.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getTag(R.id.list_item_data) != null) {
                handleItemClick(view);
            } else {
                showConfirmDialog();
            }
        }
    };

    // 消息列表为空时显示TV
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermsg);
        initManagers();
        initViews();
        loadMessages();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is saved on the way out as well as after each item click.
        messageCache.save();
    }

    private void initManagers() {
        // 获取消息中心的实例
        messageService = UserManager.getInstance();
        messageCache = MessageCache.getInstance();
    }

    private void setRightEnabled(boolean enabled) {
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }

    private void initViews() {
        
        setTitleText(getString(R.string.mine_message_title));
        setRightClickListener(itemClickListener);
        // Starts disabled; loadMessages enables it once it finds at least one message.
        setRightEnabled(false);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root_view);
        titleBar = new TitleBar(rootView, getActivity());
        titleBar.getEmptyTextView().setText(getString(R.string.mine_message_empty_tips));
        titleBar.getEmptyActionView().setVisibility(View.GONE);

        messageList = (RecyclerView) findViewById(R.id.list_message);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        messageList.setItemAnimator(null);
        messageList.setHasFixedSize(true);
        // The adapter and its click listener are set up only once.
        if (messageAdapter == null) {
            messageAdapter = new MessageListAdapter(getActivity());
            messageAdapter.setOnItemClickListener(itemClickListener);
            messageList.setAdapter(messageAdapter);
        }
    }
    UserManager messageService;
    private LinearLayoutManager layoutManager;

    private void loadMessages() {
        // 加载所有缓存消息
        messages = messageCache.getMessages();
        messageAdapter.setMessages(messages);
        refreshList(1, -1);
    }

    final void refreshList(int mode, int position) {
        // Every call first matches the clear button and the empty view to the message count: a
        // null or empty list disables clearing and shows the empty text.
        if (messages == null || messages.size() == 0) {
            setRightEnabled(false);
            setEmptyVisible(true);
        } else {
            setRightEnabled(true);
            setEmptyVisible(false);
        }
        // Modes 1, 3 and 4 redraw everything, mode 2 redraws everything and then the given row,
        // and mode 5 redraws only the given row. A position of -1 skips the row update, so
        // refreshList(5, -1) changes only the button and the empty view.
        switch (mode) {
        case 1:
            messageAdapter.notifyDataSetChanged();
            break;
        
        case 2:
            messageAdapter.notifyDataSetChanged();
            // falls through to refresh the given item as well
        case 5:
            if (position != -1) {
                messageAdapter.notifyItemChanged(position);
            }
            break;
        case 3:
        case 4:
            messageAdapter.notifyDataSetChanged();
            break;
        }
    }
    ConfirmDialog confirmDialog;
   

    final void showConfirmDialog() {
        if (confirmDialog == null) {
            // Created once; the title, message and button labels are set again on every show.
            confirmDialog = new ConfirmDialog(activity, new MessageDialogListener(this));
        }
        confirmDialog.setContent(getString(R.string.fragment_messages_alert_title),
                getString(R.string.fragment_messages_alert_message));
        confirmDialog.setButtons(
                getString(R.string.fragment_messages_alert_confirm_positive),
                getString(R.string.fragment_messages_alert_negative));
        confirmDialog.show();
    }

    private void handleItemClick(View itemView) {
        // 重置状态，跳转
        JPushMsgBean msgBean = (JPushMsgBean) itemView
                .getTag(R.id.list_item_data);
        int positionValue = parsePosition(itemView);
        // The visited flag is saved to the cache at once, and then only this message's row is
        // redrawn.
        msgBean.setVisit(true);
        messageCache.save();
        refreshList(5, positionValue);
        // extras中包含click=1时，点击消息手动跳转
        if ("1".equals(msgBean.getExtras().get("click"))) {
            messageService.openMessage(getActivity(),msgBean);
        }
    }

    private int parsePosition(View itemView) {
        int positionValue = -1;
        try {
            // The position tag must be a String; a missing tag, a tag of another type or
            // non-numeric text all end in -1.
            String position = (String) itemView.getTag(R.id.list_item_position);
            positionValue = Integer.parseInt(position);
        } catch (Exception e) {
            // ignore
        } catch (Throwable tt) {
            // ignore
        }
        return positionValue;
    }

    // 接收到消息时，刷新列表
    @Subscribe
    public void jpushNotify(JPushNotifyEvent notifyEvent) {
        refreshList(3, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws fully only when UserManager reports needsRefresh(); otherwise the list is left
        // as it is.
        if (messageService.needsRefresh()) {
            refreshList(3, -1);
        }

    }

    private Activity getActivity() {
        return this;
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            titleBar.showEmpty();
        } else {
            titleBar.hideEmpty();
        }

    }
}
