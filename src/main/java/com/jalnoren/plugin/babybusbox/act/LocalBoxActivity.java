/*
 * Shows the app's bundled recommended apps in a four-column grid built in code, with no layout
 * file for the screen itself. Each cell takes its name from the bean and its icon from the box
 * manager's icon library, falling back to an image in the assets folder. A tap on an installed app
 * records the run with BoxManager, which feeds the enjoy list, and then opens it. A tap on an
 * uninstalled app opens its store page with the source tag box.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.plugin.babybusbox.R;
import com.jalnoren.plugin.babybusbox.manager.BoxManager;
import com.jalnoren.utils.AppStoreUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.IOUtil;

import java.io.InputStream;

/**
 * 描述：本地盒子：已安装的应用点击打开，未安装的去商店
 */
public class LocalBoxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        BaseAdapter<LocalApkBean> adapter = new BaseAdapter<LocalApkBean>(R.layout.item_box_app,
                LocalApkController.getLocalApks()) {
            @Override
            protected void convert(BaseViewHolder holder, LocalApkBean data) {
                ((TextView) holder.getView(R.id.tv_name)).setText(data.getAppName());
                showIcon((ImageView) holder.getView(R.id.iv_icon), data);
            }
        };
        // The install check runs at tap time, so an app installed or removed since the grid was
        // built is handled by its current state.
        adapter.setItemDataClickListner((data, position) -> {
            if (AppUtil.isAppInstalled(data.getAppKey())) {
                BoxManager.get().recordRun(data.getAppKey());
                AppUtil.openApp(data.getAppKey(), false);
            } else {
                AppStoreUtil.openGooglePlay(data.getAppKey(), "box");
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * 图标库中的图标，没有时用本地图片
     */
    private void showIcon(ImageView imageView, LocalApkBean data) {
        String icon = BoxManager.get().getIcon(data.getAppKey());
        // The remote icon is loaded through Glide with the application context, so the request is
        // not tied to this activity's lifecycle.
        if (icon != null) {
            Glide.with(getApplicationContext()).load(icon).into(imageView);
            return;
        }
        InputStream is = null;
        try {
            is = getAssets().open(data.getAppImage());
            imageView.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (Exception ignored) {
        } finally {
            IOUtil.closeQuietly(is);
        }
    }
}
