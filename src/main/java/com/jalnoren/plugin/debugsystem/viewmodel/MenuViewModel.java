/*
 * Holds the search keyword and the stack-from-end flag for the debug tabs, starting at empty and
 * false. The factory ignores the requested class and always builds a MenuViewModel, then casts it
 * to the requested type.
 */
package com.jalnoren.plugin.debugsystem.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 描述：调试界面共用的搜索关键字和列表排列方式
 */
public class MenuViewModel extends ViewModel {
    public final MutableLiveData<String> keyWordData = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isStackFromEndData = new MutableLiveData<>(false);

    public static class MenuViewModelFactory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(new MenuViewModel());
        }
    }
}
