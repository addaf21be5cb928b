/*
 * Shows the game log list from LogGameManager through GameLogAdapter. It extends BaseFragment
 * rather than the menu base, so it has no keyword filter or stacking option.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.GameLogAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;

/**
 * 描述：游戏日志
 */
public class GameLogFragment extends BaseFragment {

    private RecyclerView rvGameLog;
    private GameLogAdapter adapter;

    @Override
    public void initView() {
        rvGameLog = mView.findViewById(R.id.rv_gamelog);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new GameLogAdapter(getContext(), LogGameManager.INSTANCE.getLogs());

        // A one-column vertical staggered grid, so items stack as in a plain vertical list while
        // each keeps its own height.
        rvGameLog.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvGameLog.setAdapter(adapter);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_game_log;
    }
}
