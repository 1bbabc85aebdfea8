/*
 * Lists one sub-type of chat-clean files in a RecyclerView. onViewReady takes the activity-scoped
 * view models, subscribes startLive to refresh the adapter, then reads the arguments and builds
 * the list. Items come from the shared model and are copied and sorted by groupType. The category
 * then picks a grouped three-column grid, a plain three-column grid or a linear list.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.app.MediaCleanViewModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.view.adapter.CleanGroupAdapter;
import com.lanlevio.cleaner.view.adapter.CleanVideoAdapter;
import com.lanlevio.cleaner.view.adapter.FilteredSelectionAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanDetailGroupFragment extends BaseViewFragment {

	private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";
	private static final String ARG_SUB_TYPE = "SUB_TYPE";
	private static final String ARG_GROUP_TYPE = "GROUP_TYPE";

	@BindView(R.id.rcv_detail) RecyclerView mDetailRcv;

	private ChatCleanerViewModel sharedViewModel;
	private MediaCleanViewModel detailViewModel;
	/**
	 * groupType picks the sort order in sortItems and, for categories 4 and 5, whether items are
	 * grouped.
	 */
	private int categoryType, subType, groupType;
	private RecyclerView.Adapter adapter;

	private void readArguments() {
		categoryType = getArguments().getInt(ARG_CATEGORY_TYPE);
		subType = getArguments().getInt(ARG_SUB_TYPE);
		groupType = getArguments().getInt(ARG_GROUP_TYPE);
		// Runs only after onViewReady has fetched both view models, which setupRecycler needs.
		setupRecycler();
	}

	@SuppressWarnings("unchecked") private void setupRecycler() {
		List<CleanFile> items =
				sharedViewModel.getItemsOfType(categoryType, subType);
		// With no items, neither a layout manager nor an adapter is set, and adapter stays null,
		// so startLive refreshes are skipped.
		if (items == null) {
			return;
		}
		List<CleanFile> orderItems = sortItems(items, groupType);
		// Categories 4 and 5 use a three-column grid; any other value gets a single-column list.
		if (categoryType == 4 || categoryType == 5) {
			// Orders 1 and 2 are grouped by detailViewModel.groupByKey and laid out with
			// GroupedGridLayoutManager; every other order shows a flat grid.
			if (groupType == 1 || groupType == 2) {
				List<GroupSummary> groups = detailViewModel.groupByKey(orderItems);
				CleanGroupAdapter groupedAdapter = new CleanGroupAdapter(getActivity(), categoryType, subType, groups);
				mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, groupedAdapter));
				adapter = groupedAdapter;
			}else{
				adapter = new CleanVideoAdapter(getActivity(), categoryType, subType, orderItems);
				mDetailRcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
			}
		} else {
			mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
			adapter = new FilteredSelectionAdapter(getActivity(), subType, orderItems);
		}
		// Without an item animator, notifyDataSetChanged refreshes redraw with no change
		// animations.
		mDetailRcv.setItemAnimator(null);
		mDetailRcv.setAdapter(adapter);
	}

	/**
	 * groupStyle is stored under the group-type key and read back as groupType.
	 */
	public static ChatCleanDetailGroupFragment newInstance(int categoryType, int subType, int groupStyle) {
		ChatCleanDetailGroupFragment fragment = new ChatCleanDetailGroupFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_CATEGORY_TYPE, categoryType);
		args.putInt(ARG_SUB_TYPE, subType);
		args.putInt(ARG_GROUP_TYPE, groupStyle);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked") @Override
	protected void onViewReady(View view) {
		super.onViewReady(view);

		sharedViewModel =
				ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
		detailViewModel =
				ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);

		// startLive only refreshes the adapter already built; it does not refetch or re-sort the
		// items.
		sharedViewModel.startLive.observe(this, obj -> {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		});
		readArguments();
	}

	private List<CleanFile> sortItems(List<CleanFile> items, int type) {
		// Sorts a copy, so the list held by the shared view model keeps its order.
		List<CleanFile> orderItems = new ArrayList<>(items);
		Collections.sort(orderItems, (o1, o2) -> {
			// A null entry compares as equal to any other entry.
			if (o1 == null || o2 == null) {
				return 0;
			}
			long v =0L;
			// Types other than 1 to 4 leave v at 0, so every pair compares equal and the stable
			// sort keeps the original order.
			switch (type) {
				case 1:
					v = o1.getLastModified() - o2.getLastModified();
					break;
				case 2:
					v = o2.getLastModified() - o1.getLastModified();
					break;
				case 3:
					v = o1.getSize() - o2.getSize();
					break;
				case 4:
					v =  o2.getSize() - o1.getSize();
					break;
			}
			// Comparing v with zero instead of casting it to int keeps large long differences from
			// overflowing the result.
			if(v == 0L){
				return 0;
			}
			// A positive difference puts o1 first, so type 1 sorts newest first, 2 oldest first, 3
			// largest first and 4 smallest first. Example, type 3 with sizes 10 and 30: v is -20,
			// the result is 1, so the 30 entry comes first.
			return v >= 0L ? -1 : 1;
		});
		return orderItems;
	}

	@Override protected int getLayoutResId() {
		return R.layout.fragment_clean_detail_group;
	}
}
