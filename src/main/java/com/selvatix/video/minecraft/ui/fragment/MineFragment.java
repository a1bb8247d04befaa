/*
 * Makes this fragment the one click listener for four rows of the user's tab, and each tap opens
 * an activity chosen by the view's id. The account row's label and its target both depend on the
 * login state read from UserManager.
 */
package com.selvatix.video.minecraft.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.activities.HistoryActivity;
import com.selvatix.video.minecraft.ui.activities.LoginActivity;
import com.selvatix.video.minecraft.ui.activities.UserMessageActivity;
import com.selvatix.video.minecraft.ui.activities.UserMoreActivity;
import com.selvatix.video.minecraft.ui.activities.UserSettingActivity;

/**
 * The user's tab: the account (login, or the user's settings once signed in), messages, play
 * history and more.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private TextView accountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        accountView = (TextView) root.findViewById(R.id.mine_account);
        accountView.setOnClickListener(this);
        root.findViewById(R.id.mine_messages).setOnClickListener(this);
        root.findViewById(R.id.mine_history).setOnClickListener(this);
        root.findViewById(R.id.mine_more).setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than in onCreateView, so signing in or out on another screen
        // shows here on return.
        accountView.setText(UserManager.getInstance().isLoggedIn()
                ? R.string.title_activity_user_setting : R.string.login_title);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.mine_account:
                // The login state is read again at tap time, so the target follows the current
                // state even if it changed since the label was set.
                screen = UserManager.getInstance().isLoggedIn() ? UserSettingActivity.class : LoginActivity.class;
                break;
            case R.id.mine_messages:
                screen = UserMessageActivity.class;
                break;
            case R.id.mine_history:
                screen = HistoryActivity.class;
                break;
            // The default branch catches mine_more and any other view sent to this listener, and
            // all of them open UserMoreActivity.
            default:
                screen = UserMoreActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
