package com.selvatix.video.minecraft.ui.fragment;

/**
 * The tools tab (in place of the games tab for some games): the offered apps, as the games tab.
 */
public class ToolFragment extends GameFragment {
}
