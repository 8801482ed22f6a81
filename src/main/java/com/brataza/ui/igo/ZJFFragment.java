/*
 * Builds the earn-points tab in onViewCreated. The red-packet row emits an event for the host
 * screen, the drama list waits for the drama SDK, and MainSheQuFragment goes under fl_shequ.
 * Dramas load along one of two paths: at once if DJXSdk has already started, or else when a
 * DJXStartEvent with inited true arrives on the module Bus. The Bus registration and the binding
 * both live from onViewCreated until onDestroyView.
 */
package com.brataza.ui.igo;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.R;
import com.brataza.databinding.FragmentZjfBinding;
import com.brataza.ui.igo.duanju.DramaDetailActivity;
import com.brataza.ui.igo.duanju.bus.Bus;
import com.brataza.ui.igo.duanju.bus.event.DJXStartEvent;
import com.brataza.ui.igo.main_shequ.MainSheQuFragment;
import com.brataza.ui.igo.main_zjf.ZJFContentList1Adapter;
import com.brataza.zwyt.EventEmit;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.model.DJXDrama;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚积分 tab: "看视频领红包" starts a reward round on the main screen, the dramas of the drama SDK
 * open DramaDetailActivity, and the community list sits below them.
 */
public class ZJFFragment extends Fragment {
    private FragmentZjfBinding mBinding;
    private ZJFContentList1Adapter dramaAdapter;
    private final List<DJXDrama> dramas = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentZjfBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.llHongBao.setOnClickListener(v -> {
            // MainBrataZaActivity runs the round: risk check, ad, reward.
            ArrayMap<String, Object> data = new ArrayMap<>();
            // The map carries only this msg entry; EventEmit.ggRun sends it under the name IGO广告.
            data.put("msg", "初始化成功");
            new EventEmit().ggRun("IGO广告", data);
        });

        dramaAdapter = new ZJFContentList1Adapter(dramas, getContext());
        dramaAdapter.setOnItemViewClickedListenr((position, item) -> {
            // The drama travels through a static field, not the intent, so it must be set before
            // startActivity, and DramaDetailActivity sees whatever was stored last.
            DramaDetailActivity.outerDrama = item;
            startActivity(new Intent(getContext(), DramaDetailActivity.class));
        });
        mBinding.rvDrama.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvDrama.setAdapter(dramaAdapter);

        // After recreation the child manager restores MainSheQuFragment itself, so replacing only
        // on a fresh start keeps a single instance.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_shequ, new MainSheQuFragment()).commit();
        }

        // The drama SDK starts after the ad SDK; until then the list waits for DJXStartEvent.
        Bus.getInstance().register(this);
        // Registering before this check means a start event posted after it is still heard.
        if (DJXSdk.isStartSuccess()) loadDramas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDJXStart(DJXStartEvent event) {
        if (event.inited) loadDramas();
    }

    private void loadDramas() {
        DJXSdk.service().requestAllDrama(new DJXSdk.DramaCallback() {
            @Override
            public void onSuccess(List<DJXDrama> list) {
                // The request answers later; once onDestroyView has run, mBinding is null and the
                // list is dropped.
                if (mBinding != null) dramaAdapter.setList(list);
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("短剧列表", code + msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // GreenRobot EventBus throws if the same subscriber registers twice, so this unregister
        // pairs with the register in onViewCreated and lets a recreated view register again.
        Bus.getInstance().unregister(this);
        mBinding = null;
        super.onDestroyView();
    }
}
