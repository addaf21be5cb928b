/*
 * Keeps a menu fragment in step with a MenuViewModel shared by every fragment of the same
 * Activity. initData fetches the view model. A tag click stores the tag in keyWordData. While the
 * fragment is visible, two observers pass keyword and stack-from-end changes to changeKeyWord and
 * changeStackFromEnd, empty hooks that subclasses override. Until initData runs, menuViewModel is
 * null, so tag clicks and visibility changes are ignored.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel;

/**
 * 描述：选择完标签和开始位置回显
 */
public abstract class BaseMenuFragment extends BaseFragment {
    public MenuViewModel menuViewModel;
    /**
     * 当前模块的标签
     */
    public String mKeyWord = null;
    /**
     * 当前列表是否从末尾开始排列
     */
    public boolean isStackFromEnd;
    /**
     * Shared listener for tag lists: writing into keyWordData reaches the keyword observer of
     * every visible fragment that watches it, including this one.
     */
    public BaseAdapter.OnRecyclerViewItemDataClickListener<String> tagListener = new BaseAdapter.OnRecyclerViewItemDataClickListener<String>() {
        @Override
        public void onItemClick(String tag, int position) {
            if (menuViewModel != null) {
                menuViewModel.keyWordData.setValue(tag);
            }
        }
    };

    private void initViewModel() {
        //使用Activity的ViewModelStore，与同一Activity下的其他Fragment共享
        menuViewModel = new ViewModelProvider(getActivity().getViewModelStore(), new MenuViewModel.MenuViewModelFactory()).get(MenuViewModel.class);
        // Seeding from the shared value means that when observing starts and LiveData delivers
        // this same value, changeStackFromEnd is not called.
        isStackFromEnd = menuViewModel.isStackFromEndData.getValue();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint ", "setUserVisibleHint " + isVisibleToUser);

        if (menuViewModel != null) {
            if (isVisibleToUser) {
                menuViewModel.keyWordData.observe(this, keyWordObserver);
                menuViewModel.isStackFromEndData.observe(this, stackFromEndObserver);
            } else {
                menuViewModel.keyWordData.removeObserver(keyWordObserver);
                menuViewModel.isStackFromEndData.removeObserver(stackFromEndObserver);
                // Clearing the cached keyword makes the value LiveData delivers on the next
                // observe count as a change, so changeKeyWord runs again each time the fragment
                // becomes visible.
                mKeyWord = null;
            }
        }
    }

    private Observer keyWordObserver = new Observer<String>() {
        @Override
        public void onChanged(String keyWord) {
            if (!TextUtils.equals(mKeyWord, keyWord)) {
                mKeyWord = keyWord;
                changeKeyWord(mKeyWord);
            }
        }
    };
    private Observer stackFromEndObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isStackFromEndKey) {
            if (isStackFromEnd != isStackFromEndKey) {
                isStackFromEnd = isStackFromEndKey;
                changeStackFromEnd(isStackFromEnd);
            }
        }
    };

    public void changeKeyWord(String keyWord) {
    }

    public void changeStackFromEnd(boolean isStackFromEnd) {

    }

    @Override
    public void initData() {
        initViewModel();
    }

}
